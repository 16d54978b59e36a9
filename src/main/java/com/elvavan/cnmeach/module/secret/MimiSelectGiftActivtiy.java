/*
 * Shows the secret props a user can choose from, on a title-bar screen with a confirm button on
 * the right. launch stores a SecretPropsEvent in the intent under "propsevent". onCreate sets up
 * the title bar and binds the list, then reads that key back and passes the event to
 * onEventMainThread. That method fills the list only when the event's code is 0.
 */
package com.elvavan.cnmeach.module.secret;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;

import java.util.List;

import net.dalrira.SecretPropsEvent;

public class MimiSelectGiftActivtiy extends TitleBarActivity {

    @BindView(R.id.listview)
    ListView listview;
    /**
     * Latest event given to onEventMainThread, stored even when its code signals an error.
     */
    SecretPropsEvent propsEvent;

    public static void launch(Context context, SecretPropsEvent event) {
        Intent intent = new Intent(context, MimiSelectGiftActivtiy.class);
        intent.putExtra("propsevent", event);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarActivityContentView(R.layout.mimi_select_gift_activtiy);
        // Must come after the content view call, because the binding looks up R.id.listview in
        // that layout and throws if it is missing.
        ButterKnife.bind(this);
        setCenterTextViewMessage("选择礼物");
        showTitleBar();
        rightUseImageButton(true);
        showRightButton("完成");
        setRightButtonClickListener(new GiftConfirmClickListener(this));
        setSligConfig(SligConfig.NON);
        enableSlidFinish(true);
        leftUseImageButton(false);

        SecretPropsEvent propserEvent = (SecretPropsEvent) getIntent().getSerializableExtra("propsevent");
        // Without the extra, nothing is listed and no error is shown.
        if (propserEvent != null) {
            onEventMainThread(propserEvent);
        }
    }

    public void onEventMainThread(SecretPropsEvent event) {
        propsEvent = event;
        dismissLoadingProgress();
        // Any non-zero code leaves the list without an adapter and only shows a short toast.
        if (event.code == 0) {
            List<SecretPropsEvent.Props.Prop> props = event.props.prop;
            listview.setAdapter(new GiftListAdapter(this, this, R.layout.item_secret_prop, props, props));
        } else {
            Toast.makeText(MimiSelectGiftActivtiy.this, "服务器错误", Toast.LENGTH_SHORT).show();
        }
    }

}
