package com.soldato.app.deviceidchanger;

/**
 * One saved entry of the device ID history, stored as Gson JSON. name holds the app's icon,
 * Base64-encoded.
 */
public class HistoryInfo {

    public String packageName;
    public String deviceId;
    public String name;
    public String title;
    public long timestamp;
    public boolean selected;

    public String getPackageName() {
        return packageName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSelected() {
        return selected;
    }
}
