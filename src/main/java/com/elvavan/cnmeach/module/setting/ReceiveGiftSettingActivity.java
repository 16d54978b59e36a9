/*
 * Screen listing gift settings, filled from asynchronous events. setupView sends
 * IqRequests.requestChatGiftList, and a ReceiveGiftSettingListEvent with code 0 fills the ListView
 * through ReceiveGiftSettingAdapter. An empty list is replaced by a four-part colored message. A
 * successful ReceiveGiftSettingEvent marks one entry as set and clears all the others. Building
 * the screen also writes a per-account preference flag as false.
 */
package com.elvavan.cnmeach.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.BabushkaText;

import java.util.ArrayList;

import net.dalrira.ReceiveGiftSettingBean;
import net.dalrira.event.ReceiveGiftSettingEvent;
import net.dalrira.event.ReceiveGiftSettingListEvent;
import net.calnovan.IqRequests;

public class ReceiveGiftSettingActivity extends TitleBarActivity {
    private LinearLayout emptyLayout;
    private BabushkaText emptyText ;
    private TextView tipText;
    private ArrayList<ReceiveGiftSettingBean> giftSettings = new ArrayList<>();
    private ListView listView;
    private ReceiveGiftSettingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView(null);
        enableSlidFinish(true);
    }

    @Override
    protected void setupView(View inflatedView) {
        super.setupView(inflatedView);
        App.registerActivity(this, getClass().getSimpleName());
        setTitleBarActivityContentView(R.layout.activity_receive_gift_setting);
        setCenterTextViewMessage(R.string.activity_receivegift_title);
        leftUseImageButton(false);
        hideRightButton(true);
        setLeftButtonClickListener(this);
        bindViews();
        requestGiftSettings();
        // The key is the username followed by a constant, so the flag is kept per account, and it
        // is set to false each time the screen is built.
        PreferenceUtils.saveBooleanVal(App.myAccount.getUsername() + MyConstants.FIRST_REGISTER_USER_RECEIVE_GIFT_SETTING_TIP, false);
    }

    private void bindViews() {
        listView = (ListView) findViewById(R.id.lv_gift_setting);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_no_content);
        emptyText = (BabushkaText) findViewById(R.id.tv_no_content);
        tipText = (TextView) findViewById(R.id.tv_tip);
    }

    private void requestGiftSettings() {
        IqRequests.requestChatGiftList();
    }

    /**
     * Copies the entries into the existing list and builds a new adapter on each call. An empty
     * list hides the list and the tip and shows the empty message, while a non-empty one does the
     * opposite.
     */
    private void showGiftSettings(ArrayList<ReceiveGiftSettingBean> list) {
        giftSettings.clear();
        giftSettings.addAll(list);
        adapter = new ReceiveGiftSettingAdapter(this, giftSettings);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (giftSettings.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.reset();
            // The empty message is built from four spans that alternate the blue and default
            // colors and is then shown with display.
            emptyText.addSpan(new BabushkaText.Span.SpanTextPart("提升等级")
                    .textColor(getResources().getColor(R.color.gift_setting_no_content_text_blue))
                    .build());
            emptyText.addSpan(new BabushkaText.Span.SpanTextPart("或")
                    .textColor(getResources().getColor(R.color.gift_setting_no_content_text_default))
                    .build());
            emptyText.addSpan(new BabushkaText.Span.SpanTextPart("开通VIP")
                    .textColor(getResources().getColor(R.color.gift_setting_no_content_text_blue))
                    .build());
            emptyText.addSpan(new BabushkaText.Span.SpanTextPart("，可设置未互相关注的人向你发起聊天时，设置收礼哦")
                    .textColor(getResources().getColor(R.color.gift_setting_no_content_text_default))
                    .build());
            emptyText.display();
        }
    }

    /**
     * A non-zero code is ignored, so the screen keeps whatever it showed before.
     */
    public void onEventMainThread(ReceiveGiftSettingListEvent event) {
        if (event.code == 0) {
            showGiftSettings(event.list);
        }
    }

    /**
     * On success, entries whose id equals event.id get is_set "true" and every other entry gets
     * "false"; a failure only shows a toast. The adapter is created only in showGiftSettings, so a
     * list event must have arrived before this one.
     */
    public void onEventMainThread(ReceiveGiftSettingEvent event) {
        if (event.code == 0) {
            for (int i = 0; i < giftSettings.size(); i++) {
                if (event.id.equals(giftSettings.get(i).getId())) {
                    giftSettings.get(i).setIs_set("true");
                } else {
                    giftSettings.get(i).setIs_set("false");
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            ToastManager.getInstance().showToast("设置失败");
        }
    }
}
