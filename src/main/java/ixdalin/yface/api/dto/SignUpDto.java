/*
 * Gathers sign-up form values into public string fields. The constructor turns the gender enum
 * into a one-letter code and fills in the device model and a fixed ANDROID OS label itself.
 */
package ixdalin.yface.api.dto;

import ixdalin.yface.YFaceApp;
import ixdalin.yface.signin.activity.SignUpActivity;

public class SignUpDto {

    public String id;
    public String password;
    public String name;
    public String birthDate;
    public String email;
    public String nickname;
    public String gender;
    public String phone;
    public String diagnosis;
    public String guardianPassword;
    public String deviceModel;
    public String deviceOs;

    public SignUpDto(String id, String password, String name, String birthDate, String email,
                     String nickname, SignUpActivity.Gender gender, String phone, String diagnosis, String guardianPassword) {
        this.id = id;
        this.password = password;
        this.name = name;
        this.birthDate = birthDate;
        this.email = email;
        this.nickname = nickname;
        // Any value other than MALE, null included, becomes F; for example MALE gives M and FEMALE
        // gives F.
        this.gender = (gender == SignUpActivity.Gender.MALE) ? "M" : "F";
        this.phone = phone;
        this.diagnosis = diagnosis;
        this.guardianPassword = guardianPassword;
        // The device fields are not constructor parameters; they are read from YFaceApp here.
        this.deviceModel = YFaceApp.getDeviceModelName();
        this.deviceOs = "ANDROID";
    }

}
