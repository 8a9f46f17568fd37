/*
 * Its fields have getters only. TokenManager.save stores the token, id, account and password from
 * it, and ApiUserProfileResponse extends this class, so other users' profiles carry the same
 * fields.
 */
package com.wind.imlib.api.response;


/**
 * The session the server opens at login or registration, with the user's own profile.
 */
public class ApiLoginResponse {
    /**
     * This is the value that TokenManager.getToken returns later on.
     */
    private String token;
    private long id;
    private String account;
    /**
     * The password may be null, and TokenManager.save then stores empty text in its place.
     */
    private String password;
    private String name;
    private String avatar;
    private int sex;
    private int age;
    private String signature;
    private String momentCover;
    private String inviteCode;

    public String getToken() {
        return token;
    }

    public long getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getSignature() {
        return signature;
    }

    public String getMomentCover() {
        return momentCover;
    }

    public String getInviteCode() {
        return inviteCode;
    }
}
