/*
 * A list page of the gift picker. It loads its gifts from the local database on a background task
 * and shows them through a GiftCategoryAdapter whose callbacks go to the hosting
 * GiftCategoryActivity. Its arguments carry its index and the picker intent's extras, which are
 * read in onCreate. A receiver for send results, the recharge package list and limit counts is
 * registered only while the page is both resumed and visible, and is removed on pause or when
 * hidden. Package-level helpers let GiftPageReceiver reach the host to hide loading, send
 * broadcasts, start activities, update balances and show failure messages.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.dalrira.GiftCategory;
import net.dalrira.Gifts;

/**
 * One page of the gift picker (GiftCategoryActivity), by its place: 0 recommended (every gift,
 * by category), 1 props and 2 medal gifts (the gift category of that name), 3 gold gifts and
 * 4 silver gifts (by money type). Tapping a gift goes to the picker, which sends it; while the
 * page is the one shown it tells what the send did (GiftPageReceiver).
 */
public class GiftPageFragment extends Fragment {

    /**
     * Indexed by page. A non-null entry makes the page list the gifts of the database category
     * with exactly that name. A null entry means all gifts are filtered by money type instead.
     */
    private static final String[] CATEGORY_NAMES = {null, "道具", "勋章礼物", null, null};

    /**
     * The recipient from the "user" argument; it stays null when the page has no arguments.
     */
    User targetUser;
    /**
     * Balances that updateMoneyViews copies into the picker; both start at 0.
     */
    int goldCount = 0;
    int yuanbaoCount = 0;

    private int index;
    private ListView listView;
    private GiftCategoryAdapter adapter;
    /**
     * The adapter is built on this same list, so the load task refills it in place instead of
     * replacing it.
     */
    private final ArrayList<Gifts> gifts = new ArrayList<Gifts>();
    private final GiftPageReceiver receiver = new GiftPageReceiver(this);
    /**
     * Tracks registration so that each register is matched by one unregister.
     */
    private boolean receiverRegistered = false;

