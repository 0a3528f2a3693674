// Stand-in for the nextjoy UI library's classic pull-to-refresh layout, written from its callers.
package com.nextjoy.library.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {
    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
