/*
 * Builds sign-in credentials and adds the device model from YFaceApp and a fixed ANDROID OS label
 * when the object is constructed.
 */
package ixdalin.yface.api.dto;

import ixdalin.yface.YFaceApp;

public class SignInDto {

    public String id;
    public String password;
    public String deviceModel;
    public String deviceOs;

    public SignInDto(String id, String password) {
        this.id = id;
        this.password = password;
        this.deviceModel = YFaceApp.getDeviceModelName();
        this.deviceOs = "ANDROID";
    }

}
