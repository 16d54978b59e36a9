/*
 * Binds a list of Fellow records to list rows, reusing each inflated row through a holder kept in
 * the view's tag. Every getView call first resets the sex icon and hides all badge icons, then
 * picks one of four row modes from the flags: isFail, then isFailForExp, then isFailForRelation,
 * and otherwise the normal name, intimacy and badge layout. The flags come from the constructor
 * and setters, so they must be set before rows are drawn. The list is the caller's own object, so
 * the caller's changes show on the next refresh and clear() empties it for the caller too.
 */
package com.elvavan.cnmeach.module.friendliness;

import android.content.Context;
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
import com.elvavan.cnmeach.common.util.GenderViewUtil;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.Fellow;

public class MyIntimateFriendAdapter extends ViewAdapter {
	/**
	 * Passed to every avatar loadImage call; null until setRecyleTag is called.
	 */
	private String recyleTag;
	private final String TAG = "MyIntimateFriendAdapter";
	private Context context;
	/**
	 * The constructor replaces this with the caller's list, so adapter and caller share one list
	 * object.
	 */
	private ArrayList<Fellow> fellows = new ArrayList<Fellow>();
	/**
	 * Selection mode: normal rows show a checked or unchecked icon, read from each Fellow, instead
	 * of the arrow.
	 */
	private boolean isChecked = false;
	/**
	 * The three failure flags are tested in this order in getView, so isFail wins over the other
	 * two when several are set.
	 */
	private boolean isFail = false;
	private boolean isFailForExp = false;
	private boolean isFailForRelation = false;
	/**
	 * Text shown in intimateNumView by the two notice modes; it stays null until setNoticeContent
	 * is called.
	 */
	private String noticeContent;

	public MyIntimateFriendAdapter(Context context,
			ArrayList<Fellow> fellows, boolean isChecked,boolean isFail) {
		super();
		this.context = context;
		this.fellows = fellows;
		this.isChecked = isChecked;
		this.isFail = isFail;
	}

	/**
	 * Nulls the context and empties the shared list, so it should only run once the list is no
	 * longer drawn, since getView needs the context to inflate rows.
	 */
	@Override
	public void clear() {
		super.clear();
		context = null;
		if (fellows != null) {
			fellows.clear();
		}
	}

	@Override
	public int getCount() {
		return fellows.size();
	}

	@Override
	public Object getItem(int position) {
		return fellows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder = null;
		// A new row is inflated once and its child views are looked up into the holder; a recycled
		// row reuses the holder from its tag.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.my_intimate_friend_item, null);
			holder = new FriendViewHolder();
			holder.avatar = (NetworkedCacheableImageView) convertView
					.findViewById(R.id.avatar);

			holder.avatar2 = (NetworkedCacheableImageView) convertView
					.findViewById(R.id.avatar2);

			holder.usernameView = (TextView) convertView
					.findViewById(R.id.tv_username);
			holder.intimateValueView = (TextView) convertView
					.findViewById(R.id.tv_intimate_value);
			holder.sexView = (ImageView) convertView.findViewById(R.id.iv_sex);
			holder.vipView = (ImageView) convertView
					.findViewById(R.id.iv_vip_state);
			holder.authView = (ImageView) convertView
					.findViewById(R.id.iv_auth_state);
			holder.hallOfFameView = (ImageView) convertView
					.findViewById(R.id.iv_hall_of_fame_state);

			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.arrow_icon);
			holder.checkedView = (ImageView) convertView
					.findViewById(R.id.checked_icon);
			holder.iconLayout = (FrameLayout) convertView
					.findViewById(R.id.icon_layout2);

