/*
 * Lets the user compose a red packet for a chat bar: pick a currency, enter a packet count, a
 * total amount and an optional message, then confirm in a dialog. onCreate reads the bar id from
 * the intent and wires the views. onClick either switches currency or calls sendHongbao, which
 * parses the inputs into fields and opens a confirmation dialog handled by
 * HongBaoSendConfirmListener. The server reply arrives in onSendHongBaoResult, which reads the
 * same amount and moneyType fields to close the screen on success or explain a failure code, so
 * the values captured at confirmation are the ones used there.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.DialogBuilder;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastUtil2;
import com.elvavan.duimianjiaoyou.R;
import net.calnovan.NetResult;

public class SendHongBaoActivity extends TitleBarActivity {

    /**
     * Chat bar id from the "barId" intent extra; it is null when the extra is absent.
     */
    String barId;
    String tip;
    /**
     * Currency of the packet: "gold" by default and "jindou" once the silver option is tapped; it
     * picks the confirmation text in sendHongbao and the balance used for result 101.
     */
    String moneyType = "gold";
    /**
     * Parsed count and amount from the last send attempt; 0 means the field was empty or not a
     * number.
     */
    int hongbaoCount = 0;
    int amount = 0;
    EditText hongbaoNumEdit;
    EditText amountEdit;
    private EditText tipEdit;
    private LinearLayout sliverLayout;
    private ImageView sliverImage;
    private LinearLayout goldLayout;
    private ImageView goldImage;
    private TextView moneyTypeText;
    private TextView jindouTipText;

    Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, getClass().getSimpleName());
        setContentLayout(R.layout.activity_send_hongbao);
        barId = getIntent().getStringExtra("barId");
        initViews();
    }

    private void initViews() {
        setTitleRes(R.string.liaoba_hongbao_send);
        setTitleBarColor(Color.parseColor("#f6533b"));
        setBackButtonImage(R.drawable.hongbao_back_selector);
        setBackClickListener(new HongBaoBackClickListener(this));
        sliverLayout = (LinearLayout) findViewById(R.id.sliver_layout);
        sliverImage = (ImageView) findViewById(R.id.sliver_image);
        goldLayout = (LinearLayout) findViewById(R.id.gold_layout);
        goldImage = (ImageView) findViewById(R.id.gold_image);
        hongbaoNumEdit = (EditText) findViewById(R.id.edit_hongbao_num);
        amountEdit = (EditText) findViewById(R.id.edit_input_jine);
        tipEdit = (EditText) findViewById(R.id.edit_input_tip);
        sendButton = (Button) findViewById(R.id.btn_send);
        moneyTypeText = (TextView) findViewById(R.id.text_money_type);
        jindouTipText = (TextView) findViewById(R.id.jindou_tip);

        // The row and its check icon both get the listener, so a tap on either selects the
        // currency; onClick handles each pair the same way.
        sliverLayout.setOnClickListener(this);
        sliverImage.setOnClickListener(this);
        goldLayout.setOnClickListener(this);
        goldImage.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // One watcher serves both the count and amount fields; it is built in the field
        // initializer, so it already exists when initViews runs.
        hongbaoNumEdit.addTextChangedListener(textWatcher);
        amountEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Selecting silver sets moneyType to "jindou", but the amount label uses the yuanbao
            // string rather than a jindou one.
            case R.id.sliver_layout:
                jindouTipText.setVisibility(View.VISIBLE);
                sliverImage.setImageResource(R.drawable.chat_red_packet_checked);
                goldImage.setImageResource(R.drawable.chat_red_packet_unchecked);
                moneyType = "jindou";
                moneyTypeText.setText(getString(R.string.string_yuanbao));
                break;
            case R.id.sliver_image:
                jindouTipText.setVisibility(View.VISIBLE);
                sliverImage.setImageResource(R.drawable.chat_red_packet_checked);
                goldImage.setImageResource(R.drawable.chat_red_packet_unchecked);
                moneyType = "jindou";
                moneyTypeText.setText(getString(R.string.string_yuanbao));
                break;
            case R.id.gold_layout:
                // INVISIBLE keeps the tip's space in the layout, so the form does not shift when
                // switching back to gold.
                jindouTipText.setVisibility(View.INVISIBLE);
                sliverImage.setImageResource(R.drawable.chat_red_packet_unchecked);
                goldImage.setImageResource(R.drawable.chat_red_packet_checked);
                moneyType = "gold";
                moneyTypeText.setText(getString(R.string.gold));
                break;
            case R.id.gold_image:
                jindouTipText.setVisibility(View.INVISIBLE);
                sliverImage.setImageResource(R.drawable.chat_red_packet_unchecked);
                goldImage.setImageResource(R.drawable.chat_red_packet_checked);
                moneyType = "gold";
                moneyTypeText.setText(getString(R.string.gold));
                break;
            case R.id.btn_send:
                sendHongbao();
                break;
            default:
                break;
        }
    }

    private void sendHongbao() {
        // Empty or non-numeric text parses to the default 0 and so fails the zero checks below;
        // e.g. "abc" gives 0 and shows the error toast.
        hongbaoCount = NumberUtil.parseInt(hongbaoNumEdit.getText().toString(), 0);
        amount = NumberUtil.parseInt(amountEdit.getText().toString(), 0);
        // The tip is stored even when empty and is replaced by the hint text only after both
        // numbers pass.
        tip = tipEdit.getText().toString();

        // Count is checked before amount, so with both fields empty only one toast is shown.
        if (hongbaoCount == 0) {
            ToastUtil2.getInstance().showErrorToast("");
        } else if (amount == 0) {
            ToastUtil2.getInstance().showErrorToast("");
        } else {
            if (StringUtil.isEmpty(tip)) {
                tip = getString(R.string.liaoba_hongbao_tip_hint);
            }
            // Nothing is sent here; the dialog's HongBaoSendConfirmListener receives the builder
            // so it can act on the user's answer.
            DialogBuilder dialogBuilder = DialogBuilder.create(this, false);
            dialogBuilder.setListener(new HongBaoSendConfirmListener(this, dialogBuilder));
            // The message names the amount in the chosen currency; e.g. amount 500 with gold fills
            // the gold template with "500".
            dialogBuilder.setMessage(moneyType.equals("gold") ? getString(
                    R.string.liaoba_hongbao_send_dialog_msg_gold, String.valueOf(amount))
                    : getString(R.string.liaoba_hongbao_send_dialog_msg_jindou,
                            String.valueOf(amount)));
            dialogBuilder.setTitle(getString(R.string.string_reminder));
            dialogBuilder.show();
        }
    }

    @Override
    public void onSendHongBaoResult(NetResult rec) {
        super.onSendHongBaoResult(rec);
        // The loading dialog is closed before any branch, so it does not stay up over a later
        // dialog or toast.
        dismissLoadingDialog();
        // Code 0 finishes the activity; getData and getExtraData are called, but their values are
        // not kept.
        if (rec.getResultCode() == 0) {
            rec.getData();
            rec.getExtraData();
            finish();
        } else {
            switch (rec.getResultCode()) {
                // 101 means the balance is too low. The shortfall is amount minus the current
                // balance; e.g. amount 500 and gold "320" gives 180. An unparsable balance counts
                // as 0, so the shortfall then equals the amount.
                case 101:
                    String msg = "";
                    if (moneyType.equals("gold")) {
                        msg = getString(R.string.liaoba_hongbao_send_dialog_101_msg_gold,
                                String.valueOf(amount - NumberUtil.parseInt(App.currentUser.getGold(), 0)));
                    } else if (moneyType.equals("jindou")) {
                        msg = getString(R.string.liaoba_hongbao_send_dialog_101_msg_jindou,
                                String.valueOf(amount - NumberUtil.parseInt(App.currentUser.getJindou(), 0)));
                    }

                    DialogBuilder dialogBuilder = DialogBuilder.create(this, false);
                    dialogBuilder.setListener(new HongBaoNotEnoughMoneyListener(this));
                    dialogBuilder.setMessage(msg);
                    dialogBuilder.setTitle(getString(R.string.liaoba_hongbao_send_not_money));
                    dialogBuilder.show();
                    break;
                case 102:
                    ToastUtil2.getInstance().showErrorToast(
                            getString(R.string.liaoba_hongbao_send_less_num));
                    break;
                case 103:
                    ToastUtil2.getInstance().showErrorToast(
                            getString(R.string.liaoba_hongbao_send_money_useless));
                    break;

                // 104 offers a VIP upgrade, with the confirm button relabelled to the become-VIP
                // text.
                case 104:
                    DialogBuilder dialogBuilder1 = DialogBuilder.create(this, false);
                    dialogBuilder1.setListener(new HongBaoBecomeVipListener(this));
                    dialogBuilder1.setConfirmText(getString(R.string.chatbar_send_become_vip3));
                    dialogBuilder1.setMessage(getString(R.string.chatbar_send_packet_vip3));
                    dialogBuilder1.setTitle(getString(R.string.string_reminder));
                    dialogBuilder1.show();
                    break;
                // Any other non-zero code is ignored: the screen stays open and no message is
                // shown.
                default:
                    break;
            }
        }
    }

    /**
     * Field initializers run before onCreate, so the watcher holds this activity from construction
     * on.
     */
    private TextWatcher textWatcher = new HongBaoTextWatcher(this);
}
