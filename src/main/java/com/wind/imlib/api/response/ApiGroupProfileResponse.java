package com.wind.imlib.api.response;

import com.wind.imlib.db.entity.GroupEntity;
import com.wind.imlib.db.entity.GroupMemberEntity;

import java.util.Collections;
import java.util.List;

/**
 * A group as the server shows it to the logged-in user, with its members (none for a user outside it).
 */
public class ApiGroupProfileResponse extends GroupEntity {
    private List<GroupMemberEntity> members;

    public List<GroupMemberEntity> getMembers() {
        return members == null ? Collections.emptyList() : members;
    }
}
