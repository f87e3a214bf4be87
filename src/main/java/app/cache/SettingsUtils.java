package app.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

public class SettingsUtils {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The key_show_app_icons preference, on by default, read from the preferences PrefsStore
     * opened last.
     */
    public static boolean showAppIcons() {
        return PrefsStore.instance.prefs.getBoolean("key_show_app_icons", true);
    }

    /**
     * Decodes a Base64 image, or returns null when the text is empty or not an image.
     */
    public static Bitmap decodeBitmap(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
