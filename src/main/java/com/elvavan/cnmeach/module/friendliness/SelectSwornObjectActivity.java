/*
 * Lets the user pick fellows from the shared App.canWithMeSworn list and broadcasts their
 * usernames, either to form a sworn group or to add members to the group named by the intimateId
 * extra. onCreate registers a receiver for five result actions, asks for the group details when an
 * id was passed, and always asks for the sworn condition. Results come back through
 * SelectSwornObjectReceiver, which is built with this activity and can reach the package-visible
 * fields and the static call methods. onStart rebuilds the list each time, the failure methods
 * swap in a fresh adapter over the failing fellows, and returnIntimateResult ends the screen with
 * result code 100.
 */
package com.elvavan.cnmeach.module.friendliness;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;

import java.util.ArrayList;

import net.dalrira.Fellow;
import net.dalrira.Intimate;

public class SelectSwornObjectActivity extends BaseActivity implements View.OnClickListener {
  private ImageButton backButton;
  private ImageButton editOrSaveButton;
  private ImageView inviteSwornFailImage;
  private TextView titleView;
  private LinearLayout noSwornLayout;
  private ListView listView;
  TextView noticeUpText;
  TextView noticeButtomText;

  /**
   * Created once by refreshList; the failure methods replace it with a new adapter over the
   * failing fellows.
   */
  MyIntimateFriendAdapter adapter;
  /**
   * After refreshList this points at App.canWithMeSworn itself, not at a copy, so changes made
   * through it reach the shared list.
   */
  ArrayList<Fellow> fellows;
  int count;
  /**
   * Formatted into the bottom notice of both failure views.
   */
  String condition;
  private String intimateId;
  Intimate intimate;
  /**
   * Key under which bitmap cache entries are cleared in onDestroy.
   */
  private final String tag = "SelectSwornObjectActivity";
  /**
   * Holds the chosen fellows whose usernames the request methods send; finish empties it.
   */
  ArrayList<Fellow> selectedFellows = new ArrayList<Fellow>();
  boolean addMemberMode = false; // 来自添加组员的入口

  /**
   * Static bridges that let other classes in the package call the instance methods through an
   * activity reference.
   */
  static void callShowFailList(SelectSwornObjectActivity activity, ArrayList list) {
    activity.showFailList(list);
  }

  static void callReturnIntimateResult(SelectSwornObjectActivity activity, Intimate intimate) {
    activity.returnIntimateResult(intimate);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    App.registerActivity(this, "SelectSwornObjectActivity");
    setContentRes(R.layout.select_sworn_object_layout);
    intimateId = getIntent().getStringExtra("intimateId");

    findViews();
    initViews();
    bindListeners();
    registerReceivers();

    // The details are requested only when an id was passed; the condition is requested either way.
    if (intimateId != null && !TextUtils.isEmpty(intimateId)) {
      requestSwornDetails(intimateId);
    }

    requestSwornCondition();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // refreshList runs on every start, so the list and its check marks are reset whenever the
    // screen becomes visible again.
    refreshList();
  }

  @Override
  public void finish() {
    unregisterReceivers();
    selectedFellows.clear();
    super.finish();
  }

  @Override
  protected void onDestroy() {
    // super.onDestroy runs first, then the receiver is unregistered again; this is harmless after
    // finish because unregisterReceivers swallows the exception.
    super.onDestroy();
    unregisterReceivers();
    App.getApplication(this).getBitmapCache().clear(true, tag);
  }

  private void initViews() {
    showText(titleView, getString(R.string.string_select_sworn_object_text));
    showView(editOrSaveButton);
  }

  private void refreshList() {
    // The old list is emptied only when it is a separate object, because clearing it while it is
    // App.canWithMeSworn would wipe the source list that is about to be shown.
    if (fellows != null && fellows != App.canWithMeSworn) {
      fellows.clear();
    }
    if (App.canWithMeSworn.size() > 0) {
      showView(listView);
      hideView(noSwornLayout);
      fellows = App.canWithMeSworn;
      // Change All Fellow not selected before show.
      for (Fellow f : fellows) {
        f.setChecked(false);
      }
      // Because the adapter holds the same list reference, later refreshes only need
      // notifyDataSetChanged.
      if (adapter == null) {
        adapter = new MyIntimateFriendAdapter(this, fellows, true, false);
        listView.setAdapter(adapter);
      } else {
        adapter.notifyDataSetChanged();
      }
    } else {
      // With no candidates, the top area, the list and the action button are hidden and the empty
      // layout is shown.
      hideView(R.id.top_content_layout);
      hideView(R.id.list_view);
      hideView(editOrSaveButton);
      showView(noSwornLayout);
    }
  }

