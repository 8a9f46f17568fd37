package com.lanbevan.wind;

public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
    public static final int LoginByAccountVM = 101;
    public static final int LoginByPhoneVM = 102;
    public static final int LoginVM = 103;
}
