package com.elvavan.cnmeach.module.game;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.ChooiceCardInfo;
import net.dalrira.ChooiceCardInfoItem;

/**
 * 翻牌抽奖: 八张牌扣着, 每翻一张花一次钱, 翻开是抽中的奖. 上面是每次花费和我的金币/元宝, 下面是全服的抽奖动态.
 * 抽奖, 参与信息和动态的回答由 ChooiceCardReceiver 收.
 */
public class ChooiceCardActivity extends TitleBarActivity implements View.OnClickListener {

    ChooiceCardInfo cardInfo;
    ArrayList<ChooiceCardInfoItem> cardInfoItems;
    ArrayList dynamicList = new ArrayList();
    String spend;

    View card1, card2, card3, card4, card5, card6, card7, card8;
    NetworkedCacheableImageView cardIcon1, cardIcon2, cardIcon3, cardIcon4, cardIcon5, cardIcon6, cardIcon7,
            cardIcon8;
    TextView cardText1, cardText2, cardText3, cardText4, cardText5, cardText6, cardText7, cardText8;

    private TextView spendText;
    private TextView moneyText;
    private TextView dynamicsText;
    private View[] cards;
    private NetworkedCacheableImageView[] icons;
    private TextView[] texts;

    /** 2: 金币和元宝到了 (data 里 "gold", "silver") */
    final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2 && !isFinishing()) {
                moneyText.setText("金币 " + msg.getData().getString("gold") + "  元宝 "
                        + msg.getData().getString("silver"));
            }
        }
    };

    private final ChooiceCardReceiver receiver = new ChooiceCardReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "ChooiceCardActivity");
        setTitleBarActivityContentView(buildContent());
        setCenterTextViewMessage("翻牌抽奖");
        hideRightButton(true);
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_CHOOICE_CARD_RESULT);
        filter.addAction(Events.NOTIFY_UI_CHOOICE_CARD_DYNAMIC_RESULT);
        filter.addAction(Events.NOTIFY_UI_CHOOICE_CARD_JOIN_RESULT);
        filter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
        registerReceiver(receiver, filter);
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            sendBroadcast(new Intent(Events.ACTION_REQUEST_CHOOICE_CARD_JOIN));
            sendBroadcast(new Intent(Events.ACTION_REQUEST_CHOOICE_CARD_DYNAMIC));
            sendBroadcast(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View buildContent() {
        ScrollView scroll = new ScrollView(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = App.dip2px(this, 12f);
        root.setPadding(pad, pad, pad, pad);
        spendText = new TextView(this);
        moneyText = new TextView(this);
        root.addView(spendText);
        root.addView(moneyText);
        cards = new View[8];
        icons = new NetworkedCacheableImageView[8];
        texts = new TextView[8];
        int iconSize = App.dip2px(this, 48f);
        LinearLayout row = null;
        for (int i = 0; i < 8; i++) {
            if (i % 4 == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                root.addView(row);
            }
            LinearLayout card = new LinearLayout(this);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setGravity(Gravity.CENTER);
            card.setPadding(pad / 2, pad, pad / 2, pad);
            card.setTag(i + 1);
            card.setOnClickListener(this);
            NetworkedCacheableImageView icon = new NetworkedCacheableImageView(this);
            card.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView text = new TextView(this);
            text.setGravity(Gravity.CENTER);
            text.setText("?");
            card.addView(text);
            row.addView(card, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            cards[i] = card;
            icons[i] = icon;
            texts[i] = text;
        }
        card1 = cards[0]; card2 = cards[1]; card3 = cards[2]; card4 = cards[3];
        card5 = cards[4]; card6 = cards[5]; card7 = cards[6]; card8 = cards[7];
        cardIcon1 = icons[0]; cardIcon2 = icons[1]; cardIcon3 = icons[2]; cardIcon4 = icons[3];
        cardIcon5 = icons[4]; cardIcon6 = icons[5]; cardIcon7 = icons[6]; cardIcon8 = icons[7];
        cardText1 = texts[0]; cardText2 = texts[1]; cardText3 = texts[2]; cardText4 = texts[3];
        cardText5 = texts[4]; cardText6 = texts[5]; cardText7 = texts[6]; cardText8 = texts[7];
        dynamicsText = new TextView(this);
        dynamicsText.setPadding(0, pad, 0, 0);
        root.addView(dynamicsText);
        scroll.addView(root);
        return scroll;
    }

    /** 翻一张牌: 其余的牌先不能点, 等抽奖的回答 */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!(v.getTag() instanceof Integer) || !App.isSendDataEnable()) {
            return;
        }
        for (View card : cards) {
            card.setClickable(false);
        }
        showLoadingProgress();
        Intent intent = new Intent(Events.ACTION_REQUEST_CHOOICE_CARD);
        intent.putExtra("position", (Integer) v.getTag());
        sendBroadcast(intent);
    }

    /** 翻开的牌显示抽中的奖; 没翻的牌又能点了 */
    final void showCardResult(View card, NetworkedCacheableImageView icon, TextView text) {
        if (!TextUtils.isEmpty(cardInfo.getPrizeFileid())) {
            icon.loadImage(cardInfo.getPrizeFileid());
        }
        text.setText(cardInfo.getPrizeName());
        card.setTag(null);
        for (View other : cards) {
            other.setClickable(other.getTag() != null);
        }
    }

    /** 参与信息到了: 显示每次的花费(回答里的 spend 随后记下), 并重新取金币元宝 */
    final void updateJoinInfo() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    spendText.setText(TextUtils.isEmpty(spend) ? "" : "每次翻牌花费 " + spend);
                }
            }
        });
        sendBroadcast(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
    }

    /** 全服的抽奖动态, 一行一条 */
    final void showDynamics() {
        StringBuilder sb = new StringBuilder();
        for (Object line : dynamicList) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(line);
        }
        dynamicsText.setText(sb);
    }
}
