package app.deviceid.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import app.cache.SettingsUtils;

import com.soldato.app.deviceidchanger.pro.R;

/**
 * Holds one app entry for the spinner. The string fields start as empty strings, so the first two
 * constructors leave id non-null for compareTo.
 */
public class AppInfo implements Comparable<AppInfo> {

    public String id = "";
    public String label = "";
    public String packageName = "";
    public String versionName = "";
    public String category = "";
    public Drawable icon;

    public AppInfo() {
    }

    public AppInfo(Context applicationContext,String packageName) {
        this.packageName=packageName;
        // The icon is resolved immediately, which needs the package name to be set first.
        setIcon(loadIcon(applicationContext, getPackageName()));
        setCategory(SettingsUtils.getAndroidId(applicationContext));
        setVersionName(getCategory());
    }

    public AppInfo(Context context, String id, String label, String packageName, String versionName, String category) {
        this.id = id;
        this.label = label;
        this.packageName = packageName;
        this.versionName = versionName;
        this.category = category;
        setIcon(loadIcon(context, getPackageName()));
    }

    @Override
    public int compareTo(@NonNull AppInfo other) {
        return this.id.compareTo(other.id);
    }


    /**
     * Falls back to the bundled system-app icon when the package is not installed.
     */
    public Drawable loadIcon(Context context,String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return context.getResources().getDrawable(R.drawable.ic_system_app);
        }
    }

    public String getVersionName() {
        return versionName;
    }


    public void setIcon(Drawable drawable) {
        this.icon = drawable;
    }

    public void setVersionName(String version) {
        this.versionName = version;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCategory(String androidId) {
        this.category = androidId;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }
}
