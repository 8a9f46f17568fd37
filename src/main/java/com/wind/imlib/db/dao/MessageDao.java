/*
 * Room access to the message and custom_emotion tables, every query scoped to one account by
 * loginId. A room is the pair isGroup and roomId; state -1 marks the room's draft, and SHOWN keeps
 * only rows with state 0 or more. getLastMessages and getMessagesBefore order by the id column
 * newest first and cap at 20 rows.
 */
package com.wind.imlib.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.wind.imlib.db.entity.CustomEmotionEntity;
import com.wind.imlib.db.entity.MessageEntity;
import com.wind.imlib.db.entity.MessageExtra;

import java.util.List;

import io.reactivex.Observable;

@Dao
public interface MessageDao {
    /**
     * The sender's name and avatar come from a left join on user, so they read null when the
     * sender is not stored.
     */
    String EXTRA = "SELECT m.*, u.name AS name, u.avatar AS avatar FROM message m LEFT JOIN user u ON u.uid = m.fromId"
            + " WHERE m.loginId = :me";
    String ROOM = EXTRA + " AND m.isGroup = :isGroup AND m.roomId = :roomId";
    String SHOWN = ROOM + " AND m.state >= 0";

    /**
     * Clears the whole room, its draft included.
     */
    @Query("DELETE FROM message WHERE loginId = :me AND isGroup = :isGroup AND roomId = :roomId")
    void deleteMessages(long me, boolean isGroup, long roomId);

    /**
     * Answers -1 where the user already keeps the message.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertMessage(MessageEntity message);

    /**
     * On a conflict SQLite's REPLACE deletes the old row and inserts this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void replaceMessage(MessageEntity message);

    @Query("UPDATE message SET state = :state WHERE loginId = :me AND messageId = :messageId")
    void updateState(long me, String messageId, int state);

    @Query("UPDATE message SET content = :content WHERE loginId = :me AND messageId = :messageId")
    void updateContent(long me, String messageId, String content);

    @Query("UPDATE message SET read = 1 WHERE loginId = :me AND messageId = :messageId")
    void markRead(long me, String messageId);

    /**
     * Marks every message of the room read, the account's own included.
     */
    @Query("UPDATE message SET read = 1 WHERE loginId = :me AND isGroup = :isGroup AND roomId = :roomId")
    void markRoomRead(long me, boolean isGroup, long roomId);

    @Query(EXTRA + " AND m.messageId = :messageId")
    MessageExtra getMessage(long me, String messageId);

    @Query(SHOWN + " ORDER BY m.id DESC LIMIT 20")
    List<MessageExtra> getLastMessages(long me, boolean isGroup, long roomId);

    /**
     * The bound is inclusive: with ids 1 to 50 and id 30 it yields 30 down to 11.
     */
    @Query(SHOWN + " AND m.id <= :id ORDER BY m.id DESC LIMIT 20")
    List<MessageExtra> getMessagesBefore(long me, boolean isGroup, long roomId, int id);

    /**
     * Unbounded and ascending, from the given id up to the newest.
     */
    @Query(SHOWN + " AND m.id >= :id ORDER BY m.id")
    List<MessageExtra> getMessagesFrom(long me, boolean isGroup, long roomId, int id);

    /**
     * Raw JSON bodies of the room's shown images, oldest first; MessageDaoImpl.getImagePaths
     * decodes each.
     */
    @Query("SELECT content FROM message WHERE loginId = :me AND isGroup = :isGroup AND roomId = :roomId AND state >= 0 AND type = 'Image' ORDER BY id")
    List<String> getImageContents(long me, boolean isGroup, long roomId);

    /**
     * Filters by room but not by state, so a draft is returned when its id is listed.
     */
    @Query(ROOM + " AND m.messageId IN (:messageIds)")
    List<MessageExtra> getMessages(long me, boolean isGroup, long roomId, List<String> messageIds);

    @Query(EXTRA + " AND m.messageId IN (:messageIds) ORDER BY m.id")
    List<MessageExtra> getMessagesAsc(long me, List<String> messageIds);

    /**
     * Deletes only those listed ids that lie in this room.
     */
    @Query("DELETE FROM message WHERE loginId = :me AND isGroup = :isGroup AND roomId = :roomId AND messageId IN (:messageIds)")
    void deleteMessages(long me, boolean isGroup, long roomId, List<String> messageIds);

    /**
     * The texts whose content is like the key (the body's JSON, so the caller reads each text again).
     */
    @Query(EXTRA + " AND m.state >= 0 AND m.type IN ('Text', 'Reply') AND m.content LIKE :key ORDER BY m.id")
    List<MessageExtra> searchMessages(long me, String key);

    /**
     * The room's draft, null when it has none.
     */
    @Query(ROOM + " AND m.state = -1")
    MessageExtra getNote(long me, boolean isGroup, long roomId);

    @Query("DELETE FROM message WHERE loginId = :me AND isGroup = :isGroup AND roomId = :roomId AND state = -1")
    void deleteNote(long me, boolean isGroup, long roomId);

    /**
     * Room emits the list again whenever custom_emotion changes.
     */
    @Query("SELECT * FROM custom_emotion WHERE loginId = :me ORDER BY id")
    Observable<List<CustomEmotionEntity>> getCustomEmotionsRx(long me);

    @Query("DELETE FROM custom_emotion WHERE loginId = :me")
    void deleteCustomEmotions(long me);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCustomEmotions(List<CustomEmotionEntity> emotions);
}
