/*
 * Shows the chat-session list, with one row per DateRecords record, and a footer "more" button for
 * paging. The first load runs through ImageLoadTask with ChatHistoryLoadCallback, and later
 * refreshes run through RefreshAdapterTask. Both are guarded by the loadingHistory flag and a lock
 * on ChatListView.class. loadChatRecords fills chatRecords from the database at myoffset and
 * reports emptiness to ChatHandler. Tapping a row opens a screen chosen by the record's create
 * type, and a long press offers deletion through DeleteRecordListener. mActivity has to be set
 * before any click.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.image.ImageLoadTask;
import com.elvavan.cnmeach.module.chat.ChatListAdapter;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.chat.EvaluateActivity;
import com.elvavan.cnmeach.module.chat.NoticeMsgActivity;
import com.elvavan.cnmeach.module.chat.SecretaryActivity;
import com.elvavan.cnmeach.module.marry.HallMsgActivity;
import com.elvavan.cnmeach.module.meet.XieHouActivity;
import com.elvavan.cnmeach.module.notice.OfflineMsgActivity;
import com.elvavan.cnmeach.module.notice.PetMsgActivity;
import com.elvavan.cnmeach.module.notice.VisitMsgActivity;
import com.elvavan.cnmeach.module.notice.VisitNoticeActivity;
import com.elvavan.cnmeach.module.notice.YuebaMsgActivity;
import com.elvavan.cnmeach.module.organization.OrgMessageActivity;
import com.elvavan.cnmeach.module.piazza.PlazaAtActivity;

import java.util.ArrayList;

import net.dalrira.DateRecords;

public class ChatListView extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	ListView listView;
    private LayoutInflater inflater;
	private Button moreButton;

	LinearLayout emptyPrompts;
	ChatListAdapter adapter;

    public BaseActivity mActivity;
	RelativeLayout moreLayout;
	private View footerView;
    private AutoBgButton meetButton;
	/**
	 * Click handlers and loadChatRecords synchronize on this list while they read or replace its
	 * contents.
	 */
	ArrayList<DateRecords> chatRecords = new ArrayList<DateRecords>();
	public int myoffset = 0;
	/**
	 * Set in startImageTask; while it is true, refreshAdapter does nothing.
	 */
	boolean loadingHistory = false;
	private int totalHistoryCount = 0;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new ChatHandler(ChatListView.this);
	public ChatListView(Context context) {
        super(context);
        initView(context);
    }
	
	public ChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Passed to the ImageLoadTask started for the first history load.
	 */
	private com.elvavan.cnmeach.common.util.image.ImageLoadCallback imageLoadCallback = new ChatHistoryLoadCallback(ChatListView.this);

    private void initView(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.chat_list, this);
		listView = (ListView) findViewById(R.id.chat_list);
		
		// Only a footer is added, no header, so list positions equal data positions for real rows.
		listView.addFooterView(createFooterView());
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setCacheColorHint(Color.TRANSPARENT);
		adapter = new ChatListAdapter(context);
		listView.setAdapter(adapter);
		meetButton = (AutoBgButton) findViewById(R.id.btn_meet);
		meetButton.setOnClickListener(this);
		emptyPrompts = (LinearLayout) findViewById(R.id.ll_no_message_prompts);
	}
    
    public void initChatHistory(){
    	synchronized (ChatListView.class) {
    		// Starts the load only while no records are held, so repeated calls do not start a
    		// second load.
    		if(chatRecords != null && chatRecords.size() == 0) {
    			startImageTask();
			}
		}
    }
    
    /**
     * Takes both this instance's lock and the class-wide lock that startImageTask and
     * initChatHistory also use.
     */
    public synchronized void refreshAdapter(boolean showCursor){
    	synchronized (ChatListView.class) {
    		if(!loadingHistory && chatRecords != null && adapter != null)
    			new RefreshAdapterTask(this,showCursor).execute();
		}
    }
	final void updateMoreLayout() {
		// Example: 30 records held with a total of 45 shows the "more" footer; 45 of 45 hides it.
		if(chatRecords.size() >= totalHistoryCount) {
			moreLayout.setVisibility(View.GONE);
		}else {
			moreLayout.setVisibility(View.VISIBLE);
		}
	}

    public void checkShowSecretary() {
    }
	public void noChatHistory(boolean show) {
		if(show) {
			// The message is sent through the handler, so the view change runs on the handler's
			// thread.
			handler.sendEmptyMessage(1);
		}else {
			handler.sendEmptyMessage(2);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_meet:
			Intent act = new Intent(mActivity, XieHouActivity.class);
			mActivity.startActivity(act);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The footer row has id -1 and is ignored.
		if (id != -1) {
			int index = position - 1;
			LogcatUtil.verbose("test xxx list position=" + position + ", ");

			synchronized (chatRecords) {
				// parent.getAdapter() is the wrapped adapter that includes the footer; because
				// there is no header, position maps straight onto the record.
				DateRecords record = (DateRecords) parent.getAdapter().getItem(position);
				if (record != null) {
		            LogcatUtil.debug("系统消息 type================" + record.getCreateType());
		            
					Intent intent = null;
		            switch (record.getCreateType()) {
					case DateRecords.CREATE_BY_SYSTEM:
						intent = new Intent(mActivity, OfflineMsgActivity.class);
						break;
					case DateRecords.CREATE_BY_PRAISE:
						intent = new Intent(mActivity, EvaluateActivity.class);
						break;
					case DateRecords.CREATE_BY_AT:
						intent = new Intent(mActivity, PlazaAtActivity.class);
						break;
					case DateRecords.CREATE_BY_VISIT:
						intent = new Intent(mActivity, VisitNoticeActivity.class);
						break;
					case DateRecords.CREATE_BY_ORG:
						intent = new Intent(mActivity, OrgMessageActivity.class);
						break;
					case DateRecords.CREATE_BY_SECETARY:
	                    intent = new Intent(mActivity, SecretaryActivity.class);
						break;
					case DateRecords.CREATE_BY_NOTICE:
						intent = new Intent(mActivity, NoticeMsgActivity.class);
						break;
					case DateRecords.CREATE_BY_HALL:
						intent = new Intent(mActivity, HallMsgActivity.class);
						break;
					// This type and CREATE_BY_READ_MSG both open OfflineMsgActivity, and only the
					// from_activity extra tells them apart.
					case DateRecords.CREATE_BY_ACTIVITY:
						intent = new Intent(mActivity, OfflineMsgActivity.class);
						intent.putExtra("from_activity", 111);
						break;
					case DateRecords.CREATE_BY_READ_MSG:
						intent = new Intent(mActivity, OfflineMsgActivity.class);
						intent.putExtra("from_activity", 222);
						break;
					case DateRecords.CREATE_BY_PET_MSG:
						intent = new Intent(mActivity, PetMsgActivity.class);
						break;
					case DateRecords.CREATE_BY_VISIT_MSG_NEW:
						intent = new Intent(mActivity, VisitMsgActivity.class);
						break;
					case DateRecords.CREATE_BY_YUEBA_MSG:
						intent = new Intent(mActivity, YuebaMsgActivity.class);
						break;

					default:
		                // Any create type not listed above is treated as a normal chat. It opens
		                // ChatMain with the record as "info", and CLEAR_TOP clears activities
		                // stacked above an existing ChatMain.
		                intent = new Intent(mActivity, ChatMain.class);
		                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                intent.putExtra("info", record);
		                
		                UmengUtils.onEvent(mActivity, "VIEW_DATE_RECORD", new String[]{"正在约会"}, new String[]{"是"});
						break;
					}
		            
					LogcatUtil.info( "recordsType" + record.getCreateType());
					if (intent != null) {
						mActivity.startMyActivity(intent);
					}
				}
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (id != -1) {
			synchronized (chatRecords) {
				// Reads from ChatListAdapter directly; with no header, the same position holds for
				// both adapters.
				DateRecords record = (DateRecords) adapter.getItem(position);
				if (record != null) {
					// Secretary records never get the delete menu.
					if (record.getCreateType() != DateRecords.CREATE_BY_SECETARY) {
						showRecordMenu(record);
					}
				}
			}
		}
		return true;
	}

	private void showRecordMenu(final DateRecords records) {
		String title = mActivity.getString(R.string.home_dialog_title);
		// System, praise, @ and visit records keep the generic dialog title; every other record is
		// titled with its nickname.
		switch (records.getCreateType()) {
		case DateRecords.CREATE_BY_SYSTEM:
			break;
		case DateRecords.CREATE_BY_PRAISE:
			break;
		case DateRecords.CREATE_BY_AT:
			break;
		case DateRecords.CREATE_BY_VISIT:
			break;

		default:
			title = records.getNick();
			break;
		}

		AlertDialogCreator oDialog = AlertDialogCreator.createOrgInvateCheckDialog(
				mActivity, false,
			title, new String[] {mActivity.getString(R.string.string_delete_favourite),mActivity.getString(R.string.dialog_cancel)}, new DeleteRecordListener(this, records));
		oDialog.showDialog();
	}
	
	final synchronized void loadChatRecords() {
		synchronized (chatRecords) {
			// The list is rebuilt from scratch on every call rather than appended to.
			chatRecords.clear();

			// A non-empty page hides the empty prompt, copies the page, and refreshes the total
			// used by updateMoreLayout; an empty page shows the prompt and leaves the total
			// unchanged.
			if(App.dbUtil.loadAllChatHistoryByOffset(myoffset).size() > 0) {
				noChatHistory(false);
				chatRecords.addAll(App.dbUtil
						.loadAllChatHistoryByOffset(myoffset));
				totalHistoryCount = App.dbUtil.getChatHistoryCount();
			}else {
				noChatHistory(true);
			}
			
			
		}
    }
    
    private synchronized void startImageTask(){
    	synchronized (ChatListView.class) {
			// The flag is set before the task starts, so a refreshAdapter call that arrives
			// meanwhile is skipped.
			loadingHistory = true;
			new ImageLoadTask(imageLoadCallback).execute("");
		}
    }

	private View createFooterView() {
		footerView = inflater.inflate(R.layout.settings_button_morebg_layout, null);
		moreButton = (Button) footerView.findViewById(R.id.get_more_btn);
		moreLayout = (RelativeLayout) footerView.findViewById(R.id.more_layout);
		moreLayout.setVisibility(View.GONE);
		// LoadMoreClickListener receives this view so it can reach the paging state.
		moreButton.setOnClickListener(new LoadMoreClickListener(this));
		
		return footerView;
	}
}
