package com.elvavan.cnmeach.module.piazza;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

/**
 * A fragment that stands in for a screen of its own: finish() closes the screen holding it.
 * Host shows a fragment as a screen: the fragment class named by the CLASS_NAME extra, with the
 * intent's extras as its arguments and "subtitle" as the title.
 */
public class ActivityToFragment extends Fragment {
    /** The extra naming the fragment class Host shows (a Class, Serializable). */
    public static final String CLASS_NAME = "class_name";

    /** Closes the screen holding this fragment. */
    public void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** A view of this fragment's layout (or of the holding screen before the layout exists). */
    public View findViewById(int id) {
        View root = getView();
        if (root != null) {
            return root.findViewById(id);
        }
        Activity activity = getActivity();
        return activity != null ? activity.findViewById(id) : null;
    }

    /** Shows the holding screen's loading progress. */
    public void showLoadingProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingProgress();
        }
    }

    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return getActivity().registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        getActivity().unregisterReceiver(receiver);
    }

    public void sendBroadcast(Intent intent) {
        getActivity().sendBroadcast(intent);
    }

    /** The screen that holds one fragment given by CLASS_NAME. */
    public static class Host extends TitleBarActivity {
        private static final int CONTAINER_ID = 0x7f0effff;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            App.registerActivity(this, "ActivityToFragment");
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER_ID);
            setTitleBarActivityContentView(container);
            String subtitle = getIntent().getStringExtra("subtitle");
            if (subtitle != null) {
                setCenterTextViewMessage(subtitle);
            }
            if (savedInstanceState != null) {
                return;
            }
            Object name = getIntent().getSerializableExtra(CLASS_NAME);
            if (!(name instanceof Class)) {
                finish();
                return;
            }
            try {
                Fragment fragment = (Fragment) ((Class<?>) name).newInstance();
                fragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, fragment).commit();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }
    }
}
