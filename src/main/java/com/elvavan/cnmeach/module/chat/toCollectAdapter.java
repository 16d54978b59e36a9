/*
 * Adapts a list of users to rows for a list view. getView binds each user's avatar, name colour,
 * VIP and fame badges, age, goddess level or gender, signature, friend icon and subscription flag
 * into a row whose child views are cached in ItemViewHolder. For the SectionIndexer contract,
 * getPositionForSection finds the first user whose spell name starts with a given letter, while
 * the other two section methods return fixed values. setData swaps in a new list and notifies the
 * view.
 */
package com.elvavan.cnmeach.module.chat;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.TimeUtils;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

public class toCollectAdapter extends ViewAdapter implements
        SectionIndexer {
    private final String TAG = toCollectAdapter.class.getSimpleName();
    /**
     * Holds the caller's list itself, both from the constructor and from setData; getCount,
     * getItem and getView read it directly.
     */
    private ArrayList<User> list = new ArrayList<User>();
    private Activity mActivity = null;

    public toCollectAdapter(ArrayList<User> al, Activity activity) {
        super();
        this.list = al;
        this.mActivity = activity;
    }

    public void setData(ArrayList<User> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply the positions.
        return position;
    }

    @Override
    public int getPositionForSection(int section) {

        // Linear scan in which the first match wins, and spell names that are blank after trimming
        // are skipped. The section int is compared with the uppercased first character; for
        // example, section 66 ('B') matches spell name "bai". Each match shows a toast of the
        // letter, and -1 means no user starts with it.
        for (int index = 0; index < list.size(); index++) {
            String spellName = list.get(index).getSpellName();
            if (spellName.trim().equals("") || spellName.length() <= 0)
                continue;
            char firstChar = spellName.toUpperCase().charAt(0);
            if (firstChar == section) {
                ToastManager.getInstance().show(String.valueOf(firstChar));
                return index;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns 0 for every position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        User user = list.get(position);
        ItemViewHolder itemViewHolder;
        // A row is inflated only when no view is recycled; its child views are looked up once and
        // kept in an ItemViewHolder set as the tag, and recycled rows reuse that holder.
        if (convertView == null) {
            convertView = App.layoutinflater.inflate(
                    R.layout.to_collect_item, null);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.sectionLayout = (LinearLayout) convertView
                    .findViewById(R.id.section);
            itemViewHolder.avatarView = (NetworkedCacheableImageView) convertView
                    .findViewById(R.id.headPic);
            itemViewHolder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.progressbar);
            itemViewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.username);
            itemViewHolder.ageText = (TextView) convertView
                    .findViewById(R.id.userAge);
            itemViewHolder.summaryText = (TextView) convertView
                    .findViewById(R.id.summary);
            itemViewHolder.genderIcon = (ImageView) convertView
                    .findViewById(R.id.genderIcon);
            itemViewHolder.vipIcon = (ImageView) convertView
                    .findViewById(R.id.image_vip_state);
            itemViewHolder.hallOfFameIcon = (NetworkedCacheableImageView) convertView
                    .findViewById(R.id.image_hall_of_fame_state);
            itemViewHolder.verifiedIcon = (ImageView) convertView
                    .findViewById(R.id.iv_vauth);
            itemViewHolder.focusIcon = (ImageView) convertView
                    .findViewById(R.id.image_focus_each);
            itemViewHolder.orderText = (TextView) convertView
                    .findViewById(R.id.txt_is_order);
            itemViewHolder.showTitleText = (TextView) convertView.findViewById(R.id.tv_showTitle);
            itemViewHolder.backgroundView = convertView.findViewById(R.id.backid);
            itemViewHolder.goddessLevelIcon = (ImageView) convertView.findViewById(R.id.iv_goddesslevel);
            itemViewHolder.goddessLevelText = (TextView) convertView.findViewById(R.id.tv_goddesslevel);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        // Reset before the null check, so a row bound to a null user does not keep an earlier red
        // name.
        itemViewHolder.nameText.setTextColor(Color.parseColor("#333333"));
        if (null != user) {
            // imageId starts empty, so it is taken from the user's image file id through
            // App.getBareFileId.
            String imageId = "";
            if (StringUtil.isBlank(imageId)) {
                imageId = App.getBareFileId(user.getImageFileId());
            }
            // The avatar view's id is derived from the user's hash code plus a fixed offset, so it
            // changes with the bound user.
            itemViewHolder.avatarView.setId(
                    Math.abs(user.hashCode()) + 11223);
            // The placeholder is set first, so a reused row doesn't keep the previous user's
            // avatar; only a non-empty id triggers loadImage.
            itemViewHolder.avatarView.setImageResource(
                    R.drawable.yuanliangwo);
            if (!StringUtil.isEmpty(imageId)) {
                itemViewHolder.avatarView
                        .loadImage(imageId,
                                false,
                                100.0f, getRecyleTag());
            }

            int viplevel = user.getViplevel();
            // VIP level 2 and above gets a red name, and lower levels get the default dark grey;
            // setMemberOfFameTextViewColor runs later on the same TextView.
            if (viplevel >= 2) {
                itemViewHolder.nameText.setTextColor(Color.RED);
            } else {
                itemViewHolder.nameText.setTextColor(Color
                        .parseColor("#333333"));
            }
            itemViewHolder.nameText.setText(user.getNick());
            DataUtils.setVip(viplevel, itemViewHolder.vipIcon, false);
            // A non-empty border shows the fame icon. INVISIBLE hides it but keeps its layout
            // space, so rows stay aligned.
            if (!TextUtils.isEmpty(user.getBorder())) {
                itemViewHolder.hallOfFameIcon
                        .setVisibility(View.VISIBLE);
                itemViewHolder.hallOfFameIcon.displayImage(
                        user.getBorder(),
                        App.roundImageAndNotEmptyUriDisplayOptions);
            } else {
                itemViewHolder.hallOfFameIcon
                        .setVisibility(View.INVISIBLE);
            }
            DataUtils.setHeadVerification(user.getVauthed(), itemViewHolder.verifiedIcon);
            DataUtils.setMemberOfFameTextViewColor(user
                            .getHalloffame(),
                    itemViewHolder.nameText);
            // The default item background is restored on each bind. A user whose jid is in
            // App.newFansJid is highlighted once, because the jid is removed, so the next bind of
            // that user shows the normal background.
            itemViewHolder.backgroundView.setBackgroundResource(R.drawable.dating_record_item);
            if (App.newFansJid.contains(user.getJid())) {
                App.newFansJid.remove(user.getJid());
                itemViewHolder.backgroundView.setBackgroundResource(0);
                itemViewHolder.backgroundView.setBackgroundColor(Color.parseColor("#fff8eb"));
            }
            itemViewHolder.ageText.setText(
                    user.getBirtyday() + "岁");
            // shen is parsed with a default of 0, so a missing or non-numeric value counts as no
            // level. In that case, the level views are hidden and the gender icon is set instead.
            if (NumberUtil.parseInt(user.shen, 0) > 0) {
                DataUtils.setShenLevelorBG(mActivity, itemViewHolder.goddessLevelIcon,
                        itemViewHolder.goddessLevelText, user.getSex(), user.shen);
            } else {
                itemViewHolder.goddessLevelIcon.setVisibility(View.GONE);
                itemViewHolder.goddessLevelText.setVisibility(View.GONE);
                DataUtils.setSex(user.getSex(),
                        itemViewHolder.genderIcon);
            }
            String signature = mActivity.getString(R.string.string_collection_me1);
            signature = user.getSignature();
            itemViewHolder.summaryText.setText(signature);
            String timeString = user.getFavorites_time();
            // Only a non-empty, all-digit string reaches parseLong, so text such as "abc" never
            // gets there.
            if (null != timeString && timeString.length() > 0
                    && timeString.matches("\\d*")) {
                long time = Long
                        .parseLong(timeString);
                TimeUtils.formatTime(time, mActivity);
            }
            user.getSpellName();
            // getIsfriend is turned into text with String.valueOf, and the focus icon shows only
            // when that text equals "true".
            String isFriend = String.valueOf(user.getIsfriend());
            String subscription = user.getSubscription();
            boolean focusFlag = false;
            if (!StringUtil.isEmpty(isFriend) && isFriend.equals("true")) {
                focusFlag = true;
            } else {
                focusFlag = false;
            }
            if (focusFlag) {
                itemViewHolder.focusIcon.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.focusIcon.setVisibility(View.INVISIBLE);
            }
            // The order text shows only when subscription is exactly "to".
            if (!StringUtil.isEmpty(subscription)
                    && subscription.equals("to")) {
                itemViewHolder.orderText.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.orderText.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Caches one row's child views so getView skips findViewById on recycled rows.
     */
    class ItemViewHolder {
        private LinearLayout sectionLayout;
        public NetworkedCacheableImageView avatarView;
        public ProgressBar progressBar;
        public TextView nameText;
        public TextView ageText;
        public TextView summaryText;
        public ImageView genderIcon;
        public ImageView verifiedIcon;
        public ImageView vipIcon;
        public NetworkedCacheableImageView hallOfFameIcon;
        public ImageView focusIcon;
        public TextView orderText;
        private TextView showTitleText;
        private View backgroundView;
        public TextView goddessLevelText;
        public ImageView goddessLevelIcon;
    }

    public boolean isTrue(String index) {
        // True only for a single uppercase ASCII letter: "B" matches, while "b" and "AB" do not.
        return index.matches("[A-Z]");
    }

    @Override
    public Object[] getSections() {
        // Returns null, so no section labels are supplied.
        return null;
    }
}
