/*
 * Gathers everything a new account needs, set piece by piece through a builder that is itself
 * Parcelable. A half-filled registration can therefore be carried in a Parcel between screens and
 * rebuilt there. writeToParcel writes the eleven fields in a fixed order, and CREATOR reads them
 * back in that same order through the with methods, so the two lists must change together. Getters
 * exist only for openid, avatar, name, sex and phone.
 */
package com.wind.imlib.api.request;

import android.os.Parcel;
import android.os.Parcelable;

public class ApiRegisterAccountRequest {
    private String openid;
    private String avatar;
    private String name;
    private int sex;
    private String account;
    private String password;
    private String source;
    private int age;
    private String invitationCode;
    private String phone;
    private String phoneCode;

    public String getOpenid() {
        return openid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Collects the registration across its screens, so it travels between them as a Parcelable.
     */
    public static final class ApiRegisterAccountRequestBuilder implements Parcelable {
        /**
         * The builder owns one request and mutates it. build returns that same instance, so edits
         * after build still show in the returned object.
         */
        private final ApiRegisterAccountRequest values = new ApiRegisterAccountRequest();

        public static ApiRegisterAccountRequestBuilder anApiRegisterAccountRequest() {
            return new ApiRegisterAccountRequestBuilder();
        }

        public ApiRegisterAccountRequestBuilder withOpenid(String openid) {
            values.openid = openid;
            return this;
        }

        public ApiRegisterAccountRequestBuilder withAvatar(String avatar) {
            values.avatar = avatar;
            return this;
        }

        public ApiRegisterAccountRequestBuilder withName(String name) {
            values.name = name;
            return this;
        }

        public ApiRegisterAccountRequestBuilder withSex(int sex) {
            values.sex = sex;
            return this;
        }

        public ApiRegisterAccountRequestBuilder withAccount(String account) {
            values.account = account;
            return this;
        }

        public ApiRegisterAccountRequestBuilder withPassword(String password) {
            values.password = password;
            return this;
        }

        public ApiRegisterAccountRequestBuilder withSource(String source) {
            values.source = source;
            return this;
        }

        public ApiRegisterAccountRequestBuilder withAge(int age) {
            values.age = age;
            return this;
        }

        public ApiRegisterAccountRequestBuilder withInvitationCode(String invitationCode) {
            values.invitationCode = invitationCode;
            return this;
        }

        public ApiRegisterAccountRequestBuilder withPhone(String phone) {
            values.phone = phone;
            return this;
        }

        public ApiRegisterAccountRequestBuilder withPhoneCode(String phoneCode) {
            values.phoneCode = phoneCode;
            return this;
        }

        public ApiRegisterAccountRequest build() {
            return values;
        }

        @Override
        public int describeContents() {
            // Returns 0 because nothing written holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order matters: strings and ints are written without tags, so the reads in
            // createFromParcel must follow this same sequence, openid first and phoneCode last.
            // Parcel.writeString accepts null, so unset fields travel as null.
            dest.writeString(values.openid);
            dest.writeString(values.avatar);
            dest.writeString(values.name);
            dest.writeInt(values.sex);
            dest.writeString(values.account);
            dest.writeString(values.password);
            dest.writeString(values.source);
            dest.writeInt(values.age);
            dest.writeString(values.invitationCode);
            dest.writeString(values.phone);
            dest.writeString(values.phoneCode);
        }

        /**
         * Android looks up this static field, named CREATOR, to rebuild the builder from a Parcel.
         */
        public static final Creator<ApiRegisterAccountRequestBuilder> CREATOR = new Creator<ApiRegisterAccountRequestBuilder>() {
            @Override
            public ApiRegisterAccountRequestBuilder createFromParcel(Parcel in) {
                // The with calls run left to right, so each readString and readInt is consumed in
                // the order writeToParcel wrote them. For example, the fourth value read is sex,
                // an int, matching the fourth write.
                return new ApiRegisterAccountRequestBuilder()
                        .withOpenid(in.readString()).withAvatar(in.readString()).withName(in.readString()).withSex(in.readInt())
                        .withAccount(in.readString()).withPassword(in.readString()).withSource(in.readString()).withAge(in.readInt())
                        .withInvitationCode(in.readString()).withPhone(in.readString()).withPhoneCode(in.readString());
            }

            @Override
            public ApiRegisterAccountRequestBuilder[] newArray(int size) {
                // Returns a sized but empty array for the Parcel machinery to fill.
                return new ApiRegisterAccountRequestBuilder[size];
            }
        };
    }
}
