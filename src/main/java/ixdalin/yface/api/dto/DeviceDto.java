/*
 * Describes the running device with a fixed ANDROID label, the model name from YFaceApp, app
 * version 2.5 and the SDK level.
 */
package ixdalin.yface.api.dto;

import android.os.Build;

import ixdalin.yface.YFaceApp;

public class DeviceDto {

    public String device_os;
    public String device_model;
    public String app_version;
    public String os_version;

    public DeviceDto() {
        this.device_os      = "ANDROID";
        this.device_model   = YFaceApp.getDeviceModelName();
        this.app_version    = "2.5";
        // SDK_INT is an integer API level, so it is turned into text; for example 30 becomes "30".
        this.os_version     = Integer.toString(Build.VERSION.SDK_INT);
    }

}
