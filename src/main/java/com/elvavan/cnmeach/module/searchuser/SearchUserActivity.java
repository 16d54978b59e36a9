/*
 * Offers the ways to find users: typing an id, picking a condition (same city, same occupation,
 * constellation, interests), advanced search, or a random draw. Id and condition searches start
 * SearchResultActivity with a "type" code and a title. Interest search first goes through
 * MyInterestActivity and continues in onActivityResult. The random draw is the one search answered
 * on this screen: a broadcast request whose reply, caught by the receiver registered in onCreate,
 * fills the SeachResultFragment, which stays hidden until users arrive.
 */
package com.elvavan.cnmeach.module.searchuser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.searchuser.entity.Interest;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

public class SearchUserActivity extends TitleBarActivity {

    /**
     * Request code for MyInterestActivity when started from this screen, by the hobby button or
     * from the no-hobby prompt; handled in onActivityResult.
     */
    public static final int START_MYINTEREST_CODE = 72;
    /**
     * Passed as the "interest" extra to MyInterestActivity, both from here and from
     * SearchResultActivity.
     */
    public static final int FOME_CHATHALL_VIEW = 121920;
    ScrollView contentScroll;
    SeachResultFragment resultFragment;
    boolean isStopped = false;
    private ImageView messageHintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "SearchUserActivity");
        setTitleBarActivityContentView(R.layout.search_user_activity);
        setSligConfig(SligConfig.NON);
        leftUseImageButton(false);
        showTitleBar();
        setLeftButtonBackgroug(R.drawable.setting_navi_bar_button);
        setCenterTextViewMessage("搜索用户");
        initViews();
        loadBitmapDrawable();
        // Registered once here, before onClick can send any random-draw request.
        registerSearchReceiver();
        setFinishActivityRequest(true);
    }

    @Override
    protected void onResume() {
        setupView(null);
        isStopped = false;
        super.onResume();
    }

    @Override
    protected void onStop() {
        isStopped = true;
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
        unregisterSearchReceiver();
    }

    @Override
    protected void onDestroy() {
        unregisterSearchReceiver();
        super.onDestroy();
    }

    @Override
    public void myNoTranstionFinish() {
        super.myNoTranstionFinish();
        unregisterSearchReceiver();
    }

    /**
     * Both finish paths and onDestroy unregister the receiver. The catch covers the case where
     * another path has already done so.
     */
    private void unregisterSearchReceiver() {
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts on any result code, as long as the data carries a "list" extra.
        if (requestCode == START_MYINTEREST_CODE) {
            if (data != null) {
                ArrayList<Interest> list = (ArrayList<Interest>) data.getSerializableExtra("list");
                if (list != null) {
                    String interstId = null;
                    String interstName = null;

                    // Ids are joined with commas (ids 3 and 7 give "3,7") and names with the
                    // separator shown. An empty list leaves the key null.
                    for (Interest bean : list) {
                        if (interstId != null) {
                            interstId = interstId + "," + bean.getInterest_id();
                            interstName = interstName + "、" + bean.getInterest_name();
                        } else {
                            interstId = bean.getInterest_id();
                            interstName = bean.getInterest_name();
                        }

                    }
                    UmengUtils.onEvent(this, "SEARCH_USER_INTEREST_FILTER", null, null);
                    Intent it = new Intent(this, SearchResultActivity.class);

                    // Hands the chosen interests to the result screen as an INTERESTS search; the
                    // result screen can later replace them through its own choose_again flow.
                    it.putExtra("type", SearchResultActivity.INTERESTS);
                    it.putExtra("title", getString(R.string.hobby_filter));
                    it.putExtra("key", interstId);
                    it.putExtra("hobby", interstName);

                    startMyActivity(it);
                }
            }
        }
    }


    private void initViews() {
        setDefaultListener();
        contentScroll = (ScrollView) findViewById(R.id.sl_content);

        final EditText edit = (EditText) findViewById(R.id.input);
        // The result fragment is declared in the layout and hidden at once. The receiver shows it
        // only when a random draw returns users.
        resultFragment = (SeachResultFragment) getFragmentManager().findFragmentById(R.id.seachResuleFragment);
        getFragmentManager().beginTransaction().hide(resultFragment).commit();
        edit.requestFocus();

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter with empty text is not consumed, so default key handling continues. For
                // non-empty text, both the down and up events are consumed but only ACTION_DOWN
                // launches the search, giving one launch per key press.
                if ((keyCode == KeyEvent.KEYCODE_ENTER)) {

                    if (edit.getText().toString().length() == 0) {
                        return false;
                    }
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }

                    String value = edit.getText().toString();
                    // The raw text, untrimmed, becomes the key of a MEACH_ID search.
                    Intent it = new Intent(SearchUserActivity.this, SearchResultActivity.class);
                    it.putExtra("type", SearchResultActivity.MEACH_ID);
                    it.putExtra("title", getString(R.string.meach_id));
                    it.putExtra("key", value);
                    startActivity(it);

                    return true;
                }
                return false;
            }
        });

        messageHintView = (ImageView) findViewById(R.id.iv_message_hint);

        // Each button is handled by onClick below; view_back is wired through
        // setViewOnclickListener from the base class.
        this.findViewById(R.id.btn_old_lad).setOnClickListener(this);
        this.findViewById(R.id.btn_same_occupation).setOnClickListener(this);
        this.findViewById(R.id.btn_constellation).setOnClickListener(this);
        this.findViewById(R.id.btn_search_by_hobby).setOnClickListener(this);
        this.findViewById(R.id.btn_search_by_random).setOnClickListener(this);
        this.findViewById(R.id.btn_advance_search).setOnClickListener(this);
        this.setViewOnclickListener(R.id.view_back, this);
    }

    private void registerSearchReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_RECEIVE_AVENTURE_USER);
        registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Events.NOTIFY_UI_RECEIVE_AVENTURE_USER.equals(action)) {
                // Closes the progress shown when the random request was sent. An empty or missing
                // list only shows a toast and leaves the fragment as it was.
                dismissLoadingProgress();
                ArrayList<User> temUserList = (ArrayList<User>) intent.getExtras().get("userlist");
                if (temUserList == null || temUserList.size() == 0) {
                    android.widget.Toast.makeText(SearchUserActivity.this,
                            SearchUserActivity.this.getString(R.string.no_member_find), android.widget.Toast.LENGTH_SHORT).show();
                } else {
                    resultFragment.showUsers(temUserList);
                    // commitAllowingStateLoss is used because a reply can arrive after the
                    // activity's state has been saved, where commit would throw
                    // IllegalStateException.
                    getFragmentManager().beginTransaction().show(resultFragment).commitAllowingStateLoss();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.chat_main_search_button:
                intent.setClass(SearchUserActivity.this, FindByAccountActivity.class);
                startActivity(intent);
                // Opens FindByAccountActivity with no transition animation.
                this.overridePendingTransition(0, 0);
                break;
            case R.id.btn_old_lad:
                UmengUtils.onEvent(this, "SEARCH_USER_BY_CONDITION", new String[]{"条件"},
                        new String[]{"同城"});

                // City search needs a non-empty province in the user's vcard. Otherwise the
                // no_city prompt is shown.
                if (App.myVcard.getProvince().length() == 0) {
                    showPromptDialog(R.string.no_city);
                } else {
                    intent.setClass(this, SearchResultActivity.class);
                    intent.putExtra("title", getString(R.string.string_old_lad));
                    intent.putExtra("type", SearchResultActivity.OLD_LAD);
                    startMyActivity(intent);
                }
                break;
            case R.id.btn_same_occupation:
                UmengUtils.onEvent(this, "SEARCH_USER_BY_CONDITION", new String[]{"条件"},
                        new String[]{"同行"});

                // Occupation search needs a job with a non-empty name. The null check comes first,
                // so getname is never called on a missing job.
                if (App.myVcard.getJob() == null || App.myVcard.getJob().getname().length() == 0) {
                    showPromptDialog(R.string.no_job);
                } else {
                    intent.setClass(this, SearchResultActivity.class);
                    intent.putExtra("title", getString(R.string.string_same_occupation));
                    intent.putExtra("type", SearchResultActivity.SAME_OCCUPATION);
                    startMyActivity(intent);
                }
                break;
            case R.id.btn_constellation:
                UmengUtils.onEvent(this, "SEARCH_USER_BY_CONDITION", new String[]{"条件"},
                        new String[]{"星座"});
                // Constellation search has no precondition and opens the result screen directly.
                intent.setClass(this, SearchResultActivity.class);
                intent.putExtra("title", getString(R.string.string_constellation));
                intent.putExtra("type", SearchResultActivity.CONSTELLATION);
                startMyActivity(intent);
                break;
            case R.id.btn_search_by_hobby:
                UmengUtils.onEvent(this, "SEARCH_USER_BY_CONDITION", new String[]{"条件"},
                        new String[]{"爱好"});

                // Interest search needs at least one interest on the user's vcard. It then opens
                // MyInterestActivity for a result instead of the result screen, and
                // onActivityResult starts SearchResultActivity with the chosen interests.
                if (App.myVcard.getInterests().size() == 0) {
                    showPromptDialog(R.string.no_hobby);
                } else {
                    intent.setClass(SearchUserActivity.this, MyInterestActivity.class);
                    intent.putExtra("interest", FOME_CHATHALL_VIEW);
                    startActivityForResult(intent, START_MYINTEREST_CODE);
                }
                break;
            case R.id.btn_advance_search:
                startAdvanceSearch();
                break;
            case R.id.btn_search_by_random:
                UmengUtils.onEvent(this, "SEARCH_USER_BY_RANDOM", null, null);
                // When sending is disabled nothing happens and no progress is shown. Otherwise the
                // reply arrives through the receiver, which dismisses the progress.
                if (App.isSendDataEnable()) {
                    showLoadingProgress();
                    sendBroadcast(new Intent(Events.ACTION_REQUEST_GET_AVENTURE_USER));
                }

                break;
        }
    }

    /**
     * Shows the missing-profile prompt in one of two dialog styles, chosen by App.isUseNewDialog.
     * In both, confirming compares the resolved message text with the no_city, no_job and no_hobby
     * strings to pick DefaultCityActivity, EditProfession or MyInterestActivity. The routing
     * therefore relies on those three texts being different.
     */
    private void showPromptDialog(int msgStrId) {
        if (!App.isUseNewDialog) {
            final int msg = msgStrId;
            final AlertDialogUtil util = new AlertDialogUtil(SearchUserActivity.this, true, false,
                    SearchUserActivity.this.getString(R.string.home_dialog_title),
                    SearchUserActivity.this.getString(msg));
            util.setPostiveButtonName(SearchUserActivity.this
                    .getString(R.string.dialog_accp));
            util.setPostiveButtonListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A message that resolves to empty text skips the routing, and the dialog is
                    // just closed.
                    if (!TextUtils.isEmpty(SearchUserActivity.this.getString(msg).toString())) {
                        if (SearchUserActivity.this.getString(msg).equals(SearchUserActivity.this.getString(R.string.no_city))) {
                            Intent it = new Intent(SearchUserActivity.this, DefaultCityActivity.class);
                            startActivity(it);
                        } else if (SearchUserActivity.this.getString(msg).equals(
                                SearchUserActivity.this.getString(R.string.no_job))) {
                            Intent it = new Intent(SearchUserActivity.this, EditProfession.class);
                            startActivity(it);
                        } else if (SearchUserActivity.this.getString(msg).equals(
                                SearchUserActivity.this.getString(R.string.no_hobby))) {
                            Intent it = new Intent(SearchUserActivity.this, MyInterestActivity.class);
                            it.putExtra("interest", SearchUserActivity.FOME_CHATHALL_VIEW);
                            // Started for a result under START_MYINTEREST_CODE, so choosing
                            // interests here leads straight into an interest search through
                            // onActivityResult.
                            startActivityForResult(it, START_MYINTEREST_CODE);
                        }
                    }
                    // The old-style dialog closes after the positive button's routing; the
                    // negative button only closes it.
                    util.cancel();
                }
            });
            util.setNegativeButtonName(SearchUserActivity.this
                    .getString(R.string.dialog_cancel));
            util.setNegativeButtonListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    util.cancel();
                }
            });
            util.showDialog();
        } else {
            AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(SearchUserActivity.this, false);
            creator.setTitle(SearchUserActivity.this.getString(R.string.home_dialog_title));
            final int msg = msgStrId;
            creator.setMessage(SearchUserActivity.this.getString(msg));
            // The new-style dialog's left key carries the same routing as the positive button of
            // the old style.
            creator.setLeftKeyListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(SearchUserActivity.this.getString(msg).toString())) {
                        if (SearchUserActivity.this.getString(msg).equals(
                                SearchUserActivity.this.getString(R.string.no_city))) {
                            Intent it = new Intent(SearchUserActivity.this, DefaultCityActivity.class);
                            startActivity(it);
                        } else if (SearchUserActivity.this.getString(msg).equals(
                                SearchUserActivity.this.getString(R.string.no_job))) {
                            Intent it = new Intent(SearchUserActivity.this, EditProfession.class);
                            startActivity(it);
                        } else if (SearchUserActivity.this.getString(msg).equals(
                                SearchUserActivity.this.getString(R.string.no_hobby))) {
                            Intent it = new Intent(SearchUserActivity.this, MyInterestActivity.class);
                            it.putExtra("interest", SearchUserActivity.FOME_CHATHALL_VIEW);
                            startActivityForResult(it, START_MYINTEREST_CODE);
                        }
                    }
                }
            });
			creator.showDialog();
		}
	}

    private void startAdvanceSearch() {
        // Opens AdvanceSearchActivity with no extras.
        Intent it = new Intent(this, AdvanceSearchActivity.class);

        startMyActivity(it);
    }

    @Override
    public void handleShowNewMessageAnimation(
            ALXmppEvent event) {
        super.handleShowNewMessageAnimation(event);
        // Only SHOW_NEW_MESSAGE_HINT animates the message hint icon; other events get only the
        // base handling.
        if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {

            DataUtils.setNewMessageHintAnim(this, messageHintView);
        }
    }
}
