package com.elvavan.cnmeach.common.view.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.common.view.PullDownGesture;

/**
 * A list that refreshes when pulled down at its top and loads the next page when scrolled to its
 * end (or when its footer is tapped) while more pages exist. The subclasses tell their own
 * listeners.
 * <p>
 * Paging: a refresh starts again at row 0; a load-more starts at the number of rows loaded so
 * far. {@code startIndex} and {@code endIndex} hold the rows the request should ask for
 * (a page is {@link #PAGE_SIZE} rows), and stay set until the next request.
 */
abstract class PullRefreshLoadMoreLayout extends LinearLayout {

    static final int PAGE_SIZE = 20;

    /** First row of the page being requested. */
    public int startIndex = 0;
    /** Last row of the page being requested. */
    public int endIndex = PAGE_SIZE - 1;

    private ListView listView;
    private TextView headerText;
    private TextView footerText;
    private TextView emptyText;
    private boolean hasMore = false;
    private boolean loading = false;
    private boolean refreshEnabled = true;
    private boolean itemClickEnabled = true;
    private boolean countAllRows = false;
    private AdapterView.OnItemClickListener itemClickListener;

    private PullDownGesture pull;

    PullRefreshLoadMoreLayout(Context context) {
        super(context);
        build(context);
    }

    PullRefreshLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
    }

    abstract void fireRefresh();

    abstract void fireLoadMore();

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                getResources().getDisplayMetrics());
    }

    private void build(Context context) {
        setOrientation(VERTICAL);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setTextColor(Color.GRAY);
        headerText.setPadding(0, dp(10), 0, dp(10));
        headerText.setText("下拉刷新");
        headerText.setVisibility(GONE);
        addView(headerText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        pull = new PullDownGesture(headerText, dp(60));

        listView = new ListView(context);
        listView.setCacheColorHint(Color.TRANSPARENT);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setTextColor(Color.GRAY);
        footerText.setPadding(0, dp(12), 0, dp(12));
        footerText.setText("点击加载更多");
        footerText.setVisibility(GONE);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        listView.addFooterView(footerText, null, false);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && view.getChildCount() > 0 && totalItemCount > visibleItemCount) {
                    startLoadMore();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickEnabled && itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    /** The rows loaded so far (header and footer rows not counted unless asked to). */
    private int loadedRows() {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        if (adapter instanceof HeaderViewListAdapter) {
            ListAdapter inner = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            int rows = inner == null ? 0 : inner.getCount();
            return countAllRows ? rows + listView.getHeaderViewsCount() : rows;
        }
        return adapter.getCount();
    }

    private void startLoadMore() {
        if (!hasMore || loading) {
            return;
        }
        loading = true;
        startIndex = loadedRows();
        endIndex = startIndex + PAGE_SIZE - 1;
        footerText.setText("正在加载...");
        fireLoadMore();
    }

    /** Starts a refresh from the first page, as a pull does. */
    void startRefresh() {
        if (loading) {
            return;
        }
        hideEmptyText();
        loading = true;
        startIndex = 0;
        endIndex = PAGE_SIZE - 1;
        headerText.setText("正在刷新...");
        headerText.setVisibility(VISIBLE);
        fireRefresh();
    }

    private boolean listAtTop() {
        if (listView.getChildCount() == 0) {
            return true;
        }
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return refreshEnabled && !loading && pull.intercept(ev, listAtTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pull.isPulling()) {
            return super.onTouchEvent(ev);
        }
        if (pull.track(ev, "下拉刷新", "松开刷新")) {
            startRefresh();
        }
        return true;
    }

    /** Ends the refresh or load-more under way. */
    public void onLoadCompleted() {
        loading = false;
        headerText.setVisibility(GONE);
        footerText.setText(hasMore ? "点击加载更多" : "");
        footerText.setVisibility(hasMore ? VISIBLE : GONE);
    }

    /** Whether another page exists; load-more is offered only while it does. */
    public void updateLoadMoreState(boolean hasMore) {
        this.hasMore = hasMore;
        if (!loading) {
            footerText.setText(hasMore ? "点击加载更多" : "");
        }
        footerText.setVisibility(hasMore ? VISIBLE : GONE);
    }

    public void setHasMore(boolean hasMore) {
        updateLoadMoreState(hasMore);
    }

    public void stopLoading() {
        onLoadCompleted();
    }

    /** Back to the first page with no request under way and no more pages known. */
    public void initView() {
        loading = false;
        hasMore = false;
        startIndex = 0;
        endIndex = PAGE_SIZE - 1;
        headerText.setVisibility(GONE);
        footerText.setVisibility(GONE);
    }

    public ListView getListView() {
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        hideEmptyText();
        listView.setAdapter(adapter);
    }

    public void setDivider(Drawable divider) {
        listView.setDivider(divider);
    }

    public void setDividerHeight(int height) {
        listView.setDividerHeight(height);
    }

    /** Rows handle their own taps; the list sends no item clicks and shows no selection. */
    public void disableItemClick() {
        itemClickEnabled = false;
        listView.setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
        itemClickEnabled = true;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        setItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        listView.setOnItemLongClickListener(listener);
    }

    /** With true, the header rows of the list count as loaded rows for the next page's start. */
    public void enabledOtherAdapter(boolean countAllRows) {
        this.countAllRows = countAllRows;
    }

    public void enableRefresh() {
        refreshEnabled = true;
    }

    public void setListBackgroundNull() {
        listView.setBackgroundDrawable(null);
        setBackgroundDrawable(null);
    }

    /** The footer's background: a colour, 0 for none. */
    public void setUpdateFootViewBg(int color) {
        footerText.setBackgroundColor(color);
    }

    /**
     * Shows the text (with the picture above it, 0 for none) in place of the rows, as when a list
     * has nothing to show; it goes when rows come or the list is refreshed.
     */
    public void showEmptyText(int drawableId, String text) {
        if (emptyText == null) {
            emptyText = new TextView(getContext());
            emptyText.setGravity(Gravity.CENTER);
            emptyText.setTextColor(Color.GRAY);
            emptyText.setPadding(0, dp(40), 0, dp(40));
            addView(emptyText, 1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        emptyText.setText(text);
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
        emptyText.setVisibility(VISIBLE);
        listView.setVisibility(GONE);
    }

    private void hideEmptyText() {
        if (emptyText != null && emptyText.getVisibility() == VISIBLE) {
            emptyText.setVisibility(GONE);
            listView.setVisibility(VISIBLE);
        }
    }

    void addHeader(View header) {
        if (header != null) {
            listView.addHeaderView(header, null, false);
        }
    }
}
