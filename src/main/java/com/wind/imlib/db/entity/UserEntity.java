/*
 * Holds the user row, keyed by uid alone so every login on the device shares it, unlike relation
 * rows keyed by loginId. fromResponse copies a server response field by field and derives latin
 * from the name.
 */
package com.wind.imlib.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.github.promeg.pinyinhelper.Pinyin;
import com.wind.imlib.api.response.ApiLoginResponse;

@Entity(tableName = "user")
public class UserEntity {
    @PrimaryKey
    public long uid;
    public String account;
    public String name;
    public String avatar;
    public int sex;
    public int age;
    public String signature;
    /**
     * Not sent by the server; fromResponse derives it from name.
     */
    public String latin;
    public String momentCover;

    public static UserEntity fromResponse(ApiLoginResponse response) {
        UserEntity entity = new UserEntity();
        entity.uid = response.getId();
        entity.account = response.getAccount();
        entity.name = response.getName();
        entity.avatar = response.getAvatar();
        entity.sex = response.getSex();
        entity.age = response.getAge();
        entity.signature = response.getSignature();
        // With an empty separator the pinyin syllables are joined with nothing between them, and
        // characters that are not Chinese pass through unchanged.
        entity.latin = Pinyin.toPinyin(entity.name, "");
        entity.momentCover = response.getMomentCover();
        return entity;
    }

    public long getUid() {
        return uid;
    }

    public String getAccount() {
        return account;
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
}
