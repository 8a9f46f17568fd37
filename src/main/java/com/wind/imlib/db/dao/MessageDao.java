package com.wind.imlib.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface MessageDao {
    @Query("DELETE FROM message WHERE loginId = :me AND isGroup = :isGroup AND roomId = :roomId")
    void deleteMessages(long me, boolean isGroup, long roomId);
}
