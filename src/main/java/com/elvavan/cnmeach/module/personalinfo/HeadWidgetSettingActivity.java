/*
 * Shows the user's avatar pendant settings as a list, with a message when there are none. onCreate
 * calls setupView, which builds the screen and sends a pendant-list request through IqRequests.
 * The answer arrives as a HeadWidgetSettingListEvent. On code 0, updateSettingList refills the
 * shared list, binds a fresh adapter and toggles between the list and the empty view. A
 * HeadWidgetSettingEvent with code 0 triggers a new list request and a broadcast asking for the
 * user's vcard. Any other code shows a failure toast.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.BabushkaText;

import java.util.ArrayList;

import net.dalrira.HeadWidgetSettingBean;
import net.dalrira.event.HeadWidgetSettingEvent;
import net.dalrira.event.HeadWidgetSettingListEvent;

/**
 * 说明：头像挂件设置界面
 */
public class HeadWidgetSettingActivity extends TitleBarActivity{

    private ListView listView;
    private LinearLayout noContentLayout;
    private BabushkaText noContentText;
    private HeadWidgetSettingAdapter adapter;
    /**
     * The backing list handed to each new adapter. It is cleared and refilled on every update
     * rather than replaced.
     */
    private ArrayList<HeadWidgetSettingBean> settingBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView(null);
        enableSlidFinish(true);
    }

    @Override
    protected void setupView(View headerView) {
        super.setupView(headerView);
        App.registerActivity(this,getClass().getSimpleName());
        setTitleBarActivityContentView(R.layout.activity_head_widget_setting);
        setCenterTextViewMessage(R.string.activity_head_widget_title);
        leftUseImageButton(false);
        hideRightButton(true);
        setLeftButtonClickListener(this);
        initViews();

        // The request is sent each time setupView runs, and the screen stays unfilled until the
        // list event arrives.
        requestSettings();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_head_widget_setting);
        noContentLayout = (LinearLayout) findViewById(R.id.ll_no_content);
        noContentText = (BabushkaText) findViewById(R.id.tv_no_content);
    }

    private void requestSettings() {
        // Sends the request without waiting. The result is delivered later as a
        // HeadWidgetSettingListEvent.
        net.calnovan.IqRequests.requestPendantList("APENDANT");
    }

    private void updateSettingList(ArrayList<HeadWidgetSettingBean> list){
        settingBeans.clear();
        settingBeans.addAll(list);
        // A new adapter is created on every update, but it wraps the same settingBeans list.
        adapter = new HeadWidgetSettingAdapter(this,settingBeans);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // An empty result hides the list and shows the no-content layout, whose text is rebuilt
        // through reset, addPiece and display.
        if (settingBeans.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            noContentLayout.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noContentLayout.setVisibility(View.VISIBLE);
            noContentText.reset();
            noContentText.addPiece(new BabushkaText.SpanTextBuilder.SpanTextPart("暂时没有挂件设置哦")
                    .textColor(getResources().getColor(R.color.gift_setting_no_content_text_default)).build());
            noContentText.display();
        }
    }

    public void onEventMainThread(HeadWidgetSettingListEvent event){
        int code = event.code;
        // Non-zero codes are ignored, so the list and views keep their previous contents.
        if(code == 0){
            ArrayList<HeadWidgetSettingBean> list = event.list;
            updateSettingList(list);
        }
    }


    public void onEventMainThread(HeadWidgetSettingEvent event){
        int code = event.code;
        if(code == 0){
            // On success, the list is requested again so the used/unused markers reflect the
            // change, and the vcard is requested as well.
            requestSettings();
            sendBroadcast(new Intent(Events.ACTION_REQUEST_MY_VCARD_INFO));
        }else
            ToastManager.getInstance().showToast("设置失败");
    }
}
