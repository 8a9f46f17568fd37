package com.lanbevan.common;


public class BR {
    public static final int _all = 0;
    public static final int MapGuideVM = 720;
}