  private void registerReceivers() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Events.NOTIFY_UI_GET_WITH_MY_FRIEND_SWORN_IS_SUCCESS);
    intentFilter.addAction(Events.NOTIFY_UI_GET_SWORN_COMPLETE);
    intentFilter.addAction(Events.NOTIFY_UI_ADD_SWORN_MEMBER_RESULT);
    intentFilter.addAction(Events.NOTIFY_UI_SWORN_DETAILS_RESULT);
    intentFilter.addAction(Events.NOTIFY_UI_SWORN_CONDITION_RESULT);
    registerReceiver(receiver, intentFilter);
  }

  private void unregisterReceivers() {
    try {
      unregisterReceiver(receiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void requestSwornCondition() {
    if (App.isNetAviable()) {
      Intent intent = new Intent(Events.ACTION_REQUEST_GET_SWORN_CONDITION);
      sendBroadcast(intent);
    }
  }

  private void requestSwornDetails(String intimateId) {
    if (App.isNetAviable()) {
      Intent intent = new Intent(Events.ACTION_REQUEST_SWORN_DETAILS);
      intent.putExtra("swornId", intimateId);
      showLoadingProgress();
      sendBroadcast(intent);
    }
  }

  /**
   * Shows a failure title, the notices and a red top notice, then swaps in a new adapter over the
   * given fellows with the flags false and true, where the selection adapter uses true and false.
   */
  void showFailList(ArrayList<Fellow> fellows) {
    hideView(editOrSaveButton);
    showView(inviteSwornFailImage);
    showText(titleView, getString(R.string.string_sworn));
    showText(noticeUpText, getString(R.string.string_sorry_not_full_sworn_factor));
    showText(noticeButtomText, String.format(getString(R.string.string_sorry_not_full_sworn_factor_buttom_text), condition));
    setTextColor(R.id.notice_up_text, "#ff0000");
    if (adapter != null) {
      adapter = null;
    }

    adapter = new MyIntimateFriendAdapter(this, fellows, false, true);
    adapter.notifyDataSetChanged();
    listView.setAdapter(adapter);
  }

  /**
   * Shows the same failure header as showFailList, but builds the adapter with both flags false,
   * marks the failure as relation-based when isRelation is true and experience-based otherwise,
   * and passes the notice text.
   */
  final void showFailResult(ArrayList<Fellow> fellows, boolean isRelation, String noticeText) {
    hideView(editOrSaveButton);
    showView(inviteSwornFailImage);
    showText(titleView, getString(R.string.string_sworn));
    showText(noticeUpText, getString(R.string.string_sorry_not_full_sworn_factor));
    showText(noticeButtomText, String.format(getString(R.string.string_sorry_not_full_sworn_factor_buttom_text), condition));
    setTextColor(R.id.notice_up_text, "#ff0000");
    if (adapter != null) {
      adapter = null;
    }

    adapter = new MyIntimateFriendAdapter(this, fellows, false, false);
    if (isRelation) {
      adapter.setFailForRelation(true);
      adapter.setFailForExp(false);
    } else {
      adapter.setFailForExp(true);
      adapter.setFailForRelation(false);
    }
    adapter.setNoticeContent(noticeText);
    adapter.notifyDataSetChanged();
    listView.setAdapter(adapter);
  }

  private void findViews() {
    backButton = (ImageButton) findViewById(R.id.view_back);
    editOrSaveButton = (ImageButton) findViewById(R.id.btn_edit_or_save);
    inviteSwornFailImage = (ImageView) findViewById(R.id.invite_sworn_fail);
    listView = (ListView) findViewById(R.id.list_view);
    noSwornLayout = (LinearLayout) findViewById(R.id.no_sworn_person_record);
    titleView = (TextView) findViewById(R.id.title);
    noticeUpText = (TextView) findViewById(R.id.notice_up_text);
    noticeButtomText = (TextView) findViewById(R.id.notice_buttom_text);
  }

  private void bindListeners() {
    backButton.setOnClickListener(this);
    editOrSaveButton.setOnClickListener(this);
    listView.setOnItemClickListener(new SelectSwornObjectItemClickListener(this));
  }

  /**
   * When offline, nothing happens. With an empty selection, a toast is shown and neither the
   * request nor the progress indicator is issued; otherwise each selected fellow's username goes
   * into the "jids" list.
   */
  private void requestWithMeSworn() {
    if (App.isNetAviable()) {
      Intent intent = new Intent(Events.ACTION_REQUEST_GET_WITH_MY_FRIEND_SWORN);
      ArrayList<String> jids = new ArrayList<String>();
      if (selectedFellows != null && selectedFellows.size() > 0) {
        for (Fellow fellow : selectedFellows) {
          jids.add(fellow.getUsername());
        }
        intent.putStringArrayListExtra("jids", jids);
        showLoadingProgress();
        sendBroadcast(intent);
      } else {
        ToastManager.getInstance().showToast(getString(R.string.string_person_num_error));
      }
    }
  }

  /**
   * Same checks as requestWithMeSworn, plus the group id under "intimateId".
   */
  private void requestAddMember(String intimateId) {
    if (App.isNetAviable()) {
      Intent intent = new Intent(Events.ACTION_REQUEST_ADD_SWORN_MEMBER);
      ArrayList<String> jids = new ArrayList<String>();
      if (selectedFellows != null && selectedFellows.size() > 0) {
        showLoadingProgress();
        for (Fellow fellow : selectedFellows) {
          jids.add(fellow.getUsername());
        }
        intent.putExtra("intimateId", intimateId);
        intent.putStringArrayListExtra("jids", jids);
        sendBroadcast(intent);
      } else {
        ToastManager.getInstance().showToast(getString(R.string.string_person_num_error));
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.view_back:
      finish();
      break;
    case R.id.btn_edit_or_save:
      // The action button sends an add-member request in add-member mode and a new sworn request
      // otherwise.
      if (addMemberMode) {
        requestAddMember(intimateId);
      } else {
        requestWithMeSworn();
      }
      break;
    default:
      break;
    }
  }

  private BroadcastReceiver receiver = new SelectSwornObjectReceiver(this);

  /**
   * Returns the group id under "intimateId" with result code 100; finish then unregisters the
   * receiver and clears the selection.
   */
  void returnIntimateResult(Intimate intimate) {
    Intent intent = new Intent();
    intent.putExtra("intimateId", intimate.getId());
    setResult(100, intent);
    finish();
  }
}