			holder.intimateNumView = (TextView) convertView
					.findViewById(R.id.intimate_num);
			holder.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.content_layout);
			holder.greetRankView = (ImageView) convertView
					.findViewById(R.id.global_greet_rank);
			holder.glamourRankView = (ImageView) convertView
					.findViewById(R.id.global_glamour_rank);
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}

		// A recycled row may still show the previous fellow's badges, and the helpers below only
		// show an icon when a level is set, so everything is reset first.
		holder.sexView.setImageResource(R.drawable.icon_girl_small);
		holder.authView.setVisibility(View.GONE);
		holder.hallOfFameView.setVisibility(View.GONE);
		holder.vipView.setVisibility(View.GONE);
		holder.glamourRankView.setVisibility(View.GONE);
		holder.greetRankView.setVisibility(View.GONE);
		
		Fellow fellow = fellows.get(position);
		// The avatar value is reduced by App.getBareFileId before it is loaded with the recycle
		// tag.
		String avatar = App.getBareFileId(fellow.getAvatar());
		holder.avatar.loadImage(avatar, false, 10, getRecyleTag());

		if (isFail) {
			holder.contentLayout.setVisibility(View.GONE);
			holder.iconLayout.setVisibility(View.VISIBLE);
			// Without a second avatar the view is hidden, so a recycled row does not keep the last
			// fellow's second image.
			if (!TextUtils.isEmpty(fellow.getAvatar2())) {
				String avatar2 = App.getBareFileId(fellow.getAvatar2());
				holder.avatar2.setVisibility(View.VISIBLE);
				holder.avatar2.loadImage(avatar2, false, 10, getRecyleTag());
			} else {
				holder.avatar2.setVisibility(View.GONE);
			}

			holder.intimateNumView.setVisibility(View.VISIBLE);
			// The text is the localized intimacy prefix joined with the fellow's hotdegree value.
			holder.intimateNumView.setText(context.getString(R.string.string_with_me_intimacy)
					+ fellow.getHotdegree());

		}else if(isFailForExp){
			
			// Notice mode for experience: only the notice text is shown, and iconLayout's
			// visibility is not changed here.
			holder.intimateNumView.setVisibility(View.VISIBLE);
			holder.intimateNumView.setText(noticeContent);
			holder.contentLayout.setVisibility(View.GONE);
		}else if(isFailForRelation){
			
			// Notice mode for relation: shows the icon layout with the second avatar and the
			// notice text, with no empty check on avatar2.
			holder.contentLayout.setVisibility(View.GONE);
			holder.iconLayout.setVisibility(View.VISIBLE);
			String avatar2 = App.getBareFileId(fellow.getAvatar2());
			holder.avatar2.loadImage(avatar2, false, 10, getRecyleTag());
			holder.intimateNumView.setVisibility(View.VISIBLE);
			holder.intimateNumView.setText(noticeContent);
			holder.contentLayout.setVisibility(View.GONE);
			
			
		}else {
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.iconLayout.setVisibility(View.GONE);

			// Cleared first, along with both icons, so no old values remain before this fellow's
			// data is set.
			holder.usernameView.setText("");
			holder.intimateValueView.setText("");
			holder.checkedView.setVisibility(View.GONE);
			holder.arrowView.setVisibility(View.GONE);

			holder.usernameView.setText(fellow.getNick());
			holder.intimateValueView.setText(context.getString(R.string.string_with_me_intimacy)
					+ fellow.getHotdegree());
			// In selection mode the checkmark replaces the arrow; otherwise only the arrow is
			// shown.
			if (isChecked) {
				holder.checkedView.setVisibility(View.VISIBLE);
				if (fellow.isChecked()) {
					holder.checkedView
							.setImageResource(R.drawable.registration_invitation_on);
				} else {
					holder.checkedView
							.setImageResource(R.drawable.registration_invitation_off);
				}
			} else {
				holder.arrowView.setVisibility(View.VISIBLE);
			}

			setSexImage(fellow, holder.sexView);
			setVIPImage(fellow, holder.vipView);
			setAuthImage(fellow, holder.authView);
			setHallOfFame(fellow, holder.hallOfFameView);
			setGlmourImage(fellow, holder.glamourRankView);
			setGreetImage(fellow, holder.greetRankView);
		}

		return convertView;
	}

	/**
	 * A global glamour level takes precedence, and the area level is used only when it is 1 to 3.
	 * Levels are 1-based: a meililevel of 2 reads index 1 of the global array. A levelRes of 0
	 * means no badge.
	 */
	private void setGlmourImage(Fellow myVcard, ImageView view) {
		int levelRes = 0;
		if(myVcard != null){
			if (myVcard.getMeililevel() > 0) {
				levelRes = DataUtils.globalGlamourBig[myVcard.getMeililevel() - 1];
			}else if(myVcard.getAreameililevel() > 0 && myVcard.getAreameililevel() <= 3){
				levelRes = DataUtils.area_globalGlamourBig[myVcard.getAreameililevel() - 1];
			}

			if (levelRes == 0) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
				view.setImageResource(levelRes);
			}
		}
	}

	/**
	 * Shows a greet badge only when the sex string is exactly "female". Global level first, then
	 * area level 1 to 3. In any other case the view is left as getView set it, which is hidden.
	 */
	private void setGreetImage(Fellow myVcard, ImageView view) {
		if(myVcard != null){
			int levelRes = 0;
			if(TextUtils.isEmpty(myVcard.getSex())){
				view.setVisibility(View.GONE);
			}else{
				boolean isFemale = myVcard.getSex().equals("female");
				if (isFemale) {
					if (myVcard.getNvshenlevel() > 0) {
						levelRes = DataUtils.globalGreeteBig[myVcard.getNvshenlevel() - 1];
					}else if(myVcard.getAreaNvshenLevel() > 0 && myVcard.getAreaNvshenLevel() <= 3){
						levelRes = DataUtils.area_globalGreeteBig[myVcard.getAreaNvshenLevel() - 1];
					}
					if (levelRes != 0) {
						view.setVisibility(View.VISIBLE);
						view.setImageResource(levelRes);
					}					
				}
			}
		}
	}

	public void setFailForExp(boolean isFailForExp) {
		this.isFailForExp = isFailForExp;
	}
	

	public void setFailForRelation(boolean isFailForRelation) {
		this.isFailForRelation = isFailForRelation;
	}

	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
	}
	/**
	 * The VIP level string is parsed with a default of 0. Levels 1 to 3 map to drawables, and any
	 * other positive level keeps a resource of 0. A null level leaves the view hidden from the
	 * reset.
	 */
	private void setVIPImage(Fellow myVcard, ImageView vipView) {
		int realLevelRes = 0;
		if (myVcard.getViplevel() != null) {
			vipView.setVisibility(View.VISIBLE);// 默认是vip 有等级就可以显示
			if (NumberUtil.toInt(myVcard.getViplevel(), 0) > 0) {
				switch (NumberUtil.toInt(myVcard.getViplevel(), 0)) {
				case 1:
					realLevelRes = R.drawable.honor_vip1_a;
					break;
				case 2:
					realLevelRes = R.drawable.honor_vip2_a;
					break;
				case 3:
					realLevelRes = R.drawable.honor_vip3_a;
					break;
				default:
					break;
				}
				vipView.setImageResource(realLevelRes);
			} else {
				vipView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The badge is shown only when vauthed parses to a positive number; a null or empty value
	 * leaves the view as it is.
	 */
	private void setAuthImage(Fellow myVcard, ImageView authView) {
		if (myVcard.getVauthed() != null
				&& !TextUtils.isEmpty(myVcard.getVauthed())) {
			if (NumberUtil.toInt(myVcard.getVauthed(), 0) > 0) {
				authView.setImageResource(R.drawable.icon_v);
				authView.setVisibility(View.VISIBLE);
			} else {
				authView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Famous levels 2 to 5 get their own star, and any other positive level (1, or above 5) gets
	 * the plain star; for example "3" maps to icon_zhizun_star. A zero or unparsable value hides
	 * the view.
	 */
	private void setHallOfFame(Fellow myVcard, ImageView hallOfFameView) {
		int realLevelRes = 0;
		if (myVcard.getFamouslevel() != null) {
			if (NumberUtil.toInt(myVcard.getFamouslevel(), 0) > 0) {
				hallOfFameView.setVisibility(View.VISIBLE);
				switch (NumberUtil.toInt(myVcard.getFamouslevel(), 0)) {
				case 2:
					realLevelRes = R.drawable.icon_zuanshi_star;
					break;
				case 3:
					realLevelRes = R.drawable.icon_zhizun_star;
					break;
				case 4:
					realLevelRes = R.drawable.icon_king_star;
					break;
				case 5:
					realLevelRes = R.drawable.icon_queen_star;
					break;
				default:
					realLevelRes = R.drawable.icon_star;
					break;

				}
				hallOfFameView.setImageResource(realLevelRes);
			} else {
				hallOfFameView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * GenderViewUtil maps the sex string to an icon; a null sex keeps the default girl icon set in
	 * getView.
	 */
	private void setSexImage(Fellow myVcard, ImageView sexView) {
		if (myVcard.getSex() != null) {
			sexView.setImageResource(GenderViewUtil.getSexIconResId(myVcard.getSex()));
		}
	}

	/**
	 * Changes a row's check icon in place without rebinding; the view must contain
	 * R.id.checked_icon, or the cast result is null.
	 */
	public void setCheckedStatusDrawable(View view) {
		if (view != null) {
			ImageView checkedIcon = (ImageView) view
					.findViewById(R.id.checked_icon);
			checkedIcon.setImageResource(R.drawable.registration_invitation_on);
		}
	}

	/**
	 * The unchecked counterpart of setCheckedStatusDrawable, with the same rule that the row must
	 * contain checked_icon.
	 */
	public void setNotCheckedStatusDrawable(View view) {
		if (view != null) {
			ImageView checkedIcon = (ImageView) view
					.findViewById(R.id.checked_icon);
			checkedIcon
					.setImageResource(R.drawable.registration_invitation_off);
		}
	}

	/**
	 * Caches a row's child views so a recycled row skips the findViewById lookups.
	 */
	private class FriendViewHolder {
		public NetworkedCacheableImageView avatar,avatar2;
		public TextView usernameView;
		public TextView intimateValueView,intimateNumView;
		public ImageView sexView, vipView, authView, hallOfFameView,
				arrowView, checkedView, greetRankView,glamourRankView;
		public FrameLayout iconLayout;
		public LinearLayout contentLayout;
		
	}


	/**
	 * Returns the tag that getView passes to every image load.
	 */
	@Override
	public String getRecyleTag() {
		return recyleTag;
	}


	@Override
	public void setRecyleTag(String recyleTag) {
		this.recyleTag = recyleTag;
	}

}
