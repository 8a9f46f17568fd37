// Stand-in for the XPopup library (not served).
package com.lxj.xpopup.interfaces;


public interface OnSelectListener {
    void onSelect(int position, String text);
}
