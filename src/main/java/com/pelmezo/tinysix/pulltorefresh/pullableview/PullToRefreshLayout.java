/*
 * Lays a single content child that implements Pullable between a header above and a footer below,
 * and shifts all three by the current pull offset. dispatchTouchEvent turns vertical drags into
 * pullDownY or pullUpY and moves through the private state constants; releasing past refreshDist
 * calls the listener's onRefresh or onLoadMore. The caller then calls refreshFinish, which shows
 * the result text and, after SHOW_RESULT_MILLIS, zeroes the offsets and returns to INIT. While
 * refreshing, loading or showing a result, drag moves are ignored.
 */
package com.pelmezo.tinysix.pulltorefresh.pullableview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmezo.tinysix.R;

/**
 * 下拉刷新、上拉加载的布局。内容View须实现Pullable，头部、底部显示当前状态
 */
public class PullToRefreshLayout extends RelativeLayout {

    /**
     * Result codes for refreshFinish; any value other than SUCCEED is shown as a failure.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * Touch states held in state; REFRESHING, LOADING and DONE make the layout busy, so new drags
     * do not move it.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    /** 结果显示多久后收起 */
    private static final int SHOW_RESULT_MILLIS = 1000;

    private int state = INIT;
    private OnRefreshListener mListener;

    /** 头部、底部高度，也是触发刷新、加载的距离 */
    private float refreshDist;
    /**
     * Y of the ACTION_DOWN; each move is measured from here, not from the previous move.
     */
    private float downY;
    /**
     * pullDownY is zero or positive and pullUpY zero or negative; at most one of them is non-zero,
     * and onLayout uses their sum as the offset.
     */
    private float pullDownY;
    private float pullUpY;
    /**
     * Set while a move has shifted the content; those move and up events are then consumed here
     * instead of reaching the children.
     */
    private boolean pulling;

    private View headView;
    private View loadmoreView;
    private View pullableView;
    private TextView stateTextView;
    private TextView loadStateTextView;

    /**
     * Bound to the looper of the thread that creates the view; it only delays the hide after a
     * result.
     */
    private Handler handler = new Handler();

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Child 0 from the XML becomes the content, and the header and footer are then added as
     * children 1 and 2. refreshDist is 60dp, for example 180px at density 3.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pullableView = getChildAt(0);
        refreshDist = 60 * getResources().getDisplayMetrics().density;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        headView = inflater.inflate(R.layout.refresh_head, this, false);
        loadmoreView = inflater.inflate(R.layout.load_more, this, false);
        addView(headView);
        addView(loadmoreView);
        stateTextView = (TextView) headView.findViewById(R.id.state_tv);
        loadStateTextView = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
    }

    /**
     * 刷新或加载结束，显示结果后收起
     * @param refreshResult SUCCEED或FAIL
     */
    public void refreshFinish(int refreshResult) {
        // In LOADING the footer shows the result; any other state, including a call with no pull
        // in progress, writes the header.
        boolean succeed = refreshResult == SUCCEED;
        if (state == LOADING) {
            loadStateTextView.setText(succeed ? R.string.load_succeed : R.string.load_fail);
        } else {
            stateTextView.setText(succeed ? R.string.refresh_succeed : R.string.refresh_fail);
        }
        // DONE keeps dispatchTouchEvent treating the layout as busy until the delayed hide runs.
        state = DONE;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, SHOW_RESULT_MILLIS);
    }

    /**
     * Zeroing both offsets and requesting a layout snaps the content back; INIT also resets both
     * labels.
     */
    private void hide() {
        pullDownY = 0;
        pullUpY = 0;
        changeState(INIT);
        requestLayout();
    }

    /**
     * Only INIT sets both labels; each other state sets just its own label, and DONE sets none,
     * leaving the result text written by refreshFinish.
     */
    private void changeState(int to) {
        state = to;
        switch (state) {
        case INIT:
            stateTextView.setText(R.string.pull_to_refresh);
            loadStateTextView.setText(R.string.pullup_to_load);
            break;
        case RELEASE_TO_REFRESH:
            stateTextView.setText(R.string.release_to_refresh);
            break;
        case REFRESHING:
            stateTextView.setText(R.string.refreshing);
            break;
        case RELEASE_TO_LOAD:
            loadStateTextView.setText(R.string.release_to_load);
            break;
        case LOADING:
            loadStateTextView.setText(R.string.loading);
            break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Throws ClassCastException if child 0 does not implement Pullable.
        Pullable pullable = (Pullable) pullableView;
        // Computed once, before the switch, from the state at the start of this event.
        boolean busy = state == REFRESHING || state == LOADING || state == DONE;
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            pulling = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (busy) {
                break;
            }
            // 拉动距离减半，手感更有阻尼
            float dy = (ev.getY() - downY) / 2;
            // Example: a finger 150px below downY gives dy 75, so with refreshDist 180 the state
            // stays INIT; at 360px dy reaches 180 and the state becomes RELEASE_TO_REFRESH.
            // canPullDown and canPullUp leave the list to scroll normally when it is not at an
            // edge.
            if (dy > 0 && pullable.canPullDown()) {
                pullDownY = dy;
                pullUpY = 0;
                changeState(pullDownY >= refreshDist ? RELEASE_TO_REFRESH : INIT);
            } else if (dy < 0 && pullable.canPullUp()) {
                pullUpY = dy;
                pullDownY = 0;
                changeState(-pullUpY >= refreshDist ? RELEASE_TO_LOAD : INIT);
            } else {
                // The content does not allow this direction, so the offset goes back to zero.
                pullDownY = 0;
                pullUpY = 0;
                changeState(INIT);
            }
            pulling = pullDownY != 0 || pullUpY != 0;
            requestLayout();
            if (pulling) {
                // Consumed so the content does not scroll as well while the layout is being
                // pulled.
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Releasing past the threshold fixes the offset at exactly refreshDist, so the header
            // stays fully shown until refreshFinish.
            if (state == RELEASE_TO_REFRESH) {
                pullDownY = refreshDist;
                changeState(REFRESHING);
                requestLayout();
                if (mListener != null) {
                    mListener.onRefresh(this);
                }
            } else if (state == RELEASE_TO_LOAD) {
                pullUpY = -refreshDist;
                changeState(LOADING);
                requestLayout();
                if (mListener != null) {
                    mListener.onLoadMore(this);
                }
            } else if (!busy) {
                hide();
            }
            // A drag that moved the content ends here and never reaches the children as a release.
            if (pulling) {
                pulling = false;
                return true;
            }
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positive for a pull down and negative for a pull up; at zero the header and footer sit
        // just outside the layout bounds.
        int offset = (int) (pullDownY + pullUpY);
        int width = r - l;
        int height = b - t;
        // The content keeps the full size of this view; layout coordinates are relative to this
        // view, hence 0 rather than l.
        pullableView.layout(0, offset, width, offset + height);
        headView.layout(0, offset - headView.getMeasuredHeight(), width, offset);
        loadmoreView.layout(0, offset + height, width, offset + height + loadmoreView.getMeasuredHeight());
    }
}
