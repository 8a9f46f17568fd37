package com.wind.imlib.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.wind.imlib.WindClient;
import com.wind.imlib.db.dao.MessageDao;
import com.wind.imlib.db.dao.RoomDao;
import com.wind.imlib.db.dao.UserDao;
import com.wind.imlib.db.dao.GroupDao;
import com.wind.imlib.db.entity.FriendGroupEntity;
import com.wind.imlib.db.entity.FriendRelationEntity;
import com.wind.imlib.db.entity.FriendRequestEntity;
import com.wind.imlib.db.entity.MessageEntity;
import com.wind.imlib.db.entity.RoomEntity;
import com.wind.imlib.db.entity.UserEntity;
import com.wind.imlib.db.entity.GroupEntity;
import com.wind.imlib.db.entity.GroupMemberEntity;

@Database(entities = {UserEntity.class,
        FriendRelationEntity.class, FriendRequestEntity.class, FriendGroupEntity.class, MessageEntity.class, RoomEntity.class,
        GroupEntity.class, GroupMemberEntity.class}, version = 1)
public abstract class WindDatabase extends RoomDatabase {
    private static WindDatabase instance;

    public abstract UserDao userDao();

    public abstract MessageDao messageDao();

    public abstract RoomDao roomDao();

    public abstract GroupDao groupDao();

    public static synchronized WindDatabase getInstance() {
        if (instance == null) {
            instance = Room.databaseBuilder(WindClient.getApp(), WindDatabase.class, "wind-database")
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    /**
     * Drops the open instance, so the next use opens the database of the current application.
     */
    public static synchronized void reset() {
        instance = null;
    }
}
