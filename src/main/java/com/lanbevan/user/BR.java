package com.lanbevan.user;


public class BR {
    public static final int _all = 0;
    public static final int mineVM = 350;
    public static final int PayPasswordSetVM = 351;
    public static final int PayPasswordSetAgainVM = 352;
    public static final int ChangeUserSignVM = 353;
    public static final int ReportVM = 354;
    public static final int UserSafetyChangePasswordVM = 355;
    public static final int UserSafetyFindPayPasswordVM = 356;
    public static final int UserSafetyOldVM = 357;
    public static final int UserSafetyQuestionVM = 358;
}
