/*
 * Shows a grid of candidate users through a ProposeAdapter bound to this activity's users list and
 * handler, and takes the user through proposing to one of them. Each onResume broadcasts a request
 * for the stone user list, and the answer arrives at a receiver registered in onCreate. That
 * receiver, the handler, the dialog callbacks and SendProposeTask are helper objects built with
 * this activity, and the package-visible fields and final methods are within their reach.
 * handleWeddingInfo reads the marriage state from an event and chooses between a confirm dialog, a
 * follow-up screen and a toast. Each exit path unregisters the receiver.
 */
package com.elvavan.cnmeach.module.friendliness;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.DialogCallback;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.module.marry.ProposeActivity;
import com.elvavan.cnmeach.module.marry.WeddingCerArrangeActivity;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.dalrira.MarryInfo;
import net.dalrira.Stone;
import net.calnovan.ALXmppEvent;

public class SelectProposeObjectActivity extends BaseActivity implements View.OnClickListener {
  private ImageButton backButton;
  private ImageButton editOrSaveButton;
  private TextView titleView;
  private TextView topNoticeView;
  private GridView gridView;
  /**
   * The adapter shares users and handler with this activity, so entries put into users appear in
   * the grid and the rows' what 5 messages arrive at handler.
   */
  ProposeAdapter adapter;
  ArrayList<User> users = new ArrayList<User>();
  /**
   * Must be set before showProposeConfirmDialog or gotoProposePage, which dereference it; it is
   * also the obj key when messages 3 and 4 are removed.
   */
  User selectedUser;
  /**
   * The fail and sincerity dialogs read its rank, so it must be non-null when they are shown.
   */
  Stone stone;
  /**
   * Set by handleWeddingInfo from event data; gotoWeddingArrange does nothing while it is null.
   */
  private MarryInfo marryInfo;
  private Handler handler = new SelectProposeObjectHandler(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    App.registerActivity(this, "SelectProposeObjectActivity");
    setContentRes(R.layout.select_propose_object_layout);
    initViews();
    initTitle();
    bindListeners();
    // The receiver is registered here, before onResume sends the first request.
    registerStoneReceiver();
  }

  private void initViews() {
    backButton = (ImageButton) findViewById(R.id.view_back);
    editOrSaveButton = (ImageButton) findViewById(R.id.btn_edit_or_save);
    titleView = (TextView) findViewById(R.id.title);
    topNoticeView = (TextView) findViewById(R.id.top_notice);
    gridView = (GridView) findViewById(R.id.gridview);
    adapter = new ProposeAdapter(users, handler);
    gridView.setAdapter(adapter);
  }

  private void initTitle() {
    editOrSaveButton.setImageResource(R.drawable.info_white_title);
    showView(editOrSaveButton);
    titleView = (TextView) findViewById(R.id.title);
    showText(titleView, getString(R.string.string_select_propose_object));
  }

  @Override
  protected void onResume() {
    // The list is requested on every resume, so it is reloaded each time the screen returns to the
    // foreground.
    requestStoneUserList();
    super.onResume();
  }

  private DialogCallback confirmListener = new ConfirmDialogListener(this);

