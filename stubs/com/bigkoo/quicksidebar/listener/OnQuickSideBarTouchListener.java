// Stand-in for the QuickSideBar library (not served by any registry): told which letter of the
// side bar is under the finger, and when touching starts and ends.
package com.bigkoo.quicksidebar.listener;

public interface OnQuickSideBarTouchListener {
    void onLetterChanged(String letter, int position, float y);

    void onLetterTouching(boolean touching);
}
