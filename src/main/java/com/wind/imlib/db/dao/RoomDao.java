/*
 * Room queries that build the chat list: each room row joins its newest message, the count of
 * unread received messages and the friend's or group's name, avatar and pin. The SELECTs have no
 * ORDER BY, so callers order the rows.
 */
package com.wind.imlib.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.wind.imlib.db.entity.RoomEntity;
import com.wind.imlib.db.entity.RoomExtra;

import java.util.List;

import io.reactivex.Observable;

@Dao
public interface RoomDao {
    /**
     * send is 1 when the last message is the account's, 0 when not and null for an empty room;
     * unread leaves out the account's own messages and negative-state rows such as drafts.
     */
    String ROOM = "SELECT r.roomId, r.isGroup, m.time, m.type, m.content, m.fromId = :me AS send, m.state,"
            + " (SELECT COUNT(*) FROM message x WHERE x.loginId = :me AND x.isGroup = r.isGroup AND x.roomId = r.roomId"
            + " AND x.read = 0 AND x.fromId <> :me AND x.state >= 0) AS unread";
    /**
     * Matching the room's newest id gives one message per room; a room with no messages still
     * appears, with null message columns.
     */
    String LAST = " FROM room r LEFT JOIN message m"
            + " ON m.id = (SELECT MAX(id) FROM message WHERE loginId = :me AND isGroup = r.isGroup AND roomId = r.roomId)";
    /**
     * A friend's or a group's room with its last message and its count of unread messages received; a pin has no time.
     */
    String USER_ROOM = ROOM + ", COALESCE(NULLIF(f.alias, ''), u.name) AS name, u.avatar, IFNULL(f.top, 0) AS top, 0 AS topTime"
            + LAST + " LEFT JOIN user u ON u.uid = r.roomId LEFT JOIN friend_relation f ON f.loginId = :me AND f.uid = r.roomId"
            + " WHERE r.loginId = :me AND r.isGroup = 0";
    /**
     * The pin comes from group_info here, while a friend's room takes it from friend_relation.
     */
    String GROUP_ROOM = ROOM + ", g.name, g.avatar, IFNULL(g.top, 0) AS top, 0 AS topTime" + LAST
            + " LEFT JOIN group_info g ON g.loginId = :me AND g.gid = r.roomId WHERE r.loginId = :me AND r.isGroup = 1";

    @Query("DELETE FROM room WHERE loginId = :me AND roomId = :roomId AND isGroup = :isGroup")
    void removeRoom(long me, long roomId, boolean isGroup);

    /**
     * Answers -1 where the room is on the list already.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertRoom(RoomEntity room);

    @Query(USER_ROOM)
    List<RoomExtra> getUserRooms(long me);

    @Query(USER_ROOM + " AND r.roomId = :roomId")
    Observable<RoomExtra> getUserRoomRx(long me, long roomId);

    @Query(GROUP_ROOM)
    List<RoomExtra> getGroupRooms(long me);

    @Query(GROUP_ROOM + " AND r.roomId = :roomId")
    Observable<RoomExtra> getGroupRoomRx(long me, long roomId);
}
