package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view that holds a scrollable view (the refreshable view) under a header; pulling the
 * refreshable view down while it is at its top shows the header and, past a distance, tells the
 * OnRefreshListener. The owner calls onRefreshComplete when done.
 * <p>
 * In chat mode the pull loads earlier messages; the header says so.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** The scrollable view inside. */
    protected T refreshableView;

    private TextView headerText;
    private OnRefreshListener onRefreshListener;
    private boolean pullEnabled = true;
    private boolean refreshing = false;
    private boolean chatView = false;
    private PullDownGesture pull;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /** Makes the scrollable view, with the id and attributes the layout gave this view. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first row at the top. */
    protected abstract boolean isReadyForPull();

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        int pullDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setTextColor(Color.GRAY);
        int pad = pullDistance / 6;
        headerText.setPadding(0, pad, 0, pad);
        headerText.setVisibility(GONE);
        addView(headerText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        pull = new PullDownGesture(headerText, pullDistance);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setPullEnabled(boolean enabled) {
        this.pullEnabled = enabled;
    }

    /** Chat mode: the pull loads earlier messages. */
    public void setChatView(boolean chatView) {
        this.chatView = chatView;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
        headerText.setVisibility(GONE);
    }

    private String pullText(boolean ready) {
        if (chatView) {
            return ready ? "松开查看更早的消息" : "下拉查看更早的消息";
        }
        return ready ? "松开刷新" : "下拉刷新";
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pullEnabled && !refreshing && pull.intercept(ev, isReadyForPull());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pull.isPulling()) {
            return super.onTouchEvent(ev);
        }
        if (pull.track(ev, pullText(false), pullText(true))) {
            setRefreshing();
        }
        return true;
    }

    /** Shows the refreshing header and tells the listener, as a full pull does. */
    public void setRefreshing() {
        refreshing = true;
        headerText.setVisibility(VISIBLE);
        headerText.setText(chatView ? "正在加载..." : "正在刷新...");
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        } else {
            onRefreshComplete();
        }
    }
}
