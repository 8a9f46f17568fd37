/*
 * Integer ids for the variables the bindings accept in setVariable. Each binding compares
 * variableId with these constants, so every value here must stay distinct.
 */
package com.lanbevan.common;


public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
    public static final int SearchVM = 701;
    public static final int SearchMoreVM = 702;
    public static final int SearchHistoryMessageVM = 703;
    public static final int SearchItemVM = 704;
    public static final int SearchMessageItemVM = 705;
    public static final int MapGuideVM = 720;
    public static final int ShareVM = 721;
    public static final int CommSettingVM = 722;
}
