/*
 * Binds MasterAndApprenticeInformation rows from a list shared with the owning activity into
 * recycled row views held in a ViewHolder. Three flags set right after construction pick what a
 * row shows: isViewMyApprentices chooses between the apprentice layout (gender, age, level
 * progress) and a ranking layout with an apprentice count and rank badges for the first three
 * positions; isGraduate swaps the progress display for a level and reward-target text; isMingshi
 * chooses which count text the ranking layout uses. clear() drops the list and context during
 * teardown.
 */
package com.elvavan.cnmeach.module.xazu;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.MasterAndApprenticeInformation;

public class MyApprenticesAdapter extends ViewAdapter {
    private static final String TAG = "MyApprenticesAdapter";

    BaseActivity context;
    private ArrayList<MasterAndApprenticeInformation> apprenticeList;
    /**
     * Set only through the constructor, so it cannot change after the adapter is built.
     */
    private boolean isViewMyApprentices = true;
    private boolean isGraduate = false;
    private boolean isMingshi = true;

    /**
     * Rank badges for positions 0, 1 and 2, used only when isViewMyApprentices is false; they stay
     * null unless setBitmapDrawableRes is called.
     */
    private BitmapDrawable underworld_list_no1;
    private BitmapDrawable underworld_list_no2;
    private BitmapDrawable underworld_list_no3;

    /**
     * The list is kept by reference, so the caller's later additions show up after
     * notifyDataSetChanged.
     */
    public MyApprenticesAdapter(BaseActivity context, ArrayList<MasterAndApprenticeInformation> apprenticeList, boolean isViewMyApprentices) {
        this.context = context;
        this.apprenticeList = apprenticeList;
        this.isViewMyApprentices = isViewMyApprentices;
    }

    /**
     * 释放资源
     */
    @Override
    public void clear() {
        // Clearing empties the caller's list too, since it is the same object; getCount reads
        // apprenticeList, so the adapter must not be drawn after this call.
        if (apprenticeList != null) {
            apprenticeList.clear();
            apprenticeList = null;
        }
        context = null;
    }

    public void setBitmapDrawableRes(BitmapDrawable underworld_list_no1, 
            BitmapDrawable underworld_list_no2, 
            BitmapDrawable underworld_list_no3) {
        this.underworld_list_no1 = underworld_list_no1;
        this.underworld_list_no2 = underworld_list_no2;
        this.underworld_list_no3 = underworld_list_no3;

    }

    public void setGraduate(boolean isGraduate) {
        this.isGraduate = isGraduate;
    }
    
    public void setMingshi(boolean isMingshi) {
        this.isMingshi = isMingshi;
    }

    @Override
    public int getCount() {
        return apprenticeList.size();
    }

