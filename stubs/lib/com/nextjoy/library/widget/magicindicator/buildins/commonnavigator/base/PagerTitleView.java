// Stand-in for the nextjoy UI library's navigator title contract, written from its callers.
package com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.base;

/** Implemented by Views; the navigator tells each title whether it is the selected one. */
public interface PagerTitleView {
    void onSelected(int index, int total);

    void onDeselected(int index, int total);
}
