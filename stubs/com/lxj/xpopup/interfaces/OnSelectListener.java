// Stand-in for XPopup (com.lxj.xpopup, not served by any registry): told which list row was chosen.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
