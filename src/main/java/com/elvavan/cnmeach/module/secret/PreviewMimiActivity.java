/*
 * Previews another user's secret, named by the "username" extra, and picks a layout from the
 * server's reply. onCreate shows a progress indicator and requests the secret through IqRequests.
 * The SecretGetEvent handler then removes the indicator and acts on the code: 0 shows the content,
 * -1 and -2 close the screen, and -3 shows a locked preview whose button sends a gift. Sending
 * checks the balance through CoinConverter, then broadcasts a give-gift request. The report link
 * confirms in a dialog before opening ReportUserActivity.
 */
package com.elvavan.cnmeach.module.secret;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.ApprenticeDialogHelper;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.CoinConverter;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.album.ViewLargerPic;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.report.ReportUserActivity;

import net.dalrira.Gifts;
import net.dalrira.SecretGetEvent;
import net.calnovan.IqRequests;

public class PreviewMimiActivity extends BaseActivity {

    public static void startPreview(Context context, int type, String username) {
        Intent intent = new Intent(context, PreviewMimiActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("username", username);
        context.startActivity(intent);
    }

    /**
     * Repeats the request made in onCreate with a fresh progress indicator; the event argument
     * itself is not read.
     */
    public void onEventMainThread(PreviewMimiActivity event) {
        showLoadingProgress();
        IqRequests.requestSecretChat(getIntent().getStringExtra("username"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoadingProgress();
        // No layout is set here, so only the progress indicator is visible until the
        // SecretGetEvent handler calls setContentView.
        IqRequests.requestSecretChat(getIntent().getStringExtra("username"));
    }

    /**
     * Views of the locked preview layout, bound from the decor view after preview_mimi_activity is
     * set.
     */
    static class PreViewHolder {
        @BindView(R.id.close)
        ImageView close;
        @BindView(R.id.preview_pic)
        ImageView previewPic;
        @BindView(R.id.ispic)
        ImageView ispic;
        @BindView(R.id.preview_num)
        TextView previewNum;
        @BindView(R.id.report_num)
        TextView reportNum;
        @BindView(R.id.prop_name)
        TextView propName;
        @BindView(R.id.money_type)
        ImageView moneyType;
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.send_gift)
        Button sendGift;

        PreViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Checks the balance in the currency named by moneyType before asking for the gift. Any type
     * other than the yuanbao constant is checked against gold.
     */
    private void giveGift(String id, String money, String moneyType) {
        // A non-numeric money string makes parseInt throw NumberFormatException before any balance
        // check.
        int moneyNum = Integer.parseInt(money);
        boolean canSend = false;
        if (Gifts.MONEY_TYPE_YUANBAO.equals(moneyType)) {
            canSend = CoinConverter.hasEnoughYuanbao(moneyNum);
        } else {
            canSend = CoinConverter.hasEnoughGold(moneyNum);
        }
        if (canSend) {
            Intent intent = new Intent();
            intent.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
            intent.putExtra("id", id);
            // The receiver gets a jid built by appending "@mk" to the plain username, so "abc"
            // becomes "abc@mk".
            intent.putExtra("jid", getIntent().getStringExtra("username") + "@mk");
            intent.putExtra("notice", false);
            intent.putExtra("ismimi", true);
            sendBroadcast(intent);
            // This indicator stays up after the broadcast; only the SecretGetEvent handler ever
            // dismisses it.
            showLoadingProgress();
        } else {
            ApprenticeDialogHelper.showTip(this, "", "     购买失败，余额不足，请充值    ");
        }
    }

    private void openLargePicture(SecretGetEvent event) {
        Intent intent = new Intent(this, ViewLargerPic.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pic_path", event.fileid);
        intent.putExtra("fileid", event.fileid);
        intent.putExtra("isIcon", false);
        startMyActivity(intent);
    }

    /**
     * Both buttons dismiss the dialog, but only the left one goes on to the report screen with the
     * username and the secret report type.
     */
    private void showReportDialog() {
        AlertDialogUtil util = new AlertDialogUtil(this, false, false, "",
                "\u662f\u5426\u4e3e\u62a5\uff1f                                         ");
        util.setLeftButtonName("发起举报");
        util.setLeftKeyListener(v -> {
            util.dismissDialog();
            Intent intent = new Intent(this, ReportUserActivity.class);
            intent.putExtra("jid", getIntent().getStringExtra("username"));
            intent.putExtra("report_type", ReportUserActivity.TYPE_REPORT_MIMI);
            startMyActivity(intent);
        });
        util.setRightButtonName("我再想想");
        util.setRightKeyListener(v -> util.dismissDialog());
        util.showDialog();
    }

    /**
     * Code 0 and code -3 each set their own layout and bind a holder to it. Codes -1 and -2 close
     * the activity after a toast. Any other code only removes the progress indicator and leaves
     * the screen blank.
     */
    public void onEventMainThread(SecretGetEvent event) {
        dismissLoadingProgress();
        if (event.code == 0) {
            setContentView(R.layout.mimi_view_activity);
            // The holder must be built after setContentView, because it looks up its views in the
            // layout just set.
            DescViewHolder viewHolder = new DescViewHolder(getWindow().getDecorView());
            viewHolder.close.setOnClickListener(v -> finish());
            // An empty description or file id hides the matching view, but the setText and
            // loadImage calls below still run with the empty value.
            if (TextUtils.isEmpty(event.dsc)) {
                viewHolder.desc.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(event.fileid)) {
                viewHolder.pic.setVisibility(View.GONE);
            }
            viewHolder.pic.setOnClickListener(v -> openLargePicture(event));
            viewHolder.desc.setText(event.dsc);
            viewHolder.pic.loadImage(event.fileid, 0);
            viewHolder.report.setOnClickListener(v -> showReportDialog());
        } else if (event.code == -1) {
            Toast.makeText(PreviewMimiActivity.this, "秘密不存在", Toast.LENGTH_SHORT).show();
            finish();
        } else if (event.code == -2) {
            Toast.makeText(PreviewMimiActivity.this, "秘密被封", Toast.LENGTH_SHORT).show();
            finish();
        } else if (event.code == -3) {
            setContentView(R.layout.preview_mimi_activity);
            PreViewHolder holder = new PreViewHolder(getWindow().getDecorView());
            holder.close.setOnClickListener(v -> finish());
            // In the preview, the file id only decides whether the picture marker shows; no image
            // is loaded.
            if (TextUtils.isEmpty(event.fileid)) {
                holder.ispic.setVisibility(View.GONE);
            }
            holder.previewNum.setText(event.see_count);
            holder.propName.setText(event.props_name + "就可查看");
            holder.money.setText(event.money);
            // Only the exact string "gold" picks the gold icon; any other money_type, null
            // included, shows the silver one.
            if ("gold".equals(event.money_type)) {
                holder.moneyType.setImageResource(R.drawable.icon_gold);
            } else {
                holder.moneyType.setImageResource(R.drawable.icon_silver);
            }
            holder.reportNum.setText(event.report_count);
            holder.sendGift.setOnClickListener(v -> {
                // The ChatMain flag is set before the balance check, so it stays true even when
                // giveGift shows the low-balance tip.
                ChatMain.isOnclickSendGift = true;
                giveGift(event.props_id, event.money, event.money_type);
            });
        }
    }

    /**
     * Views of the unlocked layout, mimi_view_activity. Its close id matches PreViewHolder's, so
     * each holder binds the close button of whichever layout is current.
     */
    static class DescViewHolder {
        @BindView(R.id.close)
        ImageView close;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.pic)
        NetworkedCacheableImageView pic;
        @BindView(R.id.report)
        LinearLayout report;

        DescViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
