/*
 * Ids for the view models the bindings accept. Each binding's setVariable matches one or two of
 * these and refuses the rest.
 */
package com.lanbevan.home;


public class BR {
    public static final int _all = 0;
    public static final int MeVM = 201;
    public static final int WaiverVM = 202;
    public static final int WebViewVM = 203;
    public static final int CustomWebVM = 204;
    public static final int DiscoverVM = 205;
    public static final int DiscoverItemVM = 206;
    public static final int KitCustomWebVM = 207;
    public static final int SignInVM = 208;
}
