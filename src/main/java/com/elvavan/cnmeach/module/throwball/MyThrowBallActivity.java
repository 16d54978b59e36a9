/*
 * Shows the user's own thrown balls in a pull-to-refresh list. Cached balls are loaded first, then
 * a server request runs, and a MyBall event replaces the rows. The adapter shares the balls list,
 * so in-place edits plus notifyDataSetChanged redraw it. Tapping a row marks it read and opens its
 * record. A long press stores selectedIndex and opens a delete prompt, and the delete result event
 * removes that row.
 */
package com.elvavan.cnmeach.module.throwball;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.share.ShareHelper2;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;
import com.elvavan.cnmeach.module.account.AccountManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import net.dalrira.DeleteThrowBallEvent;
import net.calnovan.IqRequests;

public class MyThrowBallActivity extends TitleBarActivity implements AdapterView.OnItemClickListener,PullRefreshAndLoadMoreNewView.LoadStateListener{
	private PullRefreshAndLoadMoreNewView refreshView;
	private ListView listView;
	   private MyThrowBallAdapter adapter;
	/**
	 * The adapter holds this same list by reference. Change it in place with clear, addAll or
	 * remove; reassigning it would leave the adapter showing the old list.
	 */
	ArrayList<Ball> balls;
	int selectedIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this,getClass().getSimpleName());
		setSligConfig(SligConfig.NON);
		setTitleBarActivityContentView(R.layout.activity_mythrowball);
		setCenterTextViewMessage(R.string.mythrowball_title_text);
		leftUseImageButton(false);
		rightUseImageButton(true);
		setRightButtonImageSrc(R.drawable.home_share_btn);
		setRightBtnClickListener(this);
		setLeftButtonClickListener(this);
		initListView();
		loadLocalBalls();
		showLoadingProgress();
		requestMyBalls();
	}

	public void share(){
		sharePopWindowView = this.getWindow().getDecorView();
	      // The image file must exist before the share call reads it from shareImagePath.
	      saveShareImage();
		ShareHelper2.share(10,this, ThrowBallMapActivity.shareImagePath, null,"50304",getIntent().getStringExtra("shareUrl"));
	}
	public void saveShareImage(){

		File file = new File(ThrowBallMapActivity.shareImagePath);
		// The file is written only once; an existing file at the path is reused as it is.
		if (!file.exists()) {
		   Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hydrangea);
		   FileOutputStream fileOutputStream = null;
		   try {
		    fileOutputStream = new FileOutputStream(ThrowBallMapActivity.shareImagePath);

		    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
		   } catch (Exception e) {
		    e.printStackTrace();
		   }finally{
		    if (fileOutputStream != null) {
		     try {
		      fileOutputStream.flush();
		     } catch (IOException e) {
		      e.printStackTrace();
		     }
		     try {
		      fileOutputStream.close();
		     } catch (IOException e) {
		      e.printStackTrace();
		     }
		    }
		   }
		  }
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initListView(){
		refreshView = (PullRefreshAndLoadMoreNewView) findViewById(R.id.lv_mythrowball);
		// Load-more is turned off, so this list only refreshes from the top, and onLoadMore does
		// nothing.
		refreshView.updateLoadMoreState(false);
	    refreshView.disableItemClick();
	    refreshView.setLoadStateListener(this);
	    listView = refreshView.getListView();
	    listView.setSelector(R.drawable.list_tran);
	    balls = new ArrayList<Ball>();
	    adapter = new MyThrowBallAdapter(this, balls);
	    refreshView.setAdapter(adapter);
	    listView.setOnItemClickListener(this);
	    // Both listeners go on the inner ListView, whose position 0 is the header, so each
	    // subtracts one to index balls.
	    listView.setOnItemLongClickListener(new ItemLongClickListener(this));
	}
	
	private void loadLocalBalls(){
		ArrayList<Ball> temp = AccountManager.loadMyThrowBall();
		if(temp!=null&&temp.size()!=0){
			balls.addAll(temp);
			adapter.notifyDataSetChanged();
		}
	}
	
	private void requestMyBalls(){
		showLoadingProgress();
	IqRequests.requestThrowBallList(App.myVcard.getIdFromJid(),"true"); 
	}
	
	final void showDeleteDialog(final Ball ball){
		// The prompt asks whether to delete the record at this ball's address. Left is confirm;
		// right is cancel and only closes the dialog.
		final AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, "", "是否确定删除"+ball.getBall_addr()+"的这条消息记录");
		dialog.setLeftButtonName("确定");
		dialog.setLeftKeyListener(new DeleteBallClickListener(this,dialog,ball));
		dialog.setRightButtonName("取消");
		dialog.setRightKeyListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismissDialog();
			}
		});
		dialog.showDialog();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_button_right:
			share();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Replaces the whole list with the reply. A null or empty reply keeps the current rows but
	 * still ends the loading and refresh indicators.
	 */
	public void onEventMainThread(MyBall event) {
		dismissLoadingProgress();
		refreshView.onLoadCompleted();
		ArrayList<Ball> temp = event.balls;
		if(temp!=null&&temp.size()!=0){
			balls.clear();
			balls.addAll(temp);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadMore(PullRefreshAndLoadMoreNewView view) {
		
	}

	@Override
	public void onRefresh(PullRefreshAndLoadMoreNewView view) {
		// With sending disabled, the refresh indicator is stopped at once, because no request is
		// made that would end it.
		if (App.isSendDataEnable()) {
			requestMyBalls();
		} else {
			refreshView.onLoadCompleted();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the pull-to-refresh header
		if(position>=1){
		Ball ball = balls.get(position-1);
		if(ball!=null){
			// Opening a ball marks it read locally and redraws only its row, which hides the
			// unread tip without a full list refresh.
			ball.setUnread_num("0");
			adapter.updateSingleRow(listView, ball);
			Intent intent = new Intent(this,BallRecordActivity.class);
			intent.putExtra("ball", ball);
			startMyActivity(intent);
		  }
		}
		
	}
	
	/**
	 * Result code 0 removes the row at selectedIndex and refreshes the list. Codes 101 (ball not
	 * found) and 102 (not allowed) only show a toast, and any other code is ignored.
	 */
	public void onEventMainThread(DeleteThrowBallEvent event) {
		switch (event.code) {
		case "0":
			ToastManager.getInstance().show("删除成功！");
			balls.remove(selectedIndex);
			adapter.notifyDataSetChanged();
			break;
		case "101":
			ToastManager.getInstance().show("绣球不存在");
			break;
		case "102":
			ToastManager.getInstance().show("你不能删除此绣球");
			break;

		default:
			break;

		}
	}
}
