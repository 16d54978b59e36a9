/*
 * Turns a list of User entries into protector_item rows for a ListView, keeping each row's child
 * views in a ProtectViewHolder stored in the row's tag so recycled rows skip the lookups. getView
 * first hides or blanks every optional element, then fills the avatar, nickname, protection days,
 * title art chosen by relation level and by title level, and badges set through DataUtils helpers.
 * The list given to the constructor is kept by reference, so changes made to it through other
 * references show up in the rows. clear empties and drops that list and the context, after which
 * getCount, getItem and getView can no longer run.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

public class ProtectAdapter extends ViewAdapter {
    Context context;
    private ArrayList<User> proList;
    String jid;
    boolean isMyProtect;
    Handler mHandler;

    public void setmHandler(Handler mHandler2) {
        mHandler = mHandler2;
    }

    /**
     * tList is stored by reference, not copied.
     */
    public ProtectAdapter(Context context, ArrayList<User> tList, String jid, boolean isMyProtect) {
        this.context = context;
        this.proList = tList;
        this.jid = jid;
        this.isMyProtect = isMyProtect;
    }

    @Override
    public int getCount() {
        // Throws a NullPointerException once clear has set proList to null.
        return proList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return proList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The id is simply the row position.
        return arg0;
    }

    @Override
    public void clear() {
        super.clear();
        // getView reads strings through context, so no row may be bound after this.
        context = null;

        if (proList != null) {
            // Clearing the shared reference also empties the caller's list, such as the activity's
            // mineList or protectorList.
            proList.clear();
            proList = null;
        }
    }

    @Override
    public View getView(int arg0, View groupView, ViewGroup parent) {
        ProtectViewHolder holder;
        // A null groupView means a fresh row, which is inflated and given a holder; otherwise the
        // holder is taken back from the tag.
        if (groupView == null) {
            holder = new ProtectViewHolder();
            groupView = App.layoutinflater.inflate(R.layout.protector_item, null);
            holder.titleImage = (ImageView) groupView.findViewById(R.id.title);
            holder.titleIcon = (ImageView) groupView.findViewById(R.id.title_icon);
            holder.titleLayout = (LinearLayout) groupView.findViewById(R.id.title_layout);
            holder.avatar = (NetworkedCacheableImageView) groupView.findViewById(R.id.avatar);
            holder.nickText = (TextView) groupView.findViewById(R.id.tv_username);
            holder.sexImage = (ImageView) groupView.findViewById(R.id.iv_sex);
            holder.vipImage = (ImageView) groupView.findViewById(R.id.iv_vip_state);
            holder.hallOfFameImage = (ImageView) groupView.findViewById(R.id.iv_hall_of_fame_state);
            holder.authImage = (ImageView) groupView.findViewById(R.id.iv_auth_state);
            holder.greetRankImage = (ImageView) groupView.findViewById(R.id.global_greet_rank);
            holder.glamourRankImage = (ImageView) groupView.findViewById(R.id.global_glamour_rank);
            holder.protectIcon = (ImageView) groupView.findViewById(R.id.protect_icon);
            holder.protectTitleText = (TextView) groupView.findViewById(R.id.protect_title);
            holder.protectDayText = (TextView) groupView.findViewById(R.id.protect_day);
            holder.contentLayout = (LinearLayout) groupView.findViewById(R.id.content_layout);
            holder.iconLayout = (FrameLayout) groupView.findViewById(R.id.icon_layout1);
            holder.goddessLevelImage = (ImageView) groupView
                    .findViewById(R.id.iv_goddesslevel);
            holder.goddessLevelText = (TextView) groupView
                    .findViewById(R.id.tv_goddesslevel);
            groupView.setTag(holder);
        } else {
            holder = (ProtectViewHolder) groupView.getTag();
        }
        // Rows are reused, so each optional element is reset first; otherwise a recycled row would
        // keep badges, title art or text from the user it showed before.
        goneView(holder.titleLayout);
        goneView(holder.vipImage);
        goneView(holder.hallOfFameImage);
        goneView(holder.authImage);
        goneView(holder.greetRankImage);
        goneView(holder.glamourRankImage);
        goneView(holder.goddessLevelImage);
        goneView(holder.goddessLevelText);

        // Defaults before this user's data is applied: the female sex icon and the female
        // placeholder avatar stay in place unless the later code replaces them.
        holder.sexImage.setImageResource(R.drawable.icon_girl_small);
        holder.titleImage.setImageBitmap(null);
        holder.titleIcon.setImageBitmap(null);
        holder.protectIcon.setImageBitmap(null);
        holder.protectTitleText.setText("");
        holder.nickText.setText("");

        holder.protectDayText.setText("");

        holder.avatar.setImageResource(R.drawable.person_center_female);
        // arg0 is the row position and must be below proList.size().
        User host = proList.get(arg0);


        String avatarUrl = App.getBareFileId(host.getmAvatar());
        // The bare file id of the avatar is loaded with a 100.0F argument and the adapter's
        // recycle tag.
        holder.avatar.loadImage(avatarUrl, false, 100.0F, getRecyleTag());

        // A relation level of 0 leaves titleLayout hidden. Levels 1 to 3 each pick an icon and a
        // title image, for example level 2 gives the tianshi pair. Any other non-zero level shows
        // the layout with the images blanked above.
        if (host.getRelation().getLevel() != 0) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            switch (host.getRelation().getLevel()) {
                case 1:
                    holder.titleIcon.setImageResource(R.drawable.guard_list_icon_xin);
                    holder.titleImage.setImageResource(R.drawable.guard_list_tittle_xing);
                    break;

                case 2:
                    holder.titleIcon.setImageResource(R.drawable.guard_list_icon_tianshi);
                    holder.titleImage.setImageResource(R.drawable.guard_list_tittle_tianshi);
                    break;
                case 3:
                    holder.titleIcon.setImageResource(R.drawable.guard_list_icon_shen);
                    holder.titleImage.setImageResource(R.drawable.guard_list_tittle_shen);
                    break;
            }
        }

        // Title level is checked on its own: it sets the protect icon, label, label colour and the
        // titleLayout background, but titleLayout visibility is decided only by the relation level
        // above.
        if (host.getTitleLevel() != 0) {

            switch (host.getTitleLevel()) {
                case 1:
                    holder.protectIcon.setImageResource(R.drawable.guard_list_icon_xin);
                    holder.protectTitleText.setText(context.getString(R.string.string_protect_heart));
                    holder.protectTitleText.setTextColor(Color.parseColor("#2fa1fe"));
                    holder.titleLayout.setBackgroundResource(R.drawable.guard_list_bg_xing);
                    break;

                case 2:
                    holder.protectIcon.setImageResource(R.drawable.guard_list_icon_tianshi);
                    holder.protectTitleText.setText(context.getString(R.string.string_protect_angel));
                    holder.protectTitleText.setTextColor(Color.parseColor("#ff6a6a"));
                    holder.titleLayout.setBackgroundResource(R.drawable.guard_list_bg_tianshi);
                    break;

                case 3:
                    holder.protectIcon.setImageResource(R.drawable.guard_list_icon_shen);
                    holder.protectTitleText.setText(context.getString(R.string.string_protect_god));
                    holder.protectTitleText.setTextColor(Color.parseColor("#ff5915"));
                    holder.titleLayout.setBackgroundResource(R.drawable.guard_list_bg_shen);
                    break;
            }
        }

        DataUtils.setNickMaxWidth(holder.nickText, 0);

        holder.nickText.setText(host.getNick());


        // The protection day count from the relation is put into the string_protect_time format.
        String distanceString = String.format(context.getString(R.string.string_protect_time), host.getRelation().getProtectDays());
        holder.protectDayText.setText(distanceString);

        DataUtils.setVip(host.getViplevel(), holder.vipImage, false);
        DataUtils.setHeadVerification(host.getVauthed(), holder.authImage);
        DataUtils.setStarMiniImg(host.getFamouslevel(), holder.hallOfFameImage);
        // When host.shen parses to a number above zero, the sex icon is hidden and the goddess
        // level views are filled instead; otherwise DataUtils.setSex sets the sex icon.
        if(NumberUtil.parseInt(host.shen,0)>0){
            holder.sexImage.setVisibility(View.GONE);
            DataUtils.setShenLevelorBG(context, holder.goddessLevelImage,
                    holder.goddessLevelText, host.getSex(), host.shen);
        }else{
            DataUtils.setSex(host.getSex(), holder.sexImage);
        }
        // The User is stored in both tags so the click listeners can tell which row was tapped.
        holder.avatar.setTag(host);
        holder.contentLayout.setTag(host);
        holder.avatar.setOnClickListener(personClickListener);
        holder.contentLayout.setOnClickListener(contentClickListener);
        return groupView;
    }

    /**
     * Skips null, so a view that findViewById did not find in the row layout is ignored.
     */
    private void goneView(View view){
        if (null != view) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * A global glamour rank above 0 picks globalGlamourBig[rank - 1], for example rank 2 gives
     * index 1. Failing that, an area rank from 1 to 3 picks from area_globalGlamourBig. A
     * resulting id of 0 hides the image, and a null user leaves it unchanged.
     */
    private void setGlmourImage(User usr, ImageView ivGlmour) {
        if (null != usr) {
            int resId = 0;
            if (usr.getGlobalGlmour() > 0) {
                resId = DataUtils.globalGlamourBig[usr.getGlobalGlmour() - 1];
            } else if (usr.getAreaGlobalGlmour() > 0 && usr.getAreaGlobalGlmour() <= 3) {
                resId = DataUtils.area_globalGlamourBig[usr.getAreaGlobalGlmour() - 1];
            }
            if (0 == resId) {
                ivGlmour.setVisibility(View.GONE);
            } else {
                ivGlmour.setVisibility(View.VISIBLE);
                ivGlmour.setImageResource(resId);
            }
        }
    }

    /**
     * An empty sex hides the image. Only the exact "female" value goes on to pick a rank image,
     * global rank first and then area rank 1 to 3, using the same rank - 1 indexing as above. For
     * any other sex, or when no rank gives an id, the image's visibility is left as it was.
     */
    private void setGreetImage(User usr, ImageView ivGreet) {
        if (null != usr) {
            if (TextUtils.isEmpty(usr.getSex())) {
                ivGreet.setVisibility(View.GONE);
                return;
            } else {
                boolean isFemale = usr.getSex().equals("female");//性别判定,只有女性有排名勋章
                if (isFemale) {
                    int resId = 0;
                    if (usr.getGlobalGreet() > 0) {
                        resId = DataUtils.globalGreeteBig[usr.getGlobalGreet() - 1];
                    } else if (usr.getAreaGlobalGreet() > 0 && usr.getAreaGlobalGreet() <= 3) {
                        resId = DataUtils.area_globalGreeteBig[usr.getAreaGlobalGreet() - 1];
                    }
                    if (0 != resId) {
                        ivGreet.setVisibility(View.VISIBLE);
                        ivGreet.setImageResource(resId);
                    }
                }
            }
        }

    }

    /**
     * Each listener is built with this adapter and attached to every row's content layout or
     * avatar in getView.
     */
    private View.OnClickListener contentClickListener = new ProtectContentClickListener(this);

    private View.OnClickListener personClickListener = new ProtectPersonClickListener(this);

    /**
     * Holds every child view of one protector_item row once found, and is stored as that row's
     * tag.
     */
    class ProtectViewHolder {
        public ImageView titleImage;
        public ImageView titleIcon;
        public LinearLayout titleLayout;

        public LinearLayout contentLayout;
        public NetworkedCacheableImageView avatar;
        public TextView nickText;
        public ImageView sexImage;
        public ImageView vipImage;
        public ImageView hallOfFameImage;
        public ImageView authImage;
        public ImageView glamourRankImage;
        public ImageView greetRankImage;
        public ImageView protectIcon;
        public TextView protectDayText;
        public TextView protectTitleText;
        public FrameLayout iconLayout;
        public TextView goddessLevelText;
        public ImageView goddessLevelImage;
    }
}
