/*
 * Abstract base for fragments. Subclasses supply init, initUI, setListener, destroy,
 * onUpdateRequest and a tag, while the base forwards navigation and new-count badge refreshes to
 * the hosting TitleBarActivity in mActivity. It also offers view helpers that ignore null views or
 * missing ids. mActivity and rootView are dereferenced without a check, so they must be set before
 * the forwarding or lookup helpers run.
 */
package com.elvavan.cnmeach.common.base;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.common.view.PullToRefreshBase;
import com.elvavan.cnmeach.module.home.MainActivity;

import net.calnovan.ALXmppEvent;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {

    /**
     * The subclass's inflated view; findViewById and every ById helper search only inside it.
     */
    protected View rootView;
    public TitleBarActivity mActivity;
    public MainActivity mainActivity;
    public boolean isInitialized = false;

    protected TextView rightNewNumView;
    protected TextView leftNewNumView;

    /**
     * Created with the fragment, so it is bound to the looper of the thread that constructs it.
     */
    public Handler handler = new Handler();

    public void setActivity() {
    }

    public abstract void init();

    public abstract void initUI();

    public abstract String getFragmentTag();

    public abstract void setListener();

    /**
     * Looks up through rootView, so calling this before rootView is assigned throws
     * NullPointerException.
     */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void startMyActivity(Intent intent) {
        mActivity.startMyActivity(intent);
    }

    ;

    public void startMyActivityForResult(Intent intent, int requestCode) {
        mActivity.startMyActivityForResult(intent, requestCode);
    }

    ;

    public void startActivityNormal(Intent intent) {
        mActivity.startActivity(intent);
    }

    ;

    /**
     * Passes both badge views, which stay null unless a subclass assigns them.
     */
    public void initRefreshNewNum() {
        mActivity.initRefreshNewNum(leftNewNumView, rightNewNumView);
    }

    protected void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected void makeInvisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    protected void makeGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Each ById helper looks the id up twice and silently skips an id that is not found.
     */
    protected void makeGoneById(int id) {
        if (findViewById(id) != null) {
            findViewById(id).setVisibility(View.GONE);
        }
    }

    protected void showById(int id) {
        if (findViewById(id) != null) {
            findViewById(id).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same effect as makeGoneById.
     */
    protected void hideById(int id) {
        if (findViewById(id) != null) {
            findViewById(id).setVisibility(View.GONE);
        }
    }

    protected void makeInvisibleById(int id) {
        if (findViewById(id) != null) {
            findViewById(id).setVisibility(View.INVISIBLE);
        }
    }

    public void setBackground(int viewId, BitmapDrawable drawable) {
        if (findViewById(viewId) != null) {
            findViewById(viewId).setBackgroundDrawable(drawable);
        }
    }

    public void setBackground(int viewId, Drawable drawable) {
        if (findViewById(viewId) != null) {
            findViewById(viewId).setBackgroundDrawable(drawable);
        }
    }

    public void setBackgroundRes(int id, int resId) {
        if (findViewById(id) != null) {
            findViewById(id).setBackgroundResource(resId);
        }
    }

    public void setBackgroundRes(View view, int res) {
        if (view != null) {
            view.setBackgroundResource(res);
        }
    }


    public abstract void destroy();

    protected void makeInvisibleView(View view) {
        if (null != view) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The base behaviour does nothing whether or not mainActivity is set; subclasses override it.
     */
    public void onBackPress() {
        if (mainActivity == null) {
            return;
        }


    }

    /**
     * No-op hook for XMPP events; subclasses override it to react.
     */
    public void updateXmppEvent(ALXmppEvent event) {

    }

    @Override
    public void onRefresh() {
    }

    /**
     * Subclass destroy runs after the framework's onDestroy has returned.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroy();
    }

    /**
     * Returns the text before the first '@', e.g. "u123@host/res" gives "u123"; null or empty
     * gives "", and text without '@' comes back unchanged.
     */
    public String getBareJid(String jid) {
        if (TextUtils.isEmpty(jid)) {
            jid = "";
        } else if (jid.contains("@")) {
            jid = jid != null && jid.length() > 0 ? jid.substring(0, jid.indexOf("@")) : "";
        }

        return jid;
    }

    public abstract void onUpdateRequest();

    /**
     * Asks the hosting TitleBarActivity to open the plaza page.
     */
    public void showPlaza(){
		mActivity.gotoPlaza();
	};

}
