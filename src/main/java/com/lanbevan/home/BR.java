package com.lanbevan.home;


public class BR {
    public static final int _all = 0;
    public static final int MeVM = 201;
    public static final int WaiverVM = 202;
}
