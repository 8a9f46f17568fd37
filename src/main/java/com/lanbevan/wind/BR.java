/*
 * Integer ids for the layouts' data-binding variables. Each screen in this module returns one of
 * them from initVariableId, so every value above 0 is held by only one screen.
 */
package com.lanbevan.wind;


public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
    public static final int LoginByAccountVM = 101;
    public static final int LoginByPhoneVM = 102;
    public static final int LoginVM = 103;
    public static final int RegisterAccountVM = 104;
    public static final int RegisterInviteVM = 105;
    public static final int RegisterPhoneVM = 106;
    public static final int RegisterPhoneCodeVM = 107;
    public static final int RegisterUserInfoVM = 108;
    public static final int RegisterSelectAvatarVM = 109;
    public static final int ForgetPasswordVM = 110;
    public static final int ForgetPasswordAnswerVM = 111;
    public static final int ForgetPasswordNewVM = 112;
}