    /** A page for the picker's intent ("user" is the one who gets the gift) at place index. */
    public static GiftPageFragment getFragment(Intent intent, int index) {
        GiftPageFragment fragment = new GiftPageFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        if (intent != null && intent.getExtras() != null) {
            // The extras are merged after the index, so an extra named "index" in the intent would
            // replace the page's place.
            args.putAll(intent.getExtras());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            index = args.getInt("index", 0);
            targetUser = (User) args.getSerializable("user");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        listView.setCacheColorHint(Color.TRANSPARENT);
        // The host must be a GiftCategoryActivity, which is also passed as the BaseActivity; any
        // other host fails these casts.
        adapter = new GiftCategoryAdapter(gifts, (BaseActivity) getActivity(),
                (GiftCategoryActivity) getActivity());
        adapter.setCallback((GiftCategoryActivity) getActivity());
        adapter.setRecyleTag("GiftCategoryActivity");
        listView.setAdapter(adapter);
        // The load runs each time the view is created, so a page whose view is rebuilt reloads
        // from the database.
        new LoadGiftsTask().execute();
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregister();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before the fragment is resumed; updateReceiver checks both conditions,
        // so registration then waits for onResume.
        updateReceiver();
    }

    /** Only the page shown listens, so a send is told once. */
    private void updateReceiver() {
        // Both visible and resumed are required: a page kept alive next to the shown one is
        // resumed but not visible, and must not hear the send answers.
        if (getUserVisibleHint() && isResumed()) {
            if (!receiverRegistered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
                filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
                filter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
                filter.addAction(Events.NOTIFY_UI_GET_LIMIT_GIFT_COUNT);
                getActivity().registerReceiver(receiver, filter);
                receiverRegistered = true;
            }
        } else {
            unregister();
        }
    }

    private void unregister() {
        if (receiverRegistered) {
            // The flag is cleared before the call, so a failing unregister is not retried.
            receiverRegistered = false;
            try {
                getActivity().unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.notifyDataSetInvalidated();
        }
    }

    private class LoadGiftsTask extends AsyncTask<Void, Void, ArrayList<Gifts>> {
        @Override
        protected ArrayList<Gifts> doInBackground(Void... params) {
            return loadGifts();
        }

        @Override
        protected void onPostExecute(ArrayList<Gifts> result) {
            // Runs on the main thread; a null result leaves the page empty.
            gifts.clear();
            if (result != null) {
                gifts.addAll(result);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private ArrayList<Gifts> loadGifts() {
        ArrayList<Gifts> result = new ArrayList<Gifts>();
        // Without the database helper the page shows no gifts.
        if (App.dbUtil == null) {
            return result;
        }
        // An index beyond the table, for example 7, falls to the money-type branch, where it
        // matches none of 0, 3 or 4, so the page is empty.
        String categoryName = index < CATEGORY_NAMES.length ? CATEGORY_NAMES[index] : null;
        if (categoryName != null) {
            ArrayList<GiftCategory> categories = App.dbUtil.getAllGiftCategory();
            if (categories != null) {
                for (GiftCategory category : categories) {
                    // Every category with this name contributes, so categories sharing a name have
                    // their gifts joined in order.
                    if (categoryName.equals(category.getName())) {
                        ArrayList<Gifts> list = App.dbUtil
                                .loadCurGiftsListByHotWithCategoryId(category.getId());
                        if (list != null) {
                            result.addAll(list);
                        }
                    }
                }
            }
            return result;
        }
        ArrayList<Gifts> all = App.dbUtil.loadCurGiftsListByCategory();
        if (all == null) {
            return result;
        }
        for (Gifts gift : all) {
            // Any money type other than YUANBAO, including null, counts as gold.
            boolean silver = Gifts.MONEY_TYPE_YUANBAO.equals(gift.getMoneyType());
            // Page 0 keeps every gift, page 3 the non-YUANBAO ones and page 4 the YUANBAO ones;
            // pages 1 and 2 return earlier because their names are non-null.
            if (index == 0 || (index == 3 && !silver) || (index == 4 && silver)) {
                result.add(gift);
            }
        }
        return result;
    }

    /** Every answer this page hears ends the picker's waiting. */
    void onBroadcastReceived() {
        // The instanceof check also skips the call when the fragment is detached and getActivity
        // returns null.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingProgress();
        }
    }

    void sendBroadcastIntent(Intent intent) {
        if (getActivity() != null) {
            getActivity().sendBroadcast(intent);
        }
    }

    void startActivityIntent(Intent intent) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).startMyActivity(intent);
        } else {
            startActivity(intent);
        }
    }

    /**
     * Digits only: "120" passes, while "-5", "1.5" and "" fail. Passing does not bound the length,
     * so a long run of digits can still be too large for the parse that follows.
     */
    boolean isNumber(String value) {
        return !TextUtils.isEmpty(value) && value.matches("\\d+");
    }

    /** The picker's balance bar shows goldCount and yuanbaoCount. */
    void updateMoneyViews() {
        if (getActivity() instanceof GiftCategoryActivity) {
            GiftCategoryActivity activity = (GiftCategoryActivity) getActivity();
            activity.goldBalance = goldCount;
            activity.yinbiBalance = yuanbaoCount;
            activity.refreshBalanceText();
        }
    }

    void handleGiveGiftFail405() {
        // The warning is the failure text with 405 appended.
        ToastManager.getInstance().showWarning(getString(R.string.string_send_gift_fail) + 405);
    }

    /** Not enough gold: offers the wallet. */
    void handleGiveGiftFail601(int code) {
        // Nothing is shown when the host is not the picker, including when the fragment is
        // detached.
        if (!(getActivity() instanceof GiftCategoryActivity)) {
            return;
        }
        GiftCategoryActivity activity = (GiftCategoryActivity) getActivity();
        AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(activity, false);
        creator.setTitle(getString(R.string.chat_main_sendgift_fiall_dilog_title));
        // The message is filled with the gold shortfall the picker computes.
        creator.setMessage(String.format(getString(R.string.chat_main_sendgift_fail_nomoney_tips),
                activity.getGoiddifference()));
        creator.setLeftKeyListener(new MyWalletDialogCallback(this, creator));
        creator.showDialog();
    }

    /** The gift is for VIPs only (844): offers becoming one. */
    void handleGiveGiftFail844() {
        if (getActivity() instanceof GiftCategoryActivity) {
            ((GiftCategoryActivity) getActivity()).showSendFailDialog();
        }
    }
}
