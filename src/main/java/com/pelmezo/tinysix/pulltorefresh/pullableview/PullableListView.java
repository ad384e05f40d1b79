/*
 * ListView that tells PullToRefreshLayout whether it is at an edge: pulling down is allowed only
 * at the very top, pulling up only at the very bottom, and both when nothing is shown.
 */
package com.pelmezo.tinysix.pulltorefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可下拉、上拉的ListView
 */
public class PullableListView extends ListView implements Pullable {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 列表为空或已到顶部时可下拉
     */
    @Override
    public boolean canPullDown() {
        // With no items or no child views, there is nothing to scroll, so both directions allow
        // pulling.
        if (getCount() == 0 || getChildCount() == 0) {
            return true;
        }
        // The first item must be visible and not cut off; a negative top means the list is partly
        // scrolled.
        return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0;
    }

    /**
     * 列表为空或已到底部时可上拉
     */
    @Override
    public boolean canPullUp() {
        if (getCount() == 0 || getChildCount() == 0) {
            return true;
        }
        // The last adapter item must be visible with its bottom inside the view; with 5 items, for
        // example, the last visible position must be 4.
        return getLastVisiblePosition() == getCount() - 1
                && getChildAt(getChildCount() - 1).getBottom() <= getMeasuredHeight();
    }
}
