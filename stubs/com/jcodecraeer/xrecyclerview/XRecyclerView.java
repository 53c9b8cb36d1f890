package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the xrecyclerview library's XRecyclerView, which no registry here serves: a
 * RecyclerView that calls onRefresh once when dragged down at its top and onLoadMore once when it
 * comes to rest on its last item, each until the matching ...Complete call. While the adapter is
 * empty it hides itself and shows the empty view, which then takes the pull-down. It draws no
 * header or footer, so the progress styles are ignored.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int PULL_DP = 80;

    private LoadingListener loadingListener;
    private View emptyView;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadingMoreEnabled = true;
    private float startY;
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setEmptyView(View view) {
        emptyView = view;
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                pull(event, true);
                return true;
            }
        });
        checkEmpty();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        checkEmpty();
    }

    private void checkEmpty() {
        if (emptyView == null) {
            return;
        }
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    /** A refreshed list starts over, so a load-more still marked as running is dropped too. */
    public void refreshComplete() {
        refreshing = false;
        loadingMore = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        pull(event, !canScrollVertically(-1));
        return super.dispatchTouchEvent(event);
    }

    /** Measures the drag from where the top was reached; past PULL_DP it starts one refresh. */
    private void pull(MotionEvent event, boolean atTop) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || !atTop) {
            startY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && loadingListener != null
                && event.getY() - startY > PULL_DP * getResources().getDisplayMetrics().density) {
            refreshing = true;
            loadingListener.onRefresh();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && loadingListener != null && loadingMoreEnabled && !loadingMore
                && getChildCount() > 0
                && getChildAdapterPosition(getChildAt(getChildCount() - 1)) == getAdapter().getItemCount() - 1) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }
}
