package com.belbelia.android.model.retrofit.v2;

/**
 * Request body that registers this device for push notifications.
 */
public class ServerPush {

    /**
     * The push service's id for this device.
     */
    private String deviceId;

    /**
     * The device platform, e.g. "android".
     */
    private String platform;

    public ServerPush(String deviceId, String platform) {
        this.deviceId = deviceId;
        this.platform = platform;
    }
}