    @Override
    public Object getItem(int position) {
        return apprenticeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id follows the row's place in the list rather than the
        // record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is no view to reuse; reused rows carry their
        // ViewHolder in the tag.
        if (convertView == null) {
            convertView = App.layoutinflater.inflate(R.layout.master_and_apprentice_info_item, null);
            holder = new ViewHolder();

            holder.avatar = (NetworkedCacheableImageView) convertView.findViewById(R.id.image_avatar);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.text_nickname);
            holder.masterTitleText = (TextView) convertView.findViewById(R.id.text_master_title);
            holder.genderIcon = (ImageView) convertView.findViewById(R.id.image_gender);
            holder.ageText = (TextView) convertView.findViewById(R.id.text_age);
            holder.levelText = (TextView) convertView.findViewById(R.id.text_level);
            holder.levelProgress = (ProgressBar) convertView.findViewById(R.id.progress_bar_level);

            // One listener serves every avatar; the row's record is put into the avatar's tag on
            // each bind below.
            holder.avatar.setOnClickListener(onAvatarClickListener);

            holder.vipIcon = (ImageView) convertView.findViewById(R.id.image_vip_state);
            holder.hallOfFameIcon = (ImageView) convertView.findViewById(R.id.image_hall_of_fame_state);
            holder.authIcon = (ImageView) convertView.findViewById(R.id.image_auth_state);

            holder.apprenticeLevelText = (TextView) convertView.findViewById(R.id.text_apprentice_level);
            holder.topRankIcon = (ImageView) convertView.findViewById(R.id.top);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MasterAndApprenticeInformation info =
                apprenticeList.get(position);

        // The placeholder is set first so a reused row does not keep the previous person's picture
        // while the new image loads.
        holder.avatar.setImageResource(R.drawable.person_center_female);
        holder.avatar.setTag(info);
        String avatarId = App.getBareFileId(info.getAvatar());
        holder.avatar.loadImage(avatarId, false, 100.0F, TAG);
        holder.nicknameText.setText(info.getNickname());

        // Hidden for every row up front, since in the default mode nothing shows it again on a
        // reused row.
        holder.topRankIcon.setVisibility(View.GONE);
        if (this.isViewMyApprentices) {
            convertView.findViewById(R.id.jump).setVisibility(View.GONE);
            if (info.isMale()) {
                holder.genderIcon.setImageResource(R.drawable.icon_boy_small);
            } else {
                holder.genderIcon.setImageResource(R.drawable.icon_girl_small);
            }
            holder.ageText.setText(info.getAge() + context.getString(R.string.age));
            // Shows current and target level, for example level 3 and target 10 give "LV3/LV 10".
            holder.apprenticeLevelText.setText("LV" + info.getLevel() + "/LV " + info.getTargetlevel());

            holder.levelProgress.setMax(100);
            int exp = 0;
            // Progress is only updated when nextExp is non-zero; otherwise the bar keeps whatever
            // value the reused row had.
            if (info.getNextExp() != 0) {
                exp = info.getExp() * 100 / info.getNextExp();
                try {
                    // The shown value is level*100/targetlevel, e.g. 3 and 10 give 30; if
                    // targetlevel is 0 the ArithmeticException is caught and exp*100/nextExp
                    // stays, e.g. 50 and 200 give 25.
                    exp = info.getLevel() * 100 / info.getTargetlevel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                // Capped at the bar's maximum of 100, e.g. level 12 of target 10 gives 120 and is
                // shown as 100.
                if (exp > 100) {
                    exp = 100;
                }
                holder.levelProgress.setProgress(exp);
            }
            // Graduated rows hide the progress bar, age and apprentice level and show level and
            // reward target in levelText instead.
            if (isGraduate) {
                holder.levelProgress.setVisibility(View.GONE);

                holder.ageText.setVisibility(View.GONE);
                holder.apprenticeLevelText.setVisibility(View.GONE);

                holder.levelText.setText(info.getLevel() + "级          奖励目标" + info.getNextrewardlev() + "级");
            }

        } else {
            // Ranking rows hide all apprentice-progress views and show only the apprentice count.
            holder.levelProgress.setVisibility(View.GONE);
            holder.genderIcon.setVisibility(View.GONE);
            holder.ageText.setVisibility(View.GONE);
            holder.apprenticeLevelText.setVisibility(View.GONE);

            // isMingshi only picks the format string; both are filled with getApprenticesCount().
            final String tip = isMingshi ? String.format(context.getString(R.string.string_dizishu), info.getApprenticesCount()) : String.format(context.getString(R.string.string_mingren_dizishu), info.getApprenticesCount());
            holder.levelText.setText(tip);

            // Badges follow list position, so only the first three rows get one; every other row
            // hides it.
            switch (position) {
            case 0:
                holder.topRankIcon.setBackgroundDrawable(underworld_list_no1);
                holder.topRankIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.topRankIcon.setBackgroundDrawable(underworld_list_no2);
                holder.topRankIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.topRankIcon.setBackgroundDrawable(underworld_list_no3);
                holder.topRankIcon.setVisibility(View.VISIBLE);
                break;
            default:
                holder.topRankIcon.setVisibility(View.GONE);
                break;
            }
        }

        // The nickname colour is reset on every bind before DataUtils applies the hall-of-fame
        // styling to it.
        holder.nicknameText.setTextColor(Color.parseColor("#352c20"));
        DataUtils.setMemberOfFameTextViewColor(info.getHalloffame(), holder.nicknameText);
        DataUtils.setVip(info.getViplevel(), holder.vipIcon, false);
        DataUtils.setHeadVerification(info.getVauthed(), holder.authIcon);
        DataUtils.setStarMiniImg(info.getFamouslevel(), holder.hallOfFameIcon);
        return convertView;
    }

    /**
     * Caches the row's child views so getView does not repeat findViewById on reused rows.
     */
    private class ViewHolder {
        public NetworkedCacheableImageView avatar;
        public TextView nicknameText;
        // 师徒称谓
        public TextView masterTitleText;
        public ImageView genderIcon;
        public TextView ageText;

        public TextView levelText;
        public ProgressBar levelProgress;

        // 会员等级
        public ImageView vipIcon;
        // 名人堂等级
        public ImageView hallOfFameIcon;
        public ImageView authIcon;

        // 学徒等级
        public TextView apprenticeLevelText;
        public ImageView topRankIcon;
    }

    /**
     * Built with the instance and shared by all avatars.
     */
    private View.OnClickListener onAvatarClickListener = new AvatarClickListener(this);
}
