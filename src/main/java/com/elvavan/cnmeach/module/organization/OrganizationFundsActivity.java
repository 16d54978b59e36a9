/*
 * Lists an organization's fund records in a vertical layout. onCreate reads the "orgid" and
 * "fundNum" extras, builds the views and a reusable "more" footer, broadcasts a request for
 * records startIndex..endIndex, and registers the result receiver built in the constructor.
 * Records are held in memberGroups, a list of record groups. refreshFundList walks the groups,
 * sets the shared currentMembers field, and adds rows through addFundGroup and addFundRow; each
 * group gets one date header taken from its first record. The receiver is unregistered in finish.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.view.FundItem;
import com.elvavan.cnmeach.common.view.SingleDatetimeItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.dalrira.OrganizationMember;

/**
 * 军团基金记录
 * 
 */
public class OrganizationFundsActivity extends BaseActivity implements
		View.OnClickListener {
	private final String tag ="OrganizationFundsActivity";
	private TextView titleView;
	private ImageButton  backButton,editButton;
	private TextView  explainView;
	TextView fundsNumView;
	LinearLayout noRecordLayout;
	private String  orgId;
	String fundNum;
	private ArrayList<OrganizationMember>  currentMembers;
	boolean loading =false;
	ArrayList<ArrayList<OrganizationMember>> memberGroups = new ArrayList<ArrayList<OrganizationMember>>();
	/**
	 * The window covers positions 0 to 19, twenty records in line with pageSize, and is sent as
	 * the "start" and "end" extras.
	 */
	int  startIndex = 0,endIndex = 19,pageSize = 20;
	private View  moreView;
	private Button  moreButton;
	private RelativeLayout  moreLayout;
	/**
	 * Decides whether refreshFundList appends moreView after the rows.
	 */
	boolean  hasMoreFooter = false;
	
	private BroadcastReceiver  resultReceiver;
	private SimpleDateFormat dateFormat = null;
	/**
	 * Built in the constructor so that it already exists when onCreate registers it and when
	 * finish unregisters it.
	 */
	public OrganizationFundsActivity(){
		resultReceiver = new FundsResultReceiver(this);
	}

	LinearLayout  fundListLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, tag);
		setContentRes(R.layout.organization_funds_layout);
		Intent intent = getIntent();
		orgId = intent.getStringExtra("orgid");
		fundNum= intent.getStringExtra("fundNum");

		 initViews();
		 initTitleBar();
		 initListeners();
		 requestFundsList();
		 registerResultReceiver();
	}
	

	
	@Override
	public void finish() {
		super.finish();
		// Unregistering happens in finish rather than onDestroy; the try/catch absorbs the
		// IllegalArgumentException Android throws if the receiver is no longer registered, for
		// example on a second finish call.
		unregisterResultReceiver();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases cached bitmaps loaded under this tag, including the avatars that addFundRow
		// loads.
		App.getApplication(this).getBitmapCache().recycle(true, tag);
	}
	

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		backButton =  (ImageButton) findViewById(R.id.view_back);
		editButton = (ImageButton) findViewById(R.id.btn_edit_or_save);
		explainView = (TextView) findViewById(R.id.funds_explain);
		
		noRecordLayout = (LinearLayout) findViewById(R.id.no_funds_record);
		fundListLayout = (LinearLayout) findViewById(R.id.layout_fund_list);
		// Produces dates such as 2020/03/07 in the default time zone; a record whose time fails to
		// parse falls back to 0 and shows the epoch date.
		dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		fundsNumView = (TextView) findViewById(R.id.funds_num); 
		// The footer is inflated once here and only attached to the layout by refreshFundList.
		createMoreFooter();
	}
	
	
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar(){
		showText(titleView, getString(R.string.string_organization_funds_text));
		showView(editButton);
		editButton.setImageResource(R.drawable.info_white_title);
	}

	
	/**
	 * 初始化监听器
	 */
	private void initListeners(){
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
	}
	
	private  View createMoreFooter(){
		moreView =  LayoutInflater.from(this).inflate(R.layout.settings_button_morebg_layout, null);
		moreButton = (Button) moreView.findViewById(R.id.get_more_btn);
		moreLayout = (RelativeLayout) moreView.findViewById(R.id.more_layout);
		moreButton.setOnClickListener(new MoreButtonClickListener(this));
		return moreView;
	}
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.view_back:
			finish();
			break;

		case R.id.btn_edit_or_save:
			openFundsUrl(getString(R.string.string_organization_fund_url));
			break;
		}
	}
	
	
	
	final void requestFundsList(){
		// Without a network, no request is sent and no progress dialog appears.
		if (App.isNetAviable()) {
			Intent intent = new Intent(Events.ACTION_REQUEST_ORGANIZATION_FUNDS_LIST);
			intent.putExtra("orgid", orgId);
			intent.putExtra("start", startIndex);
			intent.putExtra("end", endIndex);
			showLoadingProgress();
			sendBroadcast(intent);
		}
	}
	
	private String formatDate(long time){
		return dateFormat.format(new Date(time));
	}
	
	private  void  openFundsUrl(String url){
        WebViewManager.getInstance().gotoRenownValueActivity(this, url);
	}
	

	/**
	 * The type selects the row form: -1 is a lone record, which hides its divider and gets a date
	 * header; 0 is the first of several, which gets a date header; 1 (last) and 2 (middle) add
	 * only the item. The index points into currentMembers, which the caller must set first.
	 */
	private void addFundRow( int type , int index){
		FundItem fundItem =  new FundItem(this);
		SingleDatetimeItem datetimeItem=null;
			switch (type) {
				case 0://同天的第一条记录
				{
					datetimeItem = new SingleDatetimeItem(this);
					datetimeItem.viewDatetime.setText(formatDate(NumberUtil.parseLong(currentMembers.get(index).getTime(), 0)));
				}
					break;
				case -1://只有一条记录
				{
					fundItem.splite.setVisibility(View.GONE);
					
					datetimeItem = new SingleDatetimeItem(this);
					datetimeItem.viewDatetime.setText(formatDate(NumberUtil.parseLong(currentMembers.get(index).getTime(), 0)));
				}
					break;
				case 1://最后一条记录
					break;
				case 2://中间几条记录
					break;
			}
			String  action = currentMembers.get(index).getDesc();
			fundItem.viewActionInfo.setText(action);
			
			long  fund = NumberUtil.parseLong(currentMembers.get(index).getGold(), 0);
			// A positive amount gets a "+" prefix; zero, negative or unparseable amounts are shown
			// as received. For example, "50" becomes "+50" plus the gold unit, "-30" stays "-30",
			// and "x" parses to 0 and shows "x".
			String  consume = fund> 0?"+"+currentMembers.get(index).getGold()+getString(R.string.exchange_gold_title):currentMembers.get(index).getGold()+getString(R.string.exchange_gold_title);
			fundItem.viewConsumeInfo.setText(consume);

			String  avatar = App.getBareFileId(currentMembers.get(index).getAvatar());
            fundItem.avatar.loadAvatar(avatar, false,
                    10.0f, tag);
            // The header is added before the item so that the date sits above the group's first
            // row.
            if(datetimeItem!=null){
                fundListLayout.addView(datetimeItem);
            }
			fundListLayout.addView(fundItem);
	}
	
	/**
	 * 添加同一天的基金记录组
	 * @param groupSize
	 */
	private void addFundGroup(int groupSize){
		// For a group of 4, the calls are type 0 at index 0, type 2 at indices 1 and 2, and type 1
		// at index 3. For a group of 2, the middle loop does not run. The caller never passes 0.
		switch (groupSize) {
		case 1: {
			addFundRow(-1, 0);
		}
			break;
		default: {
			addFundRow(0, 0);
			for (int i = 1; i < groupSize-1; i++) {
				addFundRow(2, i);
			}
			addFundRow(1, groupSize-1);
		}
			break;
		}
	}
	
	/**
	 * 刷新基金记录列表
	 */
	final void  refreshFundList(){
		// Only the footer is detached, so the new rows land above it when it is re-added; rows
		// already in the layout are not removed.
		fundListLayout.removeView(moreView);
		for (int i = 0; i < memberGroups.size(); i++) {
			// addFundRow reads this shared field, so it must point at the current group before
			// addFundGroup runs.
			currentMembers = memberGroups.get(i);
			if(currentMembers!=null&&currentMembers.size()>0){
				addFundGroup(currentMembers.size());
				
			}
		}
		
		if (hasMoreFooter) {
			fundListLayout.addView(moreView);
		}
	}
	
	private void registerResultReceiver(){
		IntentFilter  filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_GET_ORGANIZATION_FUNDS_LIST_RESULT);
		registerReceiver(resultReceiver, filter);
	}
	

	private void unregisterResultReceiver(){
		try {
			unregisterReceiver(resultReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	
}
