package com.wind.imlib.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface RoomDao {
    @Query("DELETE FROM room WHERE loginId = :me AND roomId = :roomId AND isGroup = :isGroup")
    void removeRoom(long me, long roomId, boolean isGroup);
}
