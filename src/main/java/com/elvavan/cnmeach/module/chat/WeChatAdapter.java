/*
 * Binds User rows of a contact list. getView fills a recycled row through its ViewHolder and draws
 * a letter header wherever the first letter of the spell name changes from the previous row, so
 * headers assume rows are grouped by that letter. It also marks special-focus users with a star
 * header on the first row, offers a recall button for users absent a week, and adds VIP,
 * hall-of-fame, verification and goddess-level decorations. getPositionForSection lets a side
 * index jump to the first row for a letter, and the list is held by reference until setData swaps
 * it.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

public class WeChatAdapter extends ViewAdapter implements SectionIndexer {

    private ArrayList<User> list = new ArrayList<User>();
    private static final String TAG = "CollectAdapter";
    public boolean showHot = true;
    public boolean showNewFans = false;
    Context context;

    public WeChatAdapter(ArrayList<User> list, Context context) {
        // The caller's list is kept by reference, so getCount and getView see later changes the
        // caller makes to it.
        this.list = list;
        this.context = context;
    }

    public void setData(ArrayList<User> list) {
        // Replaces the reference and asks attached views to redraw.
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
        // The position doubles as the id, so ids follow rows rather than users when the data
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        User user = list.get(position);

        // New rows are inflated once and their child views cached in a ViewHolder tag. Recycled
        // rows reuse it, so every view below is set on both paths.
        if (view == null) {
            view = App.layoutinflater.inflate(R.layout.wechat_item, null);
            viewHolder = new ViewHolder();
            viewHolder.sectionLayout = (LinearLayout) view.findViewById(R.id.section);
            viewHolder.sectionTitle = (TextView) view.findViewById(R.id.tv_showTitle);
            viewHolder.headPic = (NetworkedCacheableImageView) view.findViewById(R.id.headPic);
            viewHolder.username = (TextView) view.findViewById(R.id.username);
            viewHolder.userAge = (TextView) view.findViewById(R.id.userAge);
            viewHolder.summary = (TextView) view.findViewById(R.id.summary);
            viewHolder.genderIcon = (ImageView) view.findViewById(R.id.genderIcon);
            viewHolder.vipStateIcon = (ImageView) view.findViewById(R.id.image_vip_state);
            viewHolder.hallOfFameIcon = (NetworkedCacheableImageView) view.findViewById(R.id.image_hall_of_fame_state);
            viewHolder.focusEachIcon = (ImageView) view.findViewById(R.id.image_focus_each);
            viewHolder.vauthIcon = (ImageView) view.findViewById(R.id.iv_vauth);
            viewHolder.goddessLevelText = (TextView) view.findViewById(R.id.tv_goddesslevel);
            viewHolder.goddessLevelIcon = (ImageView) view.findViewById(R.id.iv_goddesslevel);
            viewHolder.onlineText = (TextView) view.findViewById(R.id.tv_online);
            viewHolder.recallButton = (TextView) view.findViewById(R.id.btn_recall);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Default colour, overwritten again after the VIP check.
        viewHolder.username.setTextColor(Color.parseColor("#333333"));

        // 设置头像
        viewHolder.headPic.setImageResource(R.drawable.yuanliangwo);
        // The placeholder is set first so a recycled row does not keep the previous user's avatar;
        // a fetch starts only for a non-empty image id.
        String imgid = user.getImageFileId();
        if (!StringUtil.isEmpty(imgid)) {
            String bareFileId = App.getBareFileId(imgid);
            viewHolder.headPic.loadImage(bareFileId, false, 100f, getRecyleTag());
        }

        String name = user.getSpellName();
        String focusSpecial = user.getSpecial_focus();
        user.getIsfriend();

        // Users not logged in for a week get a recall button
        if ((System.currentTimeMillis() - user.getLastLoginTimeStamp() * 1000L) >= oneWeek()) {
            viewHolder.onlineText.setVisibility(View.VISIBLE);
            viewHolder.recallButton.setVisibility(View.VISIBLE);
            viewHolder.recallButton.setOnClickListener(new WeChatShareClickListener(this));
        } else {
            viewHolder.onlineText.setVisibility(View.INVISIBLE);
            viewHolder.recallButton.setVisibility(View.INVISIBLE);
        }

        user.getSubscription();
        // The header is hidden by default and shown only where a case below asks for it.
        viewHolder.sectionLayout.setVisibility(View.GONE);
        // Special-focus users get a star header only at position 0 and no header elsewhere.
        if (!StringUtil.isEmpty(focusSpecial) && focusSpecial.equals("1")) { //特别关注
            if (position==0){
                viewHolder.sectionLayout.setVisibility(View.VISIBLE);
                viewHolder.sectionTitle.setBackgroundResource(R.drawable.spacal_title_star);
                viewHolder.sectionTitle.setText(" ");
            }else {
                viewHolder.sectionLayout.setVisibility(View.GONE);
            }


        } else {
            // Clears any star background a recycled row may carry. The letter header shows on row
            // 0, or when the upper-cased first letter differs from the previous row's: "zhang"
            // after "wang" shows "Z", "wu" after "wang" shows none. It stays hidden when either
            // name is empty.
            viewHolder.sectionTitle.setBackgroundResource(0);
            if (!StringUtil.isEmpty(name)) {

                char userNameChar = name.toUpperCase().charAt(0);

                if (position == 0) {
                    viewHolder.sectionLayout.setVisibility(View.VISIBLE);
                    viewHolder.sectionTitle.setText(userNameChar + "");
                } else {
                    String preName = list.get(position - 1).getSpellName();
                    if (!StringUtil.isEmpty(preName)) {
                        char preUserNameChar = preName.toUpperCase()
                                .charAt(0);
                        if (userNameChar != preUserNameChar) {
                            viewHolder.sectionLayout.setVisibility(View.VISIBLE);
                            viewHolder.sectionTitle.setText(userNameChar
                                    + "");
                        } else {
                            viewHolder.sectionLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        if (!StringUtil.isEmpty("false")
                && "false".equals("true")) {
            viewHolder.focusEachIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.focusEachIcon.setVisibility(View.INVISIBLE);
        }

        // A non-empty border URL shows the hall-of-fame frame image.
        if (!TextUtils.isEmpty(user.getBorder())) {
            viewHolder.hallOfFameIcon.setVisibility(View.VISIBLE);
            viewHolder.hallOfFameIcon.displayImage(user.getBorder(),
                    App.roundImageAndNotEmptyUriDisplayOptions);
        } else {
            viewHolder.hallOfFameIcon.setVisibility(View.INVISIBLE);
        }

        DataUtils.setHeadVerification(user.getVauthed(), viewHolder.vauthIcon);
        // VIP level 2 and up shows the name in red; setMemberOfFameTextViewColor runs afterwards
        // on the same TextView with the hall-of-fame value.
        if (user.getViplevel() >= 2) {
            viewHolder.username.setTextColor(Color.RED);
        } else {
            viewHolder.username.setTextColor(Color.parseColor("#333333"));
        }

        DataUtils.setMemberOfFameTextViewColor(user.getHalloffame(), viewHolder.username);

        viewHolder.username.setText(user.getNick());
        DataUtils.setVip(user.getViplevel(), viewHolder.vipStateIcon, false);
        viewHolder.userAge.setText(user.getBirtyday()
                + context.getString(R.string.age));
        viewHolder.summary.setText(user.getSignature());

        // A shen value above 0 hides the gender icon and hands the goddess-level views to
        // DataUtils; otherwise those views are hidden and the gender icon is set.
        if (NumberUtil.compare(user.shen, 0) > 0) {
            viewHolder.genderIcon.setVisibility(View.GONE);
            DataUtils.setShenLevelorBG(context, viewHolder.goddessLevelIcon,
                    viewHolder.goddessLevelText, user.getSex(), user.shen);
        } else {
            viewHolder.goddessLevelIcon.setVisibility(View.GONE);
            viewHolder.goddessLevelText.setVisibility(View.GONE);
            DataUtils.setSex(user.getSex(), viewHolder.genderIcon);
        }
        return view;
    }

    private long oneWeek() {
        // 604,800,000 ms.
        return 7 * 24 * 60 * 60 * 1000L;
    }

    private class ViewHolder {
        private LinearLayout sectionLayout;
        private TextView sectionTitle;
        public NetworkedCacheableImageView headPic;
        public TextView username;
        public TextView userAge;
        public TextView summary;
        public ImageView genderIcon;
        public NetworkedCacheableImageView hallOfFameIcon;
        public ImageView vipStateIcon;
        public ImageView focusEachIcon;
        private ImageView vauthIcon;
        private ImageView goddessLevelIcon;
        private TextView goddessLevelText;
        public TextView onlineText;
        public TextView recallButton;
    }

    /**
     * True only for a string that is exactly one letter A to Z: "B" matches, "b" and "BC" do not.
     */
    public boolean isTrue(String str) {
        String ANS = "[A-Z]";
        return str.matches(ANS);
    }

    @Override
    public int getPositionForSection(int section) {
        // section is compared as a character code with the upper-cased first char, so section 'B'
        // (66) matches names starting with b or B. Blank names are skipped; the first match toasts
        // the letter and returns its index, and no match gives -1.
        for (int i = 0; i < list.size(); i++) {
            String l = list.get(i).getSpellName();
            if (l == null || l.trim().equals(""))
                continue;

            char first = l.toUpperCase().charAt(0);
            if (first == section) {
                ToastManager.getInstance().show(String.valueOf(first));
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int arg0) {
        // Always 0, and getSections returns null; only the section-to-position direction does
        // work.
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

}
