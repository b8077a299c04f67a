/*
 * Serializable holder for one device registration ID and two integer flags, which start at 0,
 * exposed through plain getters and setters.
 */
package com.fenrilio.tomcaganai.dto;

import java.io.Serializable;

public class SessionPushNotificationDto implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Both flags are plain ints, so nothing here limits them to 0 or 1.
     */
    private int DeviceIsNotification = 0;
    private int DeviceIsNoticeUpdate = 0;
    private String DeviceRegID;


    public int getDeviceIsNotification() {
        return DeviceIsNotification;
    }

    public void setDeviceIsNotification(int deviceIsNotification) {
        this.DeviceIsNotification = deviceIsNotification;
    }

    public int getDeviceIsNoticeUpdate() {
        return DeviceIsNoticeUpdate;
    }

    public void setDeviceIsNoticeUpdate(int deviceIsNoticeUpdate) {
        DeviceIsNoticeUpdate = deviceIsNoticeUpdate;
    }

    public String getDeviceRegID() {
        return DeviceRegID;
    }

    public void setDeviceRegID(String deviceRegID) {
        DeviceRegID = deviceRegID;
    }

    /**
     * Returns the fixed serialVersionUID of 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }


}
