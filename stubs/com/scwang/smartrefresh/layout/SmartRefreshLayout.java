// Stand-in for SmartRefreshLayout (not served by any registry): a FrameLayout around the header,
// the content and the footer of a list. autoRefresh() and a pull down at the top of the content
// call the refresh listener; a pull up at the end of the content calls the load-more listener,
// until finishLoadMoreWithNoMoreData() and the next refresh. There is no animation; a refresh or a
// load runs until its finish call, and meanwhile a pull or autoRefresh() starts nothing.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean noMoreData;
    private boolean busy;

    // Where the current touch went down, and whether it has already started a refresh or a load.
    private float downY;
    private boolean pulled;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    // The header and the footer are the views already in the layout; nothing to swap in.
    public void setRefreshHeader(ClassicsHeader header) {
    }

    public void setRefreshFooter(ClassicsFooter footer) {
    }

    // Loading while the list scrolls is not offered; the callers only turn it off.
    public void setEnableAutoLoadMore(boolean enabled) {
    }

    // Starts a refresh unless one is running: the "no more data" state ends and the refresh listener runs.
    public void autoRefresh() {
        if (busy) {
            return;
        }
        noMoreData = false;
        if (refreshListener != null) {
            busy = true;
            refreshListener.onRefresh(this);
        }
    }

    public void finishRefresh() {
        busy = false;
    }

    public void finishRefresh(boolean success) {
        busy = false;
    }

    public void finishLoadMore() {
        busy = false;
    }

    public void finishLoadMore(boolean success) {
        busy = false;
    }

    // Pulling up no longer loads until the next refresh.
    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        busy = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulled = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulled) {
            float dy = ev.getY() - downY;
            float distance = 80 * getResources().getDisplayMetrics().density;
            View content = getContent();
            if (dy > distance && !content.canScrollVertically(-1)) {
                pulled = true;
                autoRefresh();
            } else if (dy < -distance && !content.canScrollVertically(1)
                    && !noMoreData && !busy && loadMoreListener != null) {
                pulled = true;
                busy = true;
                loadMoreListener.onLoadMore(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // The first child that is neither the header nor the footer.
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof ClassicsHeader) && !(child instanceof ClassicsFooter)) {
                return child;
            }
        }
        return this;
    }
}