  private void bindListeners() {
    backButton.setOnClickListener(this);
    editOrSaveButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.view_back:
      finish();
      break;
    case R.id.btn_edit_or_save:
      openIntroductionPage(getString(R.string.string_marry_introduction_url));
      break;
    default:
      break;
    }
  }

  private void openIntroductionPage(String url) {
    WebViewManager.getInstance().gotoRenownValueActivity(this, url);
  }

  /**
   * Like the other one-button notices in this class, the left button gets dialog_know and a
   * listener that holds the dialog util, and the right button gets an empty label.
   */
  final void showSelfMarryDialog() {
    String message = getString(R.string.string_newfriendinfo_me_marry_content);
    AlertDialogUtil util = new AlertDialogUtil(this, false, false,
        getString(R.string.string_request_propose_fail), message);
    util.setLeftButtonName(getString(R.string.dialog_know));
    util.setLeftKeyListener(new SelfMarryDialogListener(this, util));
    util.setRightButtonName("");
    util.showDialog();
  }

  final void showAlreadyProposedDialog() {
    String message = getString(R.string.string_newfriendinfo_has_propose_for_other);
    AlertDialogUtil util = new AlertDialogUtil(this, false, false,
        getString(R.string.string_request_propose_fail), message);
    util.setLeftButtonName(getString(R.string.dialog_know));
    util.setLeftKeyListener(new AlreadyProposedDialogListener(this, util));
    util.setRightButtonName("");
    util.showDialog();
  }

  /**
   * The nick fills the message placeholder, so selectedUser must be set; confirmListener handles
   * the left button.
   */
  final void showProposeConfirmDialog() {
    String message = String
        .format(getString(R.string.string_propose_confim_dialog_message), selectedUser.getNick());
    AlertDialogCreator ac = AlertDialogCreator.createTwoButtonNormalDialog(SelectProposeObjectActivity.this, false);
    ac.setTitle(getString(R.string.string_propose));
    ac.setMessage(message);
    ac.setLeftKeyListener(confirmListener);
    ac.showDialog();
  }

  /**
   * Passes the own jid, the chosen user's jid under "marJid" and that user's avatar to
   * ProposeActivity.
   */
  final void gotoProposePage() {
    Intent intent = new Intent(this, ProposeActivity.class);
    intent.putExtra("jid", App.myVcard.getJid());
    intent.putExtra("marJid", selectedUser.getJid());
    intent.putExtra("avatar", selectedUser.getmAvatar());
    startMyActivity(intent);
  }

  final void showProposeFailDialog() {
    String message_temp = getString(R.string.string_propose_fail_dialog_message);
    // When the own sex is exactly "male", the first placeholder gets string_she; any other value
    // gets string_he. The second placeholder is the stone rank, and getSex() must not return null,
    // since equals is called on it.
    String message = App.myVcard.getSex().equals("male") ? String.format(message_temp,
        getString(R.string.string_she), stone.getRank()) : String.format(message_temp,
        getString(R.string.string_he), stone.getRank());
    AlertDialogUtil util = new AlertDialogUtil(this, false, false, getString(R.string.string_propose),
        message);
    util.setLeftButtonName(getString(R.string.dialog_know));
    util.setLeftKeyListener(new ProposeFailDialogListener(this, util));
    util.setRightButtonName("");
    util.showDialog();
  }

  private void showWaitProductDialog() {
    String message = getString(R.string.string_newfriendinfo_propose_wait_product_content);
    AlertDialogUtil util = new AlertDialogUtil(this, false, false,
        getString(R.string.string_newfriendinfo_propose_wait_product), message);
    util.setLeftButtonName(getString(R.string.dialog_know));
    util.setLeftKeyListener(new WaitProductDialogListener(this, util));
    util.setRightButtonName("");
    util.showDialog();
  }

  /**
   * Both sincerity dialogs format the stone rank into their message and replace the left button's
   * label and listener: this one leads to viewing the stone, the next one to making one.
   */
  final void showMadingSincerityDialog() {
    String message = String.format(getString(R.string.string_mading_sincerity_dialog_message),
        stone.getRank());
    AlertDialogCreator ac = AlertDialogCreator.createTwoButtonNormalDialog(SelectProposeObjectActivity.this, false);
    ac.setTitle(getString(R.string.string_propose));
    ac.setMessage(message);
    ac.setLeftButtonName(getString(R.string.string_look_sincerity_stone));
    ac.setLeftKeyListener(lookStoneListener);
    ac.showDialog();
  }

  final void showNotMadeSincerityDialog() {
    String message = String.format(getString(R.string.string_not_made_sincerity_dialog_message),
        stone.getRank());
    AlertDialogCreator ac = AlertDialogCreator.createTwoButtonNormalDialog(SelectProposeObjectActivity.this, false);
    ac.setTitle(getString(R.string.string_propose));
    ac.setMessage(message);
    ac.setLeftButtonName(getString(R.string.string_made_sincerity_stone));
    ac.setLeftKeyListener(madeStoneListener);
    ac.showDialog();
  }

  private DialogCallback lookStoneListener = new LookSincerityStoneCallback(this);

  private DialogCallback madeStoneListener = new MakeSincerityStoneCallback(this);

  /**
   * The intent is built first but is started only when marryInfo is present, carrying the own jid
   * and the lover's jid.
   */
  private void gotoWeddingArrange() {
    Intent intent = new Intent(SelectProposeObjectActivity.this, WeddingCerArrangeActivity.class);
    if (marryInfo != null) {
      intent.putExtra("jid", App.myVcard.getJid());
      intent.putExtra("otherJid", marryInfo.getLoverJid());
      startMyActivity(intent);
    }
  }

  /**
   * finish, myNoTranstionFinish and onDestroy each unregister the receiver; the repeated calls are
   * tolerated because unregisterStoneReceiver swallows the exception Android throws for a receiver
   * that is no longer registered.
   */
  @Override
  public void finish() {
    unregisterStoneReceiver();
    App.unregisterActivity(SelectProposeObjectActivity.this);
    super.finish();
  }

  @Override
  public void myNoTranstionFinish() {
    unregisterStoneReceiver();
    App.unregisterActivity(SelectProposeObjectActivity.this);
    super.myNoTranstionFinish();
  }

  @Override
  protected void onDestroy() {
    // clear also empties users, since the adapter holds the same list.
    if (adapter != null) adapter.clear();
    if (handler != null) removeHandlerMessages();
    unregisterStoneReceiver();
    super.onDestroy();
  }

  /**
   * Messages 1, 2 and 5 are removed whatever their obj. Messages 3 and 4 are removed only when
   * their obj is the current selectedUser; if selectedUser is null, every 3 and 4 is removed,
   * because a null object matches all. The what 5 messages are the ones posted by the adapter's
   * rows.
   */
  private void removeHandlerMessages() {
    handler.removeMessages(1);
    handler.removeMessages(2);
    handler.removeMessages(3, selectedUser);
    handler.removeMessages(4, selectedUser);
    handler.removeMessages(5);
  }

  // Stone Request and Response
  private BroadcastReceiver stoneReceiver = new SelectProposeObjectReceiver(this);

  /**
   * Listens only for the stone user list result action.
   */
  private void registerStoneReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(Events.NOTIFY_UI_GET_STONE_USER_LIST_RESULT);
    registerReceiver(stoneReceiver, filter);
  }

  private void unregisterStoneReceiver() {
    try {
      unregisterReceiver(stoneReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * When offline, neither the progress indicator nor the request is issued, and the grid keeps its
   * current entries.
   */
  private void requestStoneUserList() {
    if (App.isNetAviable()) {
      showLoadingProgress();
      Intent intent = new Intent(Events.ACTION_REQUEST_SINCERITY_STONE_USER_LIST);
      sendBroadcast(intent);
    }
  }

  /**
   * The task starts only when the network is available; from goes to its constructor, and its
   * single execute argument is an empty string.
   */
  final void sendPropose(final String from) {
    if (App.isNetAviable()) {
      new SendProposeTask(this, from).execute(new String[] { "" });
    }
  }

  @Override
  public void handleWeddingInfo(ALXmppEvent event) {
    // super.handleWeddingInfo runs first, then the loading indicator started by a request is
    // dismissed before the result is read.
    super.handleWeddingInfo(event);
    dismissLoadingProgress();
    switch (event.getIntData()) {
    // Int data 0 carries a MarryInfo in data2; its state, together with whether the own jid is the
    // applicant or the lover, decides the reaction.
    case 0: {
      marryInfo = (MarryInfo) event.getData2();
      switch (marryInfo.getState()) {
      case 0:
      case 3:
        showProposeConfirmDialog();
        break;
      // In state 1 the applicant sees the wait dialog, the lover sees only a toast, and any other
      // user goes on to the confirm dialog.
      case 1:
        if (marryInfo.getApplicant().equals(App.myVcard.getJid())) {
          showWaitProductDialog();
        } else if (marryInfo.getLoverJid().equals(App.myVcard.getJid())) {
          ToastManager.getInstance().showToast(getString(R.string.string_other_side_has_propose_for_me));
        } else {
          /**
           * 当结婚状态为结婚中时,选择向其他人求婚
           */
          showProposeConfirmDialog();
        }
        break;
      // In state 2 only the applicant moves on, to the wedding arrangement screen; the lover and
      // anyone else get a toast.
      case 2:
        if (marryInfo.getApplicant().equals(App.myVcard.getJid())) {
          gotoWeddingArrange();
        } else if (marryInfo.getLoverJid().equals(App.myVcard.getJid())) {
          ToastManager.getInstance().showToast(getString(R.string.string_wait_other_side_wedding_arrange));
        } else {
          ToastManager.getInstance().showToast(getString(R.string.string_other_side_agree_other_propose));
        }
        break;
      case 4:
      case 5:
      case 6:
        ToastManager.getInstance().showToast(getString(R.string.string_other_side_agree_other_propose));
        break;
      default:
        break;
      }
    }
      break;
    // 101 is the only other code handled, and it only shows a toast; any other value is ignored.
    case 101: {
      ToastManager.getInstance().showToast(getString(R.string.stirng_no_exits_marry_info));
    }
      break;
    default:
      break;
    }
  }

}
