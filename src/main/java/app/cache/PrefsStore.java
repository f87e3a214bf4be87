package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps lists as Gson JSON in the app's default preferences. The instance is rebuilt when the
 * application context changes.
 */
public class PrefsStore {

    static PrefsStore instance;

    final Context context;
    final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private PrefsStore(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static synchronized PrefsStore getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PrefsStore(app);
        }
        return instance;
    }

    /**
     * Returns a mutable list, empty when nothing is stored under the key.
     */
    public <T> List<T> getList(String key, Class<T[]> type) {
        T[] items = gson.fromJson(prefs.getString(key, null), type);
        return items == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(items));
    }

    public <T> void putList(String key, List<T> list) {
        prefs.edit().putString(key, gson.toJson(list)).apply();
    }
}
