package com.wind.imlib.db.inner;

import com.wind.imlib.db.entity.GroupMemberEntity;

/**
 * A group member joined with the alias and description the logged-in user gave them.
 */
public class GroupMemberExtra extends GroupMemberEntity {
    public String alias;
    public String aliasDesc;

    public String getAliasDesc() {
        return aliasDesc == null ? "" : aliasDesc;
    }
}
