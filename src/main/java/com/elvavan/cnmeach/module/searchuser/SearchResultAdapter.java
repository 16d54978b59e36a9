/*
 * Builds the rows of a search result list from a list of User objects it shares with its caller.
 * Inflated rows are reused through a ViewHolder stored as the view tag. Each row shows an avatar,
 * a sex or level badge, VIP, verification and border marks, the nickname, a line built from age,
 * constellation and distance, and a summary line. The summary depends on the static
 * SearchResultActivity.instance: during an interest search it lists the user's interests,
 * otherwise it shows the signature.
 */
package com.elvavan.cnmeach.module.searchuser;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.ConstellationUtil;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.searchuser.entity.Interest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class SearchResultAdapter extends ViewAdapter {

    private static final String TAG = "SearchResultAdapter";
    private LayoutInflater layoutInflater;

    private HashMap<String, Drawable> map = new HashMap<String, Drawable>();

    private ProgressBar loadingBar;
    /**
     * Stays -1 with the two-argument constructor. getView compares it with
     * SearchResultActivity.MEACH_ID when choosing the summary text.
     */
    private int type = -1;
    private ArrayList<User> list = new ArrayList<User>();
    private Context context;

    public SearchResultAdapter(ArrayList<User> list, Context context) {
        // The caller's list is kept, not copied, so changes its owner makes appear after it calls
        // notifyDataSetChanged.
        this.list = list;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public SearchResultAdapter(ArrayList<User> list, int type, Context context) {
        this.list = list;
        this.type = type;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Counts only users; footer views that the ListView adds are not included.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        public NetworkedCacheableImageView headPic;
        public NetworkedCacheableImageView hallOfFameState;
        public ProgressBar progressBar;
        public ImageView stateImage;
        public ImageView authState;
        public TextView username;
        public ImageView sexImage;
        public TextView userInfo;
        public TextView summary;
        public ImageView vipState;
        public TextView goddessLevelText;
        public ImageView goddessLevelImage;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        final User user = list.get(position);
        // Views are looked up once per inflated row and cached in the holder; recycled rows get
        // the holder back from the tag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.search_result_item, null);
            holder = new ViewHolder();

            holder.headPic = (NetworkedCacheableImageView) view.findViewById(R.id.headPic);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
            holder.stateImage = (ImageView) view.findViewById(R.id.image_state);
            holder.username = (TextView) view.findViewById(R.id.username);
            holder.sexImage = (ImageView) view.findViewById(R.id.image_sex);
            holder.userInfo = (TextView) view.findViewById(R.id.userInfo);
            holder.summary = (TextView) view.findViewById(R.id.summary);
            holder.vipState = (ImageView) view.findViewById(R.id.image_vip_state);
            holder.authState = (ImageView) view.findViewById(R.id.image_auth_state);
            holder.goddessLevelText = (TextView) view.findViewById(R.id.tv_goddesslevel);
            holder.goddessLevelImage = (ImageView) view.findViewById(R.id.iv_goddesslevel);
            holder.hallOfFameState = (NetworkedCacheableImageView) view.findViewById(R.id.image_hall_of_fame_state);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The default avatar is set first, so a recycled row never keeps the previous user's photo
        // when this user has no image id.
        holder.headPic.setImageResource(R.drawable.yuanliangwo);
        // A positive shen value shows the level badge instead of the sex icon. Otherwise the level
        // views are hidden and the sex icon is set.
        if (NumberUtil.parseInt(user.shen,0)>0){
            holder.sexImage.setVisibility(View.GONE);
            DataUtils.setShenLevelorBG(context,holder.goddessLevelImage,holder.goddessLevelText,user.getSex(),user.shen);
        }else {
            holder.goddessLevelImage.setVisibility(View.GONE);
            holder.goddessLevelText.setVisibility(View.GONE);
            DataUtils.setSex(user.getSex(), holder.sexImage);
        }
        DataUtils.setZhaoziImg(holder.hallOfFameState,user.getBorder());
        DataUtils.setHeadVerification(user.getVauthed(), holder.authState);
        holder.username.setTextColor(Color.parseColor("#322d25"));

        String imageFileId = user.getImageFileId();
        DataUtils.setVip(user.getViplevel(), holder.vipState, false);
        if (!StringUtil.isEmpty(imageFileId)) {
            imageFileId = App.getBareFileId(imageFileId);
            // Loads by the bare file id under the adapter's recycle tag, which
            // SearchResultActivity sets to its own name.
            holder.headPic.loadImage(imageFileId, false, 100.f, getRecyleTag());
        }
        // VIP level 2 or above turns the nickname red. The hall-of-fame colouring runs after
        // setText, so it comes last and can still change the colour.
        if (user.getViplevel() >= 2) {
            holder.username.setTextColor(Color.RED);
        } else {
            holder.username.setTextColor(Color.parseColor("#352c20"));
        }
        DataUtils.setNickMaxWidth(holder.username, 0);

        holder.username.setText(user.getNick());
        DataUtils.setMemberOfFameTextViewColor(user.getHalloffame(), holder.username);

        // holds the raw birthday until it is turned into an age
        String age = user.getBirtyday();
        String cons = "";

        // Only a birthday containing a dash is parsed. The constellation comes from the full
        // string. The age is the current calendar year minus the number before the first dash, so
        // it counts whole years only.
        if (!StringUtil.isEmpty(age) && age.indexOf("-") != -1) {
            try {
                ConstellationUtil consUtil = new ConstellationUtil();
                cons = consUtil.calculateConstellation(age);

                age = age.substring(0, age.indexOf("-"));

                Calendar day = Calendar.getInstance();
                int currentYear = day.get(Calendar.YEAR);

                age = (currentYear - Integer.parseInt(age)) + "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (StringUtil.isEmpty(age)) {
            age = null;
        }

        // Joins the non-empty parts with " | ": age and constellation give "age | cons", a
        // distance of 120 adds " | 120m", and a lone distance gives "120m". A distance that is
        // empty or "-1" is left out, and if nothing remains the text is set to null.
        if (!StringUtil.isEmpty(cons)) {
            if (age != null) {
                cons = age + " | " + cons;
            }
        } else {
            cons = age;
        }

        if (!StringUtil.isEmpty(user.getDistance()) && !user.getDistance().equals("-1")) {
            if (cons != null) {
                cons = cons + " | " + user.getDistance() + "m";
            } else {
                cons = user.getDistance() + "m";
            }
        }
        holder.userInfo.setText(cons);

        // Interest names are shown only while the live SearchResultActivity is in INTERESTS mode
        // and this adapter was not built for MEACH_ID. They follow the according_hobby_search
        // label and a colon, each name followed by a space.
        if (SearchResultActivity.instance != null && SearchResultActivity.instance.getType() == SearchResultActivity.INTERESTS && type != SearchResultActivity.MEACH_ID) {
            String str = "";

            if (user.getInterests() != null && user.getInterests().size() > 0) {
                for (Interest i : user.getInterests()) {
                    str = str + i.getInterest_name() + " ";
                }
            }

            holder.summary.setText(App.ctx.getResources().getString(R.string.according_hobby_search) + ":" + str);
        } else {
            holder.summary.setText(user.getSignature());
        }


        return view;
    }
}
