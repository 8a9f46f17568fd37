/*
 * Integer ids for the user module's binding variables. _all is 0, and the rest fall in three
 * blocks, 350 to 358, 301 to 323 and 380 to 384, with no value used twice.
 */
package com.lanbevan.user;


public class BR {
    public static final int _all = 0;
    /**
     * Ids 350 to 358 in steps of one, listed before the lower block that starts at 301.
     */
    public static final int mineVM = 350;
    public static final int PayPasswordSetVM = 351;
    public static final int PayPasswordSetAgainVM = 352;
    public static final int ChangeUserSignVM = 353;
    public static final int ReportVM = 354;
    public static final int UserSafetyChangePasswordVM = 355;
    public static final int UserSafetyFindPayPasswordVM = 356;
    public static final int UserSafetyOldVM = 357;
    public static final int UserSafetyQuestionVM = 358;

    /**
     * Ids 301 to 323, one per name, with 324 to 349 left unassigned.
     */
    public static final int adapterItemContact = 301;
    public static final int adapterNewFriendItem = 302;
    public static final int adapterSearchFriendItem = 303;
    public static final int BlankUserItemViewModel = 304;
    public static final int FriendGroupFriendsItemVM = 305;
    public static final int FriendGroupSetItemVM = 306;
    public static final int FriendGroupsItemVM = 307;
    public static final int FriendSingleChooseItemVM = 308;
    public static final int FriendVerifyVM = 309;
    public static final int newFriendVM = 310;
    public static final int FriendsVM = 311;
    public static final int SearchUserVM = 312;
    public static final int SearchFriendVM = 313;
    public static final int FriendGroupVM = 314;
    public static final int BlankUserVM = 315;
    public static final int UserProfileVM = 316;
    public static final int FriendRequestVM = 317;
    public static final int FriendGroupSetVM = 318;
    public static final int FriendGroupFriendsVM = 319;
    public static final int UserAliasChangeVM = 320;
    public static final int UserProfileSettingVM = 321;
    public static final int UserQRCodeVM = 322;
    public static final int FriendSingleChooseVM = 323;

    /**
     * Ids 380 to 384; nothing in this class takes 359 to 379.
     */
    public static final int UserRedPackVM = 380;
    public static final int NormalRedPackVM = 381;
    public static final int LuckyRedPackVM = 382;
    public static final int UserTransferVM = 383;
    public static final int UserWalletVM = 384;
}
