package com.wind.imlib.db.dao.impl;

import com.github.promeg.pinyinhelper.Pinyin;
import com.wind.imlib.api.response.ApiGroupProfileResponse;
import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.db.WindDatabase;
import com.wind.imlib.db.dao.GroupDao;
import com.wind.imlib.db.entity.GroupMemberEntity;
import com.wind.imlib.db.inner.GroupExtra;

import java.util.List;

import io.reactivex.Observable;

public class GroupDaoImpl {

    static GroupDao dao() {
        return WindDatabase.getInstance().groupDao();
    }

    /**
     * The group with the logged-in user's role in it; null when it is not stored.
     */
    public static GroupExtra getGroupEntity(long gid) {
        return dao().getGroup(TokenManager.getUserId(), gid);
    }

    public static Observable<GroupExtra> getGroupEntityRx(long gid) {
        return dao().getGroupRx(TokenManager.getUserId(), gid);
    }

    /**
     * The groups the logged-in user is a member of.
     */
    public static List<GroupExtra> getGroupEntitys() {
        return dao().getGroups(TokenManager.getUserId());
    }

    /**
     * Stores the group as the server shows it to the logged-in user; its members replace the stored ones.
     */
    public static void saveGroupProfile(ApiGroupProfileResponse profile) {
        WindDatabase.getInstance().runInTransaction(() -> {
            profile.loginId = TokenManager.getUserId();
            dao().insertGroup(profile);
            dao().deleteMembers(profile.gid);
            for (GroupMemberEntity member : profile.getMembers()) {
                member.gid = profile.gid;
                member.latin = Pinyin.toPinyin(member.name, "");
            }
            dao().insertMembers(profile.getMembers());
        });
    }
}
