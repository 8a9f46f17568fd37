/*
 * Room queries over group_info and group_member. Groups are scoped to the logged-in account by
 * loginId; member rows are found by gid and joined to the account's friend_relation for aliases.
 * GROUP and MEMBER are shared prefixes that each method extends with AND clauses.
 */
package com.wind.imlib.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.wind.imlib.db.entity.GroupEntity;
import com.wind.imlib.db.entity.GroupMemberEntity;
import com.wind.imlib.db.inner.FriendExtraInGroup;
import com.wind.imlib.db.inner.GroupExtra;
import com.wind.imlib.db.inner.GroupMemberExtra;

import java.util.List;

import io.reactivex.Observable;

@Dao
public interface GroupDao {
    /**
     * Joins the account's own membership row; where there is none, role and muted read 0.
     */
    String GROUP = "SELECT g.*, IFNULL(m.groupRole, 0) AS role, IFNULL(m.forbidSpeak, 0) AS muted FROM group_info g LEFT JOIN group_member m ON m.gid = g.gid AND m.uid = g.loginId"
            + " WHERE g.loginId = :me";
    /**
     * The account's alias for each member comes from friend_relation and reads null for members
     * who are not in it.
     */
    String MEMBER = "SELECT m.*, r.alias, r.aliasDesc FROM group_member m LEFT JOIN friend_relation r ON r.uid = m.uid AND r.loginId = :me"
            + " WHERE m.gid = :gid";

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGroup(GroupEntity group);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMembers(List<GroupMemberEntity> members);

    @Query("DELETE FROM group_member WHERE gid = :gid")
    void deleteMembers(long gid);

    @Query(GROUP + " AND g.gid = :gid")
    GroupExtra getGroup(long me, long gid);

    @Query(GROUP + " AND g.gid = :gid")
    Observable<GroupExtra> getGroupRx(long me, long gid);

    /**
     * Requiring a joined membership leaves out stored groups the account is not a member of, which
     * getGroup still returns.
     */
    @Query(GROUP + " AND m.uid IS NOT NULL ORDER BY g.name")
    List<GroupExtra> getGroups(long me);

    /**
     * The members but one (except), who rank below the role, and who are muted where banned is 1; owner first, then by name.
     */
    @Query(MEMBER + " AND m.uid != :except AND m.groupRole > :role AND m.forbidSpeak >= :banned ORDER BY m.groupRole, m.latin")
    List<GroupMemberExtra> getMembers(long me, long gid, long except, int role, int banned);

    @Query(MEMBER + " AND m.uid = :uid")
    GroupMemberExtra getMember(long me, long gid, long uid);

    @Query(MEMBER + " AND m.uid = :uid")
    Observable<GroupMemberExtra> getMemberRx(long me, long gid, long uid);

    /**
     * Counts by gid alone, with no loginId filter.
     */
    @Query("SELECT COUNT(*) FROM group_member WHERE gid = :gid")
    Observable<Integer> getMemberCountRx(long gid);

    /**
     * Every friend (relation 2) of the account with its role in the group, 0 when not a member;
     * :me is bound inside UserDao.EXTRA as well.
     */
    @Query("SELECT f.*, IFNULL(m.groupRole, 0) AS groupRole FROM (" + UserDao.EXTRA + " WHERE r.relation = 2) f"
            + " LEFT JOIN group_member m ON m.gid = :gid AND m.uid = f.uid ORDER BY f.latin")
    List<FriendExtraInGroup> getFriendsInGroup(long me, long gid);
}
