/*
 * Data-binding variable ids for the group module's view models. Each binding passes one to
 * GroupBinding, whose setVariable accepts only that id and returns false for any other, so every
 * name needs its own value; _all is 0 and the rest run from 401 to 421 with no repeat.
 */
package com.lanbevan.group;


public class BR {
    /**
     * Zero is kept for _all, apart from the module's own ids.
     */
    public static final int _all = 0;
    public static final int GroupMemberListVM = 401;
    public static final int GroupMemberRequestVM = 402;
    public static final int GroupProfileVM = 403;
    public static final int GroupQRCodeVM = 404;
    public static final int GroupRequestJoinDescVM = 405;
    public static final int GroupTranslateOwnerVM = 406;
    public static final int GroupMemberAitItemVM = 407;
    public static final int GroupInviteItemVM = 408;
    public static final int GroupKickItemVM = 409;
    public static final int GroupMemberBannedItemVM = 410;
    public static final int CreateGroupVM = 411;
    public static final int GroupAnnouncementVM = 412;
    public static final int GroupChangeNameVM = 413;
    public static final int GroupInviteFriendVM = 414;
    public static final int GroupKickUserVM = 415;
    public static final int GroupManagerVM = 416;
    public static final int GroupMemberBannedListVM = 417;
    public static final int GroupAitMemberChooseVM = 418;
    public static final int GroupMemberItemVM = 419;
    public static final int GroupProfileMemberItemVM = 420;
    public static final int GroupMemberRequestItemVM = 421;
}
