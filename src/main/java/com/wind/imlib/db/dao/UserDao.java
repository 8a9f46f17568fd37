package com.wind.imlib.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.wind.imlib.db.entity.UserEntity;

import io.reactivex.Observable;

@Dao
public interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUser(UserEntity user);

    @Query("SELECT * FROM user WHERE uid = :uid")
    Observable<UserEntity> getUserRx(long uid);
}
