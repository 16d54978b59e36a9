/*
 * Lets the user pick a tag and type a name to create a chat bar. When the intent marks the screen
 * as a modification, it instead edits an existing bar's name and tag. Each onStart fetches the tag
 * list, and onTagListResult refills the list shared with the adapter; in edit mode it then
 * preselects the bar's tag and fills in its name. Tapping a row calls selectTag, which records
 * selectedIndex, and submitCreate and saveAndReturn both read that index together with the text
 * field. A successful create is posted on the EventBus and closes the screen, and any failed
 * request closes it too.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.constants.IntentActions;
import com.elvavan.cnmeach.common.util.DebugLog;
import com.elvavan.cnmeach.common.util.ToastUtil2;
import com.elvavan.cnmeach.module.liaoba.adapter.TagAdapter;
import com.elvavan.cnmeach.module.liaoba.bean.TagItem;
import com.elvavan.duimianjiaoyou.R;

import net.calnovan.NetResult;
import net.calnovan.RequestSender;
import net.calnovan.ResponseCode;

import java.util.ArrayList;

public class CreateLiaobaActivity extends TitleBarActivity implements
		AdapterView.OnItemClickListener {
	private final String TAG = "CreateLiaobaActivity";
	private EditText editText;
	private LinearLayout addedTagLayout;
	TextView inputLimitText;
	private ListView tagListView;
	private TextView tagTextView;
	private TagAdapter tagAdapter;

	/**
	 * Raw list of TagItem, handed to the adapter as its list and refilled in place on each
	 * tag-list result, so selectedIndex indexes both.
	 */
	private ArrayList tags = new ArrayList();
	/**
	 * -1 means no tag is chosen; only selectTag changes it, and submitCreate refuses to send while
	 * it stays -1.
	 */
	private int selectedIndex = -1;
	boolean isModify;
	/**
	 * Bar being edited, from the intent's "chatbar" extra; getSerializableExtra gives null when
	 * the extra is absent, and only edit-mode paths read it.
	 */
	private ChatBarInfo chatBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.addActivity(this, TAG);
		setTitleBarContentView(R.layout.activity_create_liaoba);

		initData();
		initViews();
		// Runs after initViews, since it overwrites the right button text that initViews sets.
		updateTitleForEdit();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Requests on every start, so returning to the screen reloads the tags; when offline
		// nothing is sent and the list keeps its contents.
		requestTagList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void initData() {
		isModify = getIntent().getBooleanExtra("is_modify", false);
		chatBar = (ChatBarInfo) getIntent().getSerializableExtra("chatbar");
	}

	private void initViews() {
		setTitleText(getString(R.string.chat_bar));
		setLeftButtonImage(R.drawable.setting_navi_bar_button);
		setRightButtonText(getString(R.string.liaoba_create_title));
		setTitleIconVisible(false);
		setLeftButtonClickListener(new LeftButtonListener(this));
		setRightButtonClickListener(new RightButtonListener(this));
		// The right button starts unclickable and drawn in the not-enabled colour.
		setRightButtonClickable(false);
		setRightButtonTextColor(getResources().getColor(R.color.create_liaoba_not_enable));

		editText = (EditText) findViewById(R.id.edit_text);
		addedTagLayout = (LinearLayout) findViewById(R.id.added_tag_layout);
		inputLimitText = (TextView) findViewById(R.id.input_text_limit);
		tagListView = (ListView) findViewById(R.id.list);
		tagListView.setOnItemClickListener(this);

		tagTextView = (TextView) findViewById(R.id.tag_text);

		tagAdapter = new TagAdapter();
		tagAdapter.setList(tags);
		tagListView.setAdapter(tagAdapter);
		editText.addTextChangedListener(new InputWatcher(this));
		setRightButtonEnabled(false);
	}

	private void updateTitleForEdit() {
		if (isModify) {
			setRightButtonText(getString(R.string.person_info_save));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		selectTag(i);
	}

	/**
	 * Marks only the row at tagIndex as selected and shows the tag as "#name#" on a banner
	 * coloured from the tag's colour string, which must be a form Color.parseColor accepts such as
	 * "#RRGGBB". With an empty list it does nothing, so an empty server list leaves selectedIndex
	 * at -1 even though findSelectedTagIndex returns 0.
	 */
	private void selectTag(int tagIndex) {
		if (tags.size() > 0) {
			for (int j = 0; j < tags.size(); j++) {
				if (j == tagIndex) {
					((TagItem) tags.get(j)).setSelected(true);
				} else {
					((TagItem) tags.get(j)).setSelected(false);
				}
			}

			selectedIndex = tagIndex;
			tagTextView.setBackgroundColor(Color
					.parseColor(((TagItem) tags.get(tagIndex)).getColor()));

			tagTextView.setVisibility(View.VISIBLE);
			tagTextView.setText("#"
					+ ((TagItem) tags.get(tagIndex)).getName() + "#");
			tagAdapter.setList(tags);
			tagAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Finds the row whose id, turned into a string, equals the bar's tag id; for ids 3, 7, 9 and
	 * tag id "7" it returns 1. An empty tag id or no match falls back to row 0, so edit mode
	 * preselects the first tag whenever the list is not empty.
	 */
	private int findSelectedTagIndex() {
		if (!TextUtils.isEmpty(chatBar.getTagId())) {
			for (int i = 0; i < tags.size(); i++) {
				TagItem tagItem = (TagItem) tags.get(i);
				if (chatBar.getTagId().equals(tagItem.getId() + "")) {
					return i;
				}
			}
		}
		return 0;
	}

	private void requestTagList() {
		if (App.isOnline()) {
			ArrayList params = new ArrayList();
			RequestSender.send(RequestSender.buildGetRequest(params, "chatbar", "chatbar:taglist"));
		}
	}

	@Override
	public void onTagListResult(NetResult response) {
		super.onTagListResult(response);
		dismissLoadingProgress();
		// Only code 0 replaces the tags; other codes leave the old list showing.
		if (response.getCode() == 0) {
			tags.clear();
			ArrayList tagList = (ArrayList) response.getData();
			tags.addAll(tagList);
			tagAdapter.setList(tags);
			tagAdapter.notifyDataSetChanged();

			if (isModify) {
				// Selection and name are filled only after the list exists, because selectTag
				// indexes into it; each later reload also resets the text field to the bar's
				// stored name.
				selectTag(findSelectedTagIndex());
				editText.setText(chatBar.getName());
			}
		}
	}

	/**
	 * Trimmed name kept from submitCreate so that onCreateResult can fill the new bar with it.
	 */
	private String keyword;

	/**
	 * Checks in order that a tag is chosen, that the trimmed name is non-empty, and that no
	 * sensitive word occurs in it as a substring; the first failing check shows a toast and stops.
	 */
	final void submitCreate() {
		keyword = editText.getText().toString().trim();

		if (selectedIndex == -1) {
			ToastUtil2.getInstance().showToast(
					getString(R.string.liaoba_create_select_tag));
			return;
		}

		if (TextUtils.isEmpty(keyword)) {
			ToastUtil2.getInstance().showToast("");
			return;
		}

		try {
			for (Object word : App.sensitiveWords) {
				String key = (String) word;
				if (TextUtils.isEmpty(key)) {
					continue;
				}
				if (keyword.contains(key)) {
					String showString = String.format(
							getString(R.string.string_not_user_keyword_for_zhaomu), key);
					ToastUtil2.getInstance().showLongToast(showString);
					return;
				}
			}
		} catch (Exception e){
			// An exception while scanning, such as a non-String entry, is only printed, and the
			// submission goes on as if no word matched.
			e.printStackTrace();
		}

		// When offline, nothing is sent and no message appears.
		if (App.isOnline()) {
			showLoadingProgress();
			ArrayList params = new ArrayList();
			// The same text goes out as both name and topic; logo, notice text and city are sent
			// empty.
			params.add(createParam("name", keyword));
			params.add(createParam("topic", keyword));
			params.add(createParam("tagid", String.valueOf(((TagItem) tags.get(
					selectedIndex)).getId())));
			params.add(createParam("logo", ""));
			params.add(createParam("noticetext", ""));
			params.add(createParam("tagname", ((TagItem) tags.get(
					selectedIndex)).getName()));
			params.add(createParam("city", ""));
			RequestSender.send(RequestSender.buildSetRequest(params, "chatbar", "chatbar:create"));
		}
	}

	/**
	 * Edit-mode path. It checks the untrimmed text for sensitive words, writes the trimmed name
	 * and the selected tag id (the bar's own while no tag list has loaded) into chatBar, and
	 * broadcasts it under "chat_bar". It does not contact the server or finish the screen.
	 */
	final void saveAndReturn() {
		String modifyName = editText.getText().toString();
		try {
			for (Object word : App.sensitiveWords){
				String key = (String) word;
				if (TextUtils.isEmpty(key)){
					continue;
				}
				if (modifyName.contains(key)){
					String showString = String.format(
							getString(R.string.string_not_user_keyword_for_zhaomu), key);
					ToastUtil2.getInstance().showLongToast(showString);
					return;
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}

		chatBar.setName(editText.getText().toString().trim());
		chatBar.setName(editText.getText().toString().trim());
		if (selectedIndex != -1) {
			chatBar.setTagId(String.valueOf(((TagItem) tags.get(selectedIndex)).getId()));
		}

		Intent intent = new Intent(IntentActions.ACTION_CHAT_BAR_MODIFIED);
		intent.putExtra("chat_bar", chatBar);
		sendBroadcast(intent);
	}

	@Override
	public void onCreateResult(NetResult response) {
		super.onCreateResult(response);
		dismissLoadingProgress();
		// Builds a new local ChatBarInfo, separate from the edit-mode field, from the returned id,
		// the still-selected tag and the kept keyword. It then posts it wrapped in a NetResult
		// with CREATE_LIAOBA_SUCCESS before closing.
		if (response.getCode() == 0) {
			int chatBarId = response.getIntValue();
			DebugLog.debug("liaoba--创建聊吧成功，聊吧id--" + chatBarId);
			ChatBarInfo chatBar = new ChatBarInfo();
			chatBar.setId(String.valueOf(chatBarId));
			chatBar.setTagId(String
					.valueOf(((TagItem) tags.get(selectedIndex)).getId()));
			chatBar.setTagName(String.valueOf(((TagItem) tags.get(selectedIndex)).getName()));
			chatBar.setName(keyword);
			chatBar.setLogo("");
			chatBar.setNoticeText("");

			NetResult result = new NetResult(ResponseCode.CREATE_LIAOBA_SUCCESS);
			result.setData(chatBar);
			de.greenrobot.event.EventBus.getDefault().post(result);
			finish();
		} else if (response.getCode() == 101) {
			ToastUtil2.getInstance().showToast(
					getString(R.string.liaoba_create_code_101));
		} else if (response.getCode() == 102) {
			ToastUtil2.getInstance().showToast(
					getString(R.string.liaoba_create_code_102));

		}
	}

	@Override
	public void onRequestFailed(NetResult response) {
		super.onRequestFailed(response);
		// Any failed request closes the screen, including a failed tag-list fetch.
		finish();
	}
}
