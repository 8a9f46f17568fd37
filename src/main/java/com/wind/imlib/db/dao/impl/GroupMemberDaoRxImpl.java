/*
 * Room observables that re-emit when their tables change: one member as the account sees it, and a
 * group's member count.
 */
package com.wind.imlib.db.dao.impl;

import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.db.inner.GroupMemberExtra;

import io.reactivex.Observable;

public class GroupMemberDaoRxImpl {

    public static Observable<GroupMemberExtra> getGroupMemberExtraRx(long gid, long uid) {
        return GroupDaoImpl.dao().getMemberRx(TokenManager.getUserId(), gid, uid);
    }

    public static Observable<Integer> getGroupMemberCountRx(long gid) {
        return GroupDaoImpl.dao().getMemberCountRx(gid);
    }
}
