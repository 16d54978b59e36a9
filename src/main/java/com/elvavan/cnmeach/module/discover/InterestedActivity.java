/*
 * Shows a paged list of users recommended to the signed-in user, always of the other sex. onCreate
 * chooses targetSex, builds the list view and asks TalreraService.adapter for the first page. The
 * reply comes back in handleGetInterestedList, which appends the users to the shared users list
 * and refreshes the adapter. The reply also tells the list view whether more pages exist.
 * Scrolling to the end calls onLoadMore, which repeats the same request from the list view's
 * current startIndex. A tapped row is routed through InterestedItemClickListener to openUserInfo.
 */
package com.elvavan.cnmeach.module.discover;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.NewViewAdapter;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.GenderViewUtil;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.SaddleImageUtils;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreView;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.dalrira.LookUser;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.TalreraService;

public class InterestedActivity extends TitleBarActivity implements BaseActivity.NoticeAreaListener, PullRefreshAndLoadMoreView.LoadMoreListener {
    private final String tag = "InterestedActivity";
    private PullRefreshAndLoadMoreView pullRefreshView;
    private InterestedAdapter adapter;
    /**
     * The adapter keeps this same list, so adding to it and then calling notifyDataSetChanged is
     * enough to show new rows.
     */
    ArrayList<LookUser> users = new ArrayList<LookUser>();
    private ImageView messageHintView;
    /**
     * Sent as the page length of every request, as a string: "20".
     */
    private final int pageSize = 20;
    /**
     * Stays "" until onCreate sets it from the signed-in user's own sex.
     */
    private String targetSex = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, tag);
        // Only an exact "female" gives "male"; "male", an empty value or anything else gives
        // "female".
        if (App.myVcard.getSex().equals("female")){
            targetSex = "male";
        }else{
            targetSex = "female";
        }

        // Must come before requestActivityData, because the request reads
        // pullRefreshView.startIndex, which initView sets up.
        setupView(null);
        requestActivityData();
    }

    @Override
    protected void setupView(View activityView) {
        super.setupView(activityView);
        setSligConfig(SligConfig.NON);
        setCenterTextViewMessage(getResources().getString(R.string.string_home_recommend));
        setTitleBarActivityContentView(R.layout.activity_vauth);
        hideRightButton(true);
        leftUseImageButton(false);
        initView();
    }

    private void initView(){
        messageHintView = (ImageView)findViewById(R.id.iv_message_hint);
        pullRefreshView = (PullRefreshAndLoadMoreView)findViewById(R.id.lv_vauth);
        pullRefreshView.setDividerHeight(1);
        pullRefreshView.setDivider(getResources().getDrawable(R.drawable.org_list_line_bg));
        // Passes the activity's own users list, not a copy, so the adapter and
        // handleGetInterestedList share one list.
        adapter = new InterestedAdapter(users);
        pullRefreshView.setAdapter(adapter);
        // Makes this activity's onLoadMore the list view's load-more callback.
        pullRefreshView.setLoadStateListener(this);
        pullRefreshView.setItemClickListener(new InterestedItemClickListener(this));
    }
    /**
     * Does nothing when the chosen user is the signed-in user; otherwise it opens NewFriendInfo
     * with a User that carries only the jid.
     */
    final void openUserInfo(LookUser user){
        Intent intent = new Intent();
        if (!user.getJid().equals(App.myVcard.getJid())){
            User user1 = new User();
            user1.setJid(user.getJid());
            intent.setClass(InterestedActivity.this, NewFriendInfo.class);
            intent.putExtra("user", user1);
            startMyActivity(intent);
        }
    }
    @Override
    protected void requestActivityData() {
        super.requestActivityData();
        requestInterestedList();
    }

    private void requestInterestedList() {
        // When sending is off, nothing is shown or sent.
        if (App.isSendDataEnable()){
            showLoadingProgress();
            if (TalreraService.adapter != null){
                // Start index and page size go as strings, e.g. "0" and "20" for the first page;
                // the answer is not returned here but arrives later as an event.
                TalreraService.adapter.xmppGetInterestedList(targetSex,pullRefreshView.startIndex + "", pageSize +"");
            }
        }
    }

    @Override
    public void handleGetInterestedList(ALXmppEvent event) {
        super.handleGetLiTangRankInfo(event);
        dismissLoadingProgress();
        // The reply's boolean says whether another page exists; it is handed to the list view only
        // after the rows are in.
        boolean canLoadMore = event.getBoolean();
        // Ends the list view's loading state before the new rows are shown.
        pullRefreshView.onLoadCompleted();
        ArrayList<LookUser> newReceivedUsers = (ArrayList<LookUser>)event.getData();
        users.addAll(newReceivedUsers);
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
        pullRefreshView.updateLoadMoreState(canLoadMore);
    }

    @Override
    public void handleShowNewMessageAnimation(ALXmppEvent evt) {
        super.handleShowNewMessageAnimation(evt);
        if (evt.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT){
            DataUtils.setNewMessageHintAnim(this, messageHintView);
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onLoadMore(PullRefreshAndLoadMoreView listView) {
        if (App.isSendDataEnable()) {
            requestInterestedList();
        } else {
            pullRefreshView.onLoadCompleted();
        }

    }
    /**
     * Displays the users list it was built with; getCount and getRealCount both return that list's
     * size.
     */
    class InterestedAdapter extends NewViewAdapter{
        private ArrayList<LookUser> users;
        public InterestedAdapter(ArrayList<LookUser> users){
            this.users = users;
        }
        @Override
        public int getCount() {
            return users.size();
        }
        @Override
        public Object getItem(int position) {
            return users.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InterestedItemHolder holder;
            if(convertView == null) {
                holder = new InterestedItemHolder();
                convertView = App.layoutinflater.inflate(R.layout.interested_item_layout, null);
                holder.avatarView = (NetworkedCacheableImageView) convertView.findViewById(R.id.icon);
                holder.starView = (ImageView) convertView.findViewById(R.id.iv_ismingren);
                holder.vauthView = (ImageView) convertView.findViewById(R.id.iv_isv);
                holder.vipView = (ImageView) convertView.findViewById(R.id.iv_vipLevel);
                holder.nickView = (TextView) convertView.findViewById(R.id.tv_nick);
                holder.sexView = (ImageView) convertView.findViewById(R.id.iv_sex);
                holder.goddessLevelView = (ImageView) convertView.findViewById(R.id.iv_goddesslevel);
                holder.carLogoView = (ImageView) convertView.findViewById(R.id.iv_car_logo);
                holder.goddessLevelText = (TextView) convertView.findViewById(R.id.tv_goddesslevel);
                holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
                holder.constellationView = (TextView) convertView.findViewById(R.id.tv_constellation);
                holder.ageView = (TextView) convertView.findViewById(R.id.tv_age);
                holder.signView = (TextView) convertView.findViewById(R.id.tv_sign);
                convertView.setTag(holder);
            } else {
                holder = (InterestedItemHolder) convertView.getTag();
            }
            LookUser user = users.get(position);
            bindAvatar(holder.avatarView, user);
            bindNick(holder.nickView, user);
            // The following lines reset every field a row may have shown before, so a recycled row
            // keeps nothing from its previous user.
            holder.distanceView.setText("");
            holder.constellationView.setText(user.getZodiac());
            holder.goddessLevelText.setText(user.getShenLevel());
            // The age is followed by the R.string.age suffix, e.g. age 23 plus that text.
            holder.ageView.setText(user.getAge() + getString(R.string.age));
            holder.goddessLevelText.setText("");
            holder.goddessLevelView.setBackgroundResource(0);
            holder.goddessLevelText.setBackgroundResource(0);
            holder.goddessLevelView.setVisibility(View.GONE);
            holder.goddessLevelText.setVisibility(View.GONE);
            holder.sexView.setVisibility(View.GONE);
            //性别等级 或性别标志
            if (NumberUtil.parseInt(user.getShenLevel(), 0) < 1) {
                holder.sexView.setVisibility(View.VISIBLE);
                holder.sexView.setBackgroundResource(0);
                holder.sexView.setBackgroundResource(GenderViewUtil.getSexIconRes(user.getSex()));
            } else {
                holder.sexView.setVisibility(View.GONE);
                DataUtils.setShenLevelorBG(InterestedActivity.this, holder.goddessLevelView, holder.goddessLevelText, user.getSex(),user.getShenLevel());
            }
            // 是不是明人
            if (!TextUtils.isEmpty(user.getStarLevel())) {
                DataUtils.setStarMiniImg(Integer.parseInt(user.getStarLevel()), holder.starView);
            } else {
                holder.starView.setVisibility(View.GONE);
            }
            // 是不是认证
            DataUtils.setHeadVerification(
                    Integer.parseInt(StringUtil.isEmpty(user.getVauthed()) ? "0" : user.getVauthed()),
                    holder.vauthView);
            // An empty VIP level hides the VIP icon.
            if (!TextUtils.isEmpty(user.getVipLevel())) {
                DataUtils.setVip(Integer.parseInt(user.getVipLevel()), holder.vipView, false);
            } else {
                holder.vipView.setVisibility(View.GONE);
            }

            //座驾相关
            if (user.getSaddle() != null) {
                SaddleImageUtils.setSaddleImage(holder.carLogoView, user.getSaddle().getSaddle());
            } else {
                holder.carLogoView.setVisibility(View.GONE);
            }
            return convertView;
        }
        @Override
        public int getRealCount() {
            return users.size();
        }
        /**
         * 绑定昵称
         */
        private void bindNick(TextView view, LookUser dataSet) {
            // The width limit is applied before the text is set, even when the nick is empty.
            String nickString = dataSet.getNick();
            DataUtils.setNickMaxWidth(view, 0);
            if (!TextUtils.isEmpty(nickString)) {
                view.setText(nickString);

                // VIP level is parsed with 0 as the fallback; only levels above 1 turn the nick
                // red, so "2" is red and "1" or "" stays black.
                if (NumberUtil.parseInt(dataSet.getVipLevel(), 0) > 1) {
                    view.setTextColor(Color.RED);
                } else {
                    view.setTextColor(Color.BLACK);
                }
            }
        }
        private void bindAvatar(NetworkedCacheableImageView avatarView, LookUser dataSet) {

            // Clearing the bitmap first keeps a recycled row from showing the previous avatar
            // while the new one loads.
            avatarView.setImageBitmap(null);
            if (!StringUtil.isEmpty(dataSet.getAvatar())) {
                avatarView.loadImage(dataSet.getAvatar(), false,
                        100f, "");
            } else {
                //设置默认头像
                avatarView.setBackgroundResource(R.drawable.yuanliangwo);
            }
        }
        /**
         * One holder per inflated row, stored in the row's tag, so findViewById runs only once for
         * each row.
         */
        class InterestedItemHolder {
            public NetworkedCacheableImageView avatarView;
            public TextView nickView;
            public TextView distanceView;
            public TextView constellationView;
            public TextView ageView;
            public TextView signView;

            public ImageView starView;
            public ImageView vauthView;
            public ImageView vipView;

            public ImageView sexView;
            public TextView goddessLevelText;
            public ImageView goddessLevelView;
            public ImageView carLogoView;
        }

    }
}
