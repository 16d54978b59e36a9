/*
 * Lets the user pick and confirm a protection package for the contact in the "jid" extra, across
 * three tiers shown as pages of a ViewPager. Whenever a page becomes current, its content is
 * cleared and a price-list request is broadcast with a tier level. resultReceiver gets the reply
 * and fills the current page with one clickable row per package. Clicking a row opens a
 * confirmation dialog, and accepting it broadcasts a use request whose result the same receiver
 * handles. currentTab is the shared state: it picks the page that gets rows, the tier named in the
 * dialog and the level sent.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.adapter.RankAdapter;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.view.MoneyBannerView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dalrira.ProtectInfo;

/**
 * Also handles clicks on the back button, the info button and the three tab buttons; onClick
 * restyles the tab strip and moves the pager to match.
 */
public class EnableProtectActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageButton backButton, editOrSaveButton;
    private RelativeLayout godButton;
    private TextView godText;
    private ImageView godBottomLine;
    private RelativeLayout angelButton;
    private TextView angelText;
    private ImageView angelBottomLine;
    private RelativeLayout heartButton;
    private TextView heartText;
    private ImageView heartBottomLine;
    /**
     * Filled in the order god, angel, heart, so pager index 0, 1, 2 matches currentTab and the
     * switch cases in populatePriceList and showConfirmDialog.
     */
    private List<View> pageViews = new ArrayList<View>();
    private ViewPager pager;
    private RankAdapter adapter;
    String jid;
    /**
     * Replaced as a whole by each price-list reply, and may become null if the reply has no "list"
     * extra; populatePriceList treats null like an empty list.
     */
    ArrayList<ProtectInfo> protectInfos = new ArrayList<ProtectInfo>();
    private MoneyBannerView moneyBanner;
    /**
     * Seconds in 30 days (2,592,000); a duration at or above this is shown as a count of whole
     * months.
     */
    private long monthDuration = 60 * 60 * 24 * 30;
    /**
     * Seconds in 7 days (604,800); a duration from this up to a month is shown in whole weeks, and
     * a shorter one gets no duration text.
     */
    private long weekDuration = 60 * 60 * 24 * 7;
    private LinearLayout godContent;
    private LinearLayout angelContent;
    private LinearLayout heartContent;
    /**
     * Index of the visible page, normally 0 to 2. It is set from level in initViews and from the
     * pager in onPageSelected.
     */
    private int currentTab = 0;
    /**
     * Tier from the "level" extra, default 1; tiers map to pages in reverse, with tier 3 on the
     * first page and tier 1 on the last.
     */
    private int level = 0;
    /**
     * Each page keeps its own list of seven description views because all three pages inflate the
     * same layout with the same ids.
     */
    private ArrayList<TextView> godDescViews = new ArrayList<TextView>();
    private ArrayList<TextView> angelDescViews = new ArrayList<TextView>();
    private ArrayList<TextView> heartDescViews = new ArrayList<TextView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "EnableProtectActivity");
        setContentRes(R.layout.enable_protect_layout);
        // Must run first: it reads the extras, including buyProtect used by updateTitle, and
        // computes currentTab, which initDefaultTab needs.
        initViews();
        updateTitle();
        initDefaultTab();
        registerResultReceiver();
        // Set after initDefaultTab, so the tab click there, which calls pager.setCurrentItem,
        // cannot reach onPageSelected and send a second price-list request for the same page.
        pager.setOnPageChangeListener(new MyOnPageChangeListener());
        enableSldFinish(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {

        moneyBanner = (MoneyBannerView) findViewById(R.id.money_banner);

        jid = getIntent().getStringExtra("jid");
        buyProtect = getIntent().getBooleanExtra("isBuyProtect", false);
        level = getIntent().getIntExtra("level", 1);
        backButton = (ImageButton) findViewById(R.id.view_back);
        editOrSaveButton = (ImageButton) findViewById(R.id.btn_edit_or_save);
        titleView = (TextView) findViewById(R.id.title);
        godButton = (RelativeLayout) findViewById(R.id.protect_god_btn);
        godText = (TextView) findViewById(R.id.protect_god_text);
        godBottomLine = (ImageView) findViewById(R.id.protect_god_bottom_line);
        angelButton = (RelativeLayout) findViewById(R.id.protect_angel_btn);
        angelText = (TextView) findViewById(R.id.protect_angel_text);
        angelBottomLine = (ImageView) findViewById(R.id.protect_angel_bottom_line);
        heartButton = (RelativeLayout) findViewById(R.id.protect_heart_btn);
        heartText = (TextView) findViewById(R.id.protect_heart_text);
        heartBottomLine = (ImageView) findViewById(R.id.protect_heart_bottom_line);
        pager = (ViewPager) findViewById(R.id.vPager);
        // Pages are inflated once and kept for the activity's life; rows from later replies go
        // into each page's content layout, not into pageViews.
        pageViews.add(createGodPage());
        pageViews.add(createAngelPage());
        pageViews.add(createHeartPage());

        adapter = new RankAdapter(pageViews);
        pager.setAdapter(adapter);
        // Turns the tier into a page index: level 3 gives 0, level 2 gives 1, level 1 gives 2.
        // Values outside 1 to 3 fold over, e.g. level 5 gives 2. Level 0 or 6 gives 3, which no
        // branch in initDefaultTab handles, so no list is requested.
        currentTab = Math.abs(level - 3);
    }

    /**
     * Inflates the shared package layout, sets the header images for the first tier, and keeps its
     * content area and description views; the other two page builders differ only in images and in
     * the fields they fill.
     */
    private View createGodPage() {
        View layout = App.layoutinflater.inflate(R.layout.buy_protect_view, null);
        godContent = (LinearLayout) layout.findViewById(R.id.props_buy_prop_content_view);
        RelativeLayout parent = (RelativeLayout) layout.findViewById(R.id.props_buy_prop_title_view);
        ImageView imageView = (ImageView) layout.findViewById(R.id.protect_icon_imageview);
        ImageView nameImage = (ImageView) layout.findViewById(R.id.protect_name);
        parent.setBackgroundResource(R.drawable.guard_information_shen_bg);
        imageView.setImageResource(R.drawable.guard_information_icon_shen_big);
        nameImage.setImageResource(R.drawable.guard_list_tittle_shen);

        TextView descText1 = (TextView) layout.findViewById(R.id.desc_text1);
        TextView descText2 = (TextView) layout.findViewById(R.id.desc_text2);
        TextView descText3 = (TextView) layout.findViewById(R.id.desc_text3);
        TextView descText4 = (TextView) layout.findViewById(R.id.desc_text4);
        TextView descText5 = (TextView) layout.findViewById(R.id.desc_text5);
        TextView descText6 = (TextView) layout.findViewById(R.id.desc_text6);
        TextView descText7 = (TextView) layout.findViewById(R.id.desc_text7);

        godDescViews.add(descText1);
        godDescViews.add(descText2);
        godDescViews.add(descText3);
        godDescViews.add(descText4);
        godDescViews.add(descText5);
        godDescViews.add(descText6);
        godDescViews.add(descText7);
        return layout;
    }

    /**
     * Same as createGodPage, with the second tier's images and the angel fields.
     */
    private View createAngelPage() {
        View layout = App.layoutinflater.inflate(R.layout.buy_protect_view, null);
        RelativeLayout parent = (RelativeLayout) layout.findViewById(R.id.props_buy_prop_title_view);
        angelContent = (LinearLayout) layout.findViewById(R.id.props_buy_prop_content_view);
        ImageView imageView = (ImageView) layout.findViewById(R.id.protect_icon_imageview);
        ImageView nameImage = (ImageView) layout.findViewById(R.id.protect_name);
        parent.setBackgroundResource(R.drawable.guard_information_tianshi_bg);
        imageView.setImageResource(R.drawable.guard_information_icon_tianshi_big);
        nameImage.setImageResource(R.drawable.guard_list_tittle_tianshi);

        TextView descText1 = (TextView) layout.findViewById(R.id.desc_text1);
        TextView descText2 = (TextView) layout.findViewById(R.id.desc_text2);
        TextView descText3 = (TextView) layout.findViewById(R.id.desc_text3);
        TextView descText4 = (TextView) layout.findViewById(R.id.desc_text4);
        TextView descText5 = (TextView) layout.findViewById(R.id.desc_text5);
        TextView descText6 = (TextView) layout.findViewById(R.id.desc_text6);
        TextView descText7 = (TextView) layout.findViewById(R.id.desc_text7);

        angelDescViews.add(descText1);
        angelDescViews.add(descText2);
        angelDescViews.add(descText3);
        angelDescViews.add(descText4);
        angelDescViews.add(descText5);
        angelDescViews.add(descText6);
        angelDescViews.add(descText7);

        return layout;
    }

    /**
     * Same as createGodPage, with the third tier's images and the heart fields.
     */
    private View createHeartPage() {
        View layout = App.layoutinflater.inflate(R.layout.buy_protect_view, null);
        RelativeLayout parent = (RelativeLayout) layout.findViewById(R.id.props_buy_prop_title_view);
        ImageView imageView = (ImageView) layout.findViewById(R.id.protect_icon_imageview);
        heartContent = (LinearLayout) layout.findViewById(R.id.props_buy_prop_content_view);
        ImageView nameImage = (ImageView) layout.findViewById(R.id.protect_name);
        parent.setBackgroundResource(R.drawable.guard_information_xing_bg);
        imageView.setImageResource(R.drawable.guard_information_icon_xing_big);
        nameImage.setImageResource(R.drawable.guard_list_tittle_xing);

        TextView descText1 = (TextView) layout.findViewById(R.id.desc_text1);
        TextView descText2 = (TextView) layout.findViewById(R.id.desc_text2);
        TextView descText3 = (TextView) layout.findViewById(R.id.desc_text3);
        TextView descText4 = (TextView) layout.findViewById(R.id.desc_text4);
        TextView descText5 = (TextView) layout.findViewById(R.id.desc_text5);
        TextView descText6 = (TextView) layout.findViewById(R.id.desc_text6);
        TextView descText7 = (TextView) layout.findViewById(R.id.desc_text7);

        heartDescViews.add(descText1);
        heartDescViews.add(descText2);
        heartDescViews.add(descText3);
        heartDescViews.add(descText4);
        heartDescViews.add(descText5);
        heartDescViews.add(descText6);
        heartDescViews.add(descText7);
        return layout;
    }

    /**
     * Adds one row per package to the content layout of whichever page is current when the reply
     * arrives. It neither clears that layout nor checks which tier was asked for, so
     * initDefaultTab and onPageSelected clear the page before each request. With a null or empty
     * list all three content areas are hidden.
     */
    final void populatePriceList() {
        if (protectInfos != null && protectInfos.size() > 0) {
            int count = 0;
            for (ProtectInfo info : protectInfos) {
                ++count;
                View layout = App.layoutinflater.inflate(R.layout.item_enable_protect, null);
                TextView averageText = (TextView) layout
                        .findViewById(R.id.props_buy_prop_item_avg_textview);
                TextView saveText = (TextView) layout
                        .findViewById(R.id.props_buy_prop_item_save_textview);
                TextView priceText = (TextView) layout
                        .findViewById(R.id.props_buy_prop_item_price_textview);
                // The first row gets the highlighted style (yellow background, white text); every
                // later row gets the grey style.
                if (count == 1) {
                    averageText.setBackgroundResource(R.drawable.yellow_button_selector);
                    averageText.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    averageText.setBackgroundResource(R.drawable.dialogbox_button_share_selector);
                    averageText.setTextColor(Color.parseColor("#8a8a8a"));
                }

                // A null entry still gets a row and a click handler, but keeps the layout's
                // default texts.
                if (info != null) {
                    averageText.setText(averagePriceText(info));
                    saveText.setText(saveText(info));
                    priceText.setText(priceText(info));
                }
                // The tag carries the package to itemClickListener, which hands it to
                // showConfirmDialog.
                layout.setTag(info);
                layout.setOnClickListener(itemClickListener);
                switch (currentTab) {
                case 0:
                    godContent.setVisibility(View.VISIBLE);
                    godContent.addView(layout);
                    // Descriptions are refilled for every row, so the last package in the list
                    // decides what the description views show.
                    fillDescriptions(info.getDesc(), godDescViews);
                    break;
                case 1:
                    angelContent.setVisibility(View.VISIBLE);
                    angelContent.addView(layout);
                    fillDescriptions(info.getDesc(), angelDescViews);
                    break;
                case 2:
                    heartContent.setVisibility(View.VISIBLE);
                    heartContent.addView(layout);
                    fillDescriptions(info.getDesc(), heartDescViews);
                    break;
                default:
                    break;
                }
            }

        } else {
            godContent.setVisibility(View.GONE);
            angelContent.setVisibility(View.GONE);
            heartContent.setVisibility(View.GONE);
        }
    }

    /**
     * Copies descriptions into the views in order and makes each one visible. If there are more
     * descriptions than views (seven per page), nothing is written at all. Views past the last
     * description keep whatever text and visibility they already had.
     */
    private void fillDescriptions(ArrayList<String> descriptions, ArrayList<TextView> views) {
        if (descriptions.size() <= views.size()) {
            for (int i = 0; i < descriptions.size(); i++) {
                TextView view = views.get(i);
                view.setText(descriptions.get(i));
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showConfirmDialog((ProtectInfo) v.getTag());
        }
    };
    /**
     * Only one confirmation dialog exists at a time; showConfirmDialog dismisses the previous one
     * before building a new one.
     */
    AlertDialogUtil dialog = null;
    ProtectInfo selectedInfo = null;
    /**
     * Comes from the "isBuyProtect" extra and only chooses the title text.
     */
    private boolean buyProtect = false;

    /**
     * Builds the text as base prompt + tier name + duration + cost prompt + total price + currency
     * name. It then shows that text in a dialog whose accept button sends the use request. For
     * example, 2,592,000 seconds, total price 100 and money type 0 give base + tier + "/1" + month
     * unit + cost prompt + "100" + gold name.
     */
    private void showConfirmDialog(final ProtectInfo info) {

        if (dialog != null) {
            dialog.dismissDialog();
            dialog = null;
        }
        selectedInfo = info;
        if (selectedInfo.getDuration() != 0) {
            int month = (int) (selectedInfo.getDuration() / monthDuration);
        }
        String confirmMsg = getString(R.string.string_super_protect_enable_dialog_base);

        String desc = "";
        String moneyType = "";

        View customView = App.layoutinflater.inflate(
                R.layout.chat_send_gift_diglog_content_view, null);
        NetworkedCacheableImageView cacheableImageView = (NetworkedCacheableImageView) customView
                .findViewById(R.id.icon);
        TextView extraMsg = (TextView) customView.findViewById(R.id.msg);
        CheckBox msgBox = (CheckBox) customView.findViewById(R.id.checkbox);
        LinearLayout dialogContent2 = (LinearLayout) customView
                .findViewById(R.id.dialog_content_view2);
        if (info != null) {
            if (!StringUtil.isEmpty(info.getPropFileId())) {
                cacheableImageView.loadImage(App.getBareFileId(info.getPropFileId()), false, 0,
                        "EnableProtectActivity", false, true);
            }
        }
        // The tier name follows the current page, not the tapped package; outside 0 to 2 it stays
        // empty.
        switch (currentTab) {
        case 0:
            desc = getString(R.string.string_protect_god);
            break;
        case 1:
            desc = getString(R.string.string_protect_angel);
            break;
        case 2:
            desc = getString(R.string.string_protect_heart);
            break;
        default:
            break;

        }

        // Money type 0 gives the gold label and 1 the other currency; any other value leaves the
        // currency name empty.
        switch (info.getMoneyType()) {
        case 0:
            moneyType = getString(R.string.exchange_gold_title);
            break;
        case 1:
            moneyType = getString(R.string.string_yuanbao);
            break;
        default:
            break;
        }
        String message = "";
        // Whole units only. A duration of 5,184,000 gives months = 2, and 1,209,600 gives
        // weeks = 2.
        long months = info.getDuration() / monthDuration;
        long weeks = info.getDuration() / weekDuration;
        // The month form wins when both thresholds are met; a duration under a week adds no
        // duration segment.
        if (info.getDuration() >= monthDuration) {
            message = "/" + months + getString(R.string.string_props_buy_durtion);
        } else if (info.getDuration() >= weekDuration) {
            message = "/" + weeks + getString(R.string.week);
        }
        StringBuilder builder = new StringBuilder();
        builder.append(confirmMsg);
        builder.append(desc);
        builder.append(message);
        builder.append(getString(R.string.string_cost_alert));
        builder.append(selectedInfo.getTotalPrice());
        builder.append(moneyType);
        String msgStr = builder.toString();
        extraMsg.setText(msgStr);
        dialog = new AlertDialogUtil(EnableProtectActivity.this, false, true, desc, msgStr,
                customView);
        dialog.setMessage(msgStr);
        dialog.setLeftButtonName(getString(R.string.dialog_accp));
        dialog.setRightButtonName(getString(R.string.dialog_cancel));
        dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);

        // Accept dismisses the dialog, then sends the request with this package's id and the
        // screen's jid; the spinner shown there is hidden when the result broadcast arrives.
        dialog.setLeftKeyListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (info != null) {
                    requestUseProtect(jid, info.getId());
                }

            }
        });

        // Cancel only dismisses; no request is sent and selectedInfo keeps the tapped package.
        dialog.setRightKeyListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.showDialog();

    }

    /**
     * Without a network nothing happens: no request, no spinner and no message. Otherwise the
     * spinner stays up until resultReceiver gets a broadcast.
     */
    private void requestUseProtect(String jid, String id) {
        if (App.isNetAviable()) {
            showLoadingProgress();
            Intent i = new Intent(Events.ACTION_REQUEST_USE_PROTECT);
            i.putExtra("jid", jid);
            i.putExtra("id", id);
            sendBroadcast(i);
        }
    }

    /**
     * Builds the average-price prefix + average price + a per-month or per-week suffix. Money type
     * 0 uses the gold suffixes, and every other type uses the other currency's suffixes. A
     * duration under a week gives an empty string.
     */
    private String averagePriceText(ProtectInfo info) {
        String rs = "";
        if (info.getMoneyType() == 0) {
            if (info.getDuration() >= monthDuration) {
                rs = getString(R.string.string_props_buy_avg) + info.getAveragePrice()
                        + getString(R.string.string_props_buy_avg_gold_price);
            } else if (info.getDuration() >= weekDuration) {
                rs = getString(R.string.string_props_buy_avg) + info.getAveragePrice()
                        + getString(R.string.string_props_buy_avg_gold_price_for_week);
            }

        } else {
            if (info.getDuration() >= monthDuration) {
                rs = getString(R.string.string_props_buy_avg) + info.getAveragePrice()
                        + getString(R.string.string_props_buy_avg_price);
            } else if (info.getDuration() >= weekDuration) {
                rs = getString(R.string.string_props_buy_avg) + info.getAveragePrice()
                        + getString(R.string.string_props_buy_avg_yingbi_price_for_week);
            }

        }
        return rs;

    }

    /**
     * Puts the saving amount into the saving template and appends a fixed string; unlike the other
     * row texts it does not depend on duration or money type.
     */
    private String saveText(ProtectInfo info) {
        return String.format(getString(R.string.string_props_buy_save_price), info.getSave())
                + getString(R.string.string_con);
    }

    /**
     * Gives total price + currency + "/" + count + unit; e.g. 300 in gold over 1,209,600 seconds
     * gives "300" + gold name + "/2" + week unit.
     */
    private String priceText(ProtectInfo info) {
        String priceStr = "";
        // Same division as in the dialog: months counts whole 30-day months and weeks counts whole
        // weeks. A duration under a week returns an empty string.
        long months = info.getDuration() / monthDuration;
        long weeks = info.getDuration() / weekDuration;
        if (info.getMoneyType() == 0) {
            if (info.getDuration() >= monthDuration) {
                priceStr = info.getTotalPrice() + getString(R.string.exchange_gold_title) + "/"
                        + months + getString(R.string.string_props_buy_durtion);
            } else if (info.getDuration() >= weekDuration) {
                priceStr = info.getTotalPrice() + getString(R.string.exchange_gold_title) + "/"
                        + weeks + getString(R.string.week);
            }
        } else {
            if (info.getDuration() >= monthDuration) {
                priceStr = info.getTotalPrice() + getString(R.string.string_yuanbao) + "/" + months
                        + getString(R.string.string_props_buy_durtion);
            } else if (info.getDuration() >= weekDuration) {
                priceStr = info.getTotalPrice() + getString(R.string.string_yuanbao) + "/" + weeks
                        + getString(R.string.week);
            }
        }
        return priceStr;
    }

    /**
     * Shows the info icon on the title-bar button; tapping it opens the introduction page through
     * onClick.
     */
    private void updateTitle() {
        if (buyProtect) {
            showText(titleView, getString(R.string.string_buy_protect));
        } else {
            showText(titleView, getString(R.string.string_enable_protect));
        }
        showView(editOrSaveButton);
        editOrSaveButton.setImageResource(R.drawable.info_white_title);
    }

    /**
     * Clicking the tab restyles the tab strip and moves the pager. Clearing the content first
     * stops rows from an earlier reply from staying. The level sent is the reverse of the tab
     * mapping: tab 0 asks for 3, tab 1 for 2, tab 2 for 1.
     */
    private void initDefaultTab() {
        backButton.setOnClickListener(this);
        editOrSaveButton.setOnClickListener(this);
        godButton.setOnClickListener(this);
        angelButton.setOnClickListener(this);
        heartButton.setOnClickListener(this);

        if (currentTab == 0) {
            godButton.performClick();
            godContent.removeAllViews();
            requestPriceList(3);

        } else if (currentTab == 1) {
            angelButton.performClick();
            angelContent.removeAllViews();
            requestPriceList(2);
        } else if (currentTab == 2) {
            heartButton.performClick();
            heartContent.removeAllViews();
            requestPriceList(1);
        }
    }

    /**
     * The reply comes back as NOTIFY_UI_GET_PROTECT_PRICE_LIST_RESULT; with no network nothing is
     * sent and the page stays empty.
     */
    private void requestPriceList(int level) {
        if (App.isNetAviable()) {
            showLoadingProgress();
            Intent i = new Intent(Events.ACTION_REQUEST_PROTECT_PRICE_LIST);
            i.putExtra("level", level);
            sendBroadcast(i);
        }
    }

    /**
     * Listens for both result actions; unregisterResultReceiver undoes this.
     */
    private void registerResultReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GET_PROTECT_PRICE_LIST_RESULT);
        filter.addAction(Events.NOTIFY_UI_REQUEST_USE_PROTECT_RESULT);
        registerReceiver(resultReceiver, filter);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Unregisters as soon as the activity is finished. onDestroy unregisters again, and
     * unregisterResultReceiver swallows the error from that second call.
     */
    @Override
    public void onActivityFinished() {
        super.onActivityFinished();
        unregisterResultReceiver();
    }

    @Override
    protected void onDestroy() {
        unregisterResultReceiver();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.view_back:
            finish();
            break;
        case R.id.btn_edit_or_save:
            openIntroduction(getString(R.string.string_protect_introduction_url));
            break;
        // Each tab case colors its own label and line as checked and the other two as unchecked,
        // then moves the pager. If the page really changes, onPageSelected runs and reloads that
        // page's list.
        case R.id.protect_god_btn:
            godText.setTextColor(this.getResources().getColor(R.color.new_tab_checked));
            godBottomLine.setBackgroundColor(this.getResources().getColor(R.color.new_tab_checked));
            angelText.setTextColor(this.getResources().getColor(R.color.new_tab_unchecked));
            angelBottomLine.setBackgroundColor(this.getResources().getColor(
                    R.color.new_tab_line_unchecked));
            heartText.setTextColor(this.getResources().getColor(R.color.new_tab_unchecked));
            heartBottomLine.setBackgroundColor(this.getResources().getColor(
                    R.color.new_tab_line_unchecked));
            pager.setCurrentItem(0);
            break;
        case R.id.protect_angel_btn:
            angelText.setTextColor(this.getResources().getColor(R.color.new_tab_checked));
            angelBottomLine
                    .setBackgroundColor(this.getResources().getColor(R.color.new_tab_checked));

            godText.setTextColor(this.getResources().getColor(R.color.new_tab_unchecked));
            godBottomLine.setBackgroundColor(this.getResources().getColor(
                    R.color.new_tab_line_unchecked));
            heartText.setTextColor(this.getResources().getColor(R.color.new_tab_unchecked));
            heartBottomLine.setBackgroundColor(this.getResources().getColor(
                    R.color.new_tab_line_unchecked));
            pager.setCurrentItem(1);
            break;
        case R.id.protect_heart_btn:
            heartText.setTextColor(this.getResources().getColor(R.color.new_tab_checked));
            heartBottomLine
                    .setBackgroundColor(this.getResources().getColor(R.color.new_tab_checked));
            godText.setTextColor(this.getResources().getColor(R.color.new_tab_unchecked));
            godBottomLine.setBackgroundColor(this.getResources().getColor(
                    R.color.new_tab_line_unchecked));
            angelText.setTextColor(this.getResources().getColor(R.color.new_tab_unchecked));
            angelBottomLine.setBackgroundColor(this.getResources().getColor(
                    R.color.new_tab_line_unchecked));
            pager.setCurrentItem(2);
            break;

        default:
            break;
        }
    }

    /**
     * Opens the given page through the shared web view manager, with this activity as the starting
     * context.
     */
    private void openIntroduction(String url) {
        WebViewManager.getInstance().gotoRenownValueActivity(this, url);
    }

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        @SuppressWarnings("unchecked")
        public void onReceive(Context context, Intent intent) {
            // Runs for every received broadcast, whichever request it answers, so the spinner from
            // either request type ends here.
            dismissLoadingProgress();
            if (intent != null) {
                String action = intent.getAction();
                if (Events.NOTIFY_UI_GET_PROTECT_PRICE_LIST_RESULT.equals(action)) {
                    // The unchecked cast relies on the sender putting an ArrayList of ProtectInfo
                    // under "list".
                    protectInfos = (ArrayList<ProtectInfo>) intent.getSerializableExtra("list");
                    populatePriceList();
                } else if (Events.NOTIFY_UI_REQUEST_USE_PROTECT_RESULT.equals(action)) {
                    String content = intent.getStringExtra("content");
                    // The code picks the outcome. content is used only when money is short, and
                    // msg only for a plain failure.
                    int code = intent.getIntExtra("code", -1);
                    String msg = intent.getStringExtra("msg");
                    switch (code) {
                    case ProtectManager.CODE_SUCCESS:
                        // On success it asks for fresh protection info (type 1) and the contact's
                        // profile for the same jid, then shows a toast and closes the screen.
                        Intent requestProtectInfo = new Intent(
                                Events.ACTION_REQUEST_BASIC_PROTECT_INFO);
                        requestProtectInfo.putExtra("jid", jid);
                        requestProtectInfo.putExtra("type", 1);
                        App.ctx.sendBroadcast(requestProtectInfo);
                        Intent requestContactProfile = new Intent(Events.ACTION_REQUEST_CONTACT_PROFILE);
                        requestContactProfile.putExtra("jid", jid);
                        sendBroadcast(requestContactProfile);
                        showToast(EnableProtectActivity.this,
                                getString(R.string.string_enable_success), 0);
                        finish();
                        break;
                    case ProtectManager.CODE_FAILED:
                        alert(msg, getString(R.string.friend_permission_set_note));
                        break;
                    case ProtectManager.CODE_FAILED_NOT_ENOUGH_MONEY:
                        // The recharge chooser is built from content and shown only when content
                        // is present; otherwise nothing is shown.
                        if (content != null) {
                            alertForReplaceView(EnableProtectActivity.this,
                                    content,
                                    getString(R.string.string_confirm),
                                    getString(R.string.string_cancel),
                                    App.PAY_SELECT_ICON,
                                    App.PAY_SELECT_RECHARGE,
                                    null,
                                    new int[] { R.drawable.purchase_icon_yingbi, 0,
                                            R.drawable.shouye_icon_chongzhi, 0, }, new boolean[] {
                                            true, true, false },
                                    new int[] { App.PROTECT_YINGBI_MIN,
                                            App.PROTECT_YINGBI_MAX }, new String[] {
                                            getString(R.string.string_enable_protect),
                                            getString(R.string.string_buy_protect) }, null, 0,
                                    new HashMap<String, String>());

                        }
                        break;
                    case ProtectManager.NETWORK_ERROR:
                        showToast(EnableProtectActivity.this, getString(R.string.NETWORK_ERROR), 0);
                        break;
                    default:
                        break;
                    }
                }
            }
        }

    };

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * Catching it lets both onActivityFinished and onDestroy call this method.
     */
    private void unregisterResultReceiver() {
        try {
            unregisterReceiver(resultReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads a page each time it becomes selected, whether by swiping or by tapping a tab.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // currentTab is updated first, so the coming reply lands on this page and the dialog
            // names this tier.
            currentTab = position;
            if (position == 0) {
                // performClick restyles the tabs, and its setCurrentItem targets the page that is
                // already selected.
                godButton.performClick();
                // Clearing before the request keeps a page from collecting duplicate rows when it
                // is selected again.
                godContent.removeAllViews();
                requestPriceList(3);

            } else if (position == 1) {
                angelButton.performClick();
                angelContent.removeAllViews();
                requestPriceList(2);
            } else if (position == 2) {
                heartButton.performClick();
                heartContent.removeAllViews();
                requestPriceList(1);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Refreshes the money banner when the base activity reports a balance change; moneyBanner is
     * null only before initViews has run.
     */
    @Override
    public void handleUpdateLocalMoneyEvent() {
        super.handleUpdateLocalMoneyEvent();
        if (moneyBanner != null) {
            moneyBanner.updateMoney();
        }
    }

}
