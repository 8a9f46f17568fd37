package com.wind.imlib.protocol.value;

/**
 * A member's role in a group: a smaller value ranks higher; 0 stands for not in the group.
 */
public enum GroupRole {
    Owner(1), Admin(2), Member(3);

    private final int role;

    GroupRole(int role) {
        this.role = role;
    }

    public int getRole() {
        return role;
    }
}
