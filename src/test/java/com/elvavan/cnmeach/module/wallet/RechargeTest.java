/*
 * Exercises NewRechageActivity, PointsTransferActivity and MyConsumptionRecords under Robolectric
 * against a StandIn server with one logged-in user. Each recharge screen is started through the
 * recharge helper, which chooses the payment type and a fixed item. The tests then check the
 * broadcasts, through broadcastSent and StandIn.sent, and the toasts or dialogs that follow.
 * Payments are judged as not paid by the absence of a recharge-status check broadcast.
 */
package com.elvavan.cnmeach.module.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;
import com.unionpay.uppay.PayActivity;

import net.dalrira.RechargeItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Wallet and recharge: an Alipay recharge records the order and then, as nothing can be
 * paid here (the order can't be signed, Alipay answers cancelled), ends unpaid with the failure
 * message and never asks the server to credit it; a UnionPay order the server takes goes on to
 * the UnionPay payment, which pays nothing; a card recharge without a card type is refused before
 * anything is sent. Points go to a user the server finds by account, once the transfer is confirmed.
 * The records the server answers are listed under the day of each.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    /**
     * Started in logIn and stopped in stop, once per test.
     */
    private StandIn standIn;

    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.login("alice", "secret1");
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    /**
     * Builds the screen's start intent for the given payment type with one RechargeItem, id pkg6,
     * 6 rmb for 60 gold.
     */
    private static Intent recharge(int type) {
        RechargeItem item = new RechargeItem();
        item.setId("pkg6");
        item.setRmb("6");
        item.setGold("60");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewRechageActivity.class);
        start.putExtra("type", type);
        start.putExtra("item", item);
        return start;
    }

    private static boolean broadcastSent(String action) {
        // StandIn.sent returns null when no broadcast with that action was sent, so this is true
        // only if one was.
        return StandIn.sent(action) != null;
    }

    @Test
    public void anAlipayRechargeEndsUnpaid() throws Exception {
        NewRechageActivity screen = Robolectric.buildActivity(NewRechageActivity.class,
                recharge(NewRechageActivity.ALIPAY_RECHARGE)).setup().get();
        // The same submit button is used for the ALIPAY_RECHARGE and UPPPAY_RECHARGE types.
        screen.findViewById(R.id.btn_alipay_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The upload request must carry the order number the screen generated.
        assertEquals(screen.orderNumber, StandIn.sent(Events.ACTION_REQUEST_UPLOAD_RECHARGE_INFO).getStringExtra("order"));

        // the server records the order; then it can't be paid here
        StandIn.waitForToast(screen.getString(R.string.string_recharge_failed));
        // A status-check broadcast would mean the screen treated the order as paid, so none may be
        // sent.
        assertFalse(broadcastSent(Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS));
    }

    @Test
    public void aUnionPayOrderGoesOnToThePaymentAndEndsUnpaid() throws Exception {
        NewRechageActivity screen = Robolectric.buildActivity(NewRechageActivity.class,
                recharge(NewRechageActivity.UPPPAY_RECHARGE)).setup().get();
        screen.findViewById(R.id.btn_alipay_submit).performClick();
        // Once the server takes the order, the screen must start PayActivity, whose intent carries
        // the same order number.
        Intent pay = StandIn.waitForStarted(screen, PayActivity.class);
        assertEquals(screen.orderNumber, pay.getStringExtra(PayActivity.EXTRA_ORDER));

        PayActivity payment = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        // Hands PayActivity's result code and intent back to the screen through receiveResult, as
        // if that payment had returned.
        shadowOf(screen).receiveResult(pay, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        StandIn.waitForToast(screen.getString(R.string.string_alipay_status_6001));
        assertFalse(broadcastSent(Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS));
    }

    @Test
    public void alipaysCancelIsNotPaid() throws Exception {
        NewRechageActivity screen = Robolectric.buildActivity(NewRechageActivity.class,
                recharge(NewRechageActivity.ALIPAY_RECHARGE)).setup().get();
        // Runs AlipayPayTask directly with an order string whose out_trade_no is DM1, skipping the
        // submit and the upload.
        new AlipayPayTask(screen, "out_trade_no=\"DM1\"").run();
        StandIn.waitForToast(screen.getString(R.string.string_alipay_status_6001));
        assertFalse(broadcastSent(Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS));
    }

    @Test
    public void aCardRechargeNeedsTheCardType() throws Exception {
        NewRechageActivity screen = Robolectric.buildActivity(NewRechageActivity.class,
                recharge(NewRechageActivity.CARDPAY_RECHARGE)).setup().get();
        // Pressing the card submit with no card type chosen must stop at the card-type toast.
        screen.findViewById(R.id.btn_yeepay_submit).performClick();
        StandIn.waitForToast(screen.getString(R.string.string_page_recharge_card_type));
        // Nothing may be uploaded when the card type is missing.
        assertFalse(broadcastSent(Events.ACTION_REQUEST_UPLOAD_RECHARGE_INFO));
    }

    @Test
    public void pointsGoToAFoundUser() throws Exception {
        // Seeds the user search answer that maps the account bob123 to the nick Bob.
        standIn.seed("<query xmlns='jabber:iq:search:user'><item jid='bob123@mk' nick='Bob'/></query>");
        PointsTransferActivity screen = Robolectric.buildActivity(PointsTransferActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_uid)).setText("bob123");
        ((EditText) screen.findViewById(R.id.edit_point)).setText("5000");
        screen.findViewById(R.id.button_transfer_points).performClick();

        // bob is found: the transfer to him is confirmed
        final String query = screen.getString(R.string.string_transfer_points_transfer_query_msg, "Bob", "bob123", 5000L);
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, query) != null);
        // Confirms by clicking the dialog's dialog_accp text.
        StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, screen.getString(R.string.dialog_accp)).performClick();
        // The transfer request is only checked after confirmation, and it must name the searched
        // account.
        assertEquals("bob123", StandIn.sent(Events.ACTION_REQUEST_TRANSFER_POINTS).getStringExtra("uid"));
        final String done = screen.getString(R.string.string_transfer_points_transfer_success_msg, "Bob", "bob123", 5000L);
        StandIn.waitFor(() -> StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, done) != null);
    }

    @Test
    public void recordsAreListedByDay() throws Exception {
        // A fixed epoch millisecond value, with yesterday exactly 86,400,000 ms earlier, places
        // the two records on different days.
        long today = 1700000000000L;
        long yesterday = today - 24 * 3600 * 1000L;
        standIn.seed("<records xmlns='jabber:moblove:consume:records'>"
                + "<record consumeGold='-60' consumeReason='Rose' time='" + today + "'/>"
                + "<record consumeGold='600' consumeReason='Recharge' time='" + yesterday + "'/></records>");
        MyConsumptionRecords screen = Robolectric.buildActivity(MyConsumptionRecords.class).setup().get();
        // Formats in the JVM default time zone, so the expected header matches a screen that
        // formats in the same zone.
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
        // each day's header above its record
        StandIn.waitFor(() -> screen.listLayout.getChildCount() == 4);
        assertNotNull(StandIn.find(screen.listLayout.getChildAt(0), TextView.class, day.format(new Date(today))));
        assertNotNull(StandIn.find(screen.listLayout.getChildAt(1), TextView.class, "Rose"));
        assertNotNull(StandIn.find(screen.listLayout.getChildAt(2), TextView.class, day.format(new Date(yesterday))));
        assertNotNull(StandIn.find(screen.listLayout.getChildAt(3), TextView.class, "Recharge"));
    }
}
