/*
 * Integer ids naming the message module's binding variables; each binding's setVariable compares
 * the id it is given against one of these to decide whether the value is its own.
 */
package com.lanbevan.message;


public class BR {
    /**
     * _all and viewModel take 0 and 1; the module's own view-model variables use ids from 501
     * upward.
     */
    public static final int _all = 0;
    public static final int viewModel = 1;
    public static final int UserMessageVM = 501;
    public static final int UserMessageItemVM = 502;
    public static final int CustomEmotionItemVM = 503;
    public static final int extraItemVM = 504;
    public static final int ChatRoomVM = 505;

    /**
     * The ids need not run in order (550 to 557 follow 588), but each must stay distinct, since a
     * binding accepts a value by matching its id alone.
     */
    public static final int GroupRedPackFixedVM = 580;
    public static final int GroupRedPackFixedItemVM = 581;
    public static final int KitFileVM = 582;
    public static final int MessageMapVM = 583;
    public static final int MapViewPoiItemVM = 584;
    public static final int MessageKitMapSearchVM = 585;
    public static final int MapPoiSearchItemVM = 586;
    public static final int MessageMobileContactCardVM = 587;
    public static final int MessageMobileContactCardViewItemVM = 588;
    public static final int GMessageVM = 550;
    public static final int GMessageItemVM = 551;
    public static final int MassSendMessageVM = 552;
    public static final int MassMessageItemVM = 553;
    public static final int ForwardFriendMessageVM = 554;
    public static final int ForwardGroupMessageVM = 555;
    public static final int ForwardFriendMessageItemVM = 556;
    public static final int ForwardGroupMessageItemVM = 557;
    public static final int TransferInfoVM = 589;
    public static final int ZipMessageVM = 590;
    public static final int ZipMessage = 591;
}
