/*
 * Holds the ids of the moment screens' data-binding variables. A binding's setVariable compares
 * the id it gets with these, as KitMomentInfoCommentItemBinding does with MomentInfoItemVM.
 */
package com.lanbevan.moment;


public class BR {
    public static final int _all = 0;
    public static final int MomentMainItemVM = 601;
    public static final int MomentInfoItemVM = 602;
    public static final int MomentPostItemVM = 603;
    public static final int MomentMainVM = 604;
    public static final int MomentInfoVM = 605;
    public static final int MomentPostVM = 606;
}
