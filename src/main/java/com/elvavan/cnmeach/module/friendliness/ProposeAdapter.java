/*
 * Binds a list of User entries to grid cells that show each user's avatar, a stone image picked
 * from the relation's stone level and status, a status caption and an intimacy rank. getView
 * reuses cells through a ViewHolder kept in the cell's tag, and resets the stone views before
 * filling them because a recycled cell still holds another user's values. Avatar and propose
 * clicks go to listener objects built with this adapter, which find the user in the clicked view's
 * tag; gotoVcard opens a user's profile screen. Rows whose stone status is 1 also post a message
 * to the handler supplied by the owner.
 */
package com.elvavan.cnmeach.module.friendliness;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

public class ProposeAdapter extends ViewAdapter {
  /**
   * The caller's own list instance is stored without copying, so the owner and this adapter see
   * the same entries, and clear() empties it for both.
   */
  private ArrayList<User> users;
  /**
   * Receives one message with what 5 and the stone background ImageView as obj for each bound row
   * whose stone status is 1.
   */
  Handler mHandler;
  int rank;

  /**
   * Caches a row's child views in the row's tag so recycled rows skip the findViewById lookups.
   */
  class ViewHolder {
    public NetworkedCacheableImageView avatar;
    public ImageView stoneIcon;
    public TextView stoneStatus;
    public TextView intimateValue;
    public TextView propose;
    public ImageView stoneIconBg;
  }

  public ProposeAdapter(ArrayList<User> users, Handler handler) {
    this.users = users;
    mHandler = handler;
  }

  public void setRank(int rank) {
    this.rank = rank;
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

  /**
   * Empties the shared list and then drops the reference; getCount, getItem and getView read users
   * without a null check, so this must be the last call made on the adapter.
   */
  @Override
  public void clear() {
    if (users != null) {
      users.clear();
      users = null;
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A null convertView means no recycled row is available, so the layout is inflated and its
    // views are looked up once; otherwise the holder saved by setTag is reused.
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = App.layoutinflater.inflate(R.layout.propose_item, null);
      holder.avatar = (NetworkedCacheableImageView) convertView.findViewById(R.id.avatar);
      holder.stoneIcon = (ImageView) convertView.findViewById(R.id.stone_icon);
      holder.stoneStatus = (TextView) convertView.findViewById(R.id.stone_status);
      holder.intimateValue = (TextView) convertView.findViewById(R.id.intimate_value);
      holder.propose = (TextView) convertView.findViewById(R.id.propose);
      holder.stoneIconBg = (ImageView) convertView.findViewById(R.id.stone_icon_bg);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // A recycled row still shows the previous user's stone, animated background and captions, so
    // these are reset before the new user is bound.
    holder.stoneIcon.setImageDrawable(null);
    holder.stoneIconBg.setVisibility(View.GONE);
    showText(holder.stoneStatus, "");
    showText(holder.intimateValue, "");

    User user = users.get(position);
    String avatarId = App.getBareFileId(user.getmAvatar());
    // The avatar is requested only when the bare file id is non-empty.
    if (!StringUtil.isEmpty(avatarId)) {
      holder.avatar.loadImage(avatarId, false, 0.0F, getRecyleTag());
    }

    setStoneImg(holder.stoneIcon, user.getRelation().getStoneLevel(), user.getRelation().getStoneStatus());
    setStoneStatus(holder.stoneStatus, user.getRelation().getStoneStatus());
    // A rank of 0 shows the string_hundrend_add text instead of a number; a rank of 7, for
    // example, is formatted as "7" into string_made_intimate_rank.
    if (user.getRelation().getQinmiRank() == 0) {
      setIntimateValue(holder.intimateValue, App.ctx.getString(R.string.string_hundrend_add));
    } else {
      setIntimateValue(holder.intimateValue, String.valueOf(user.getRelation().getQinmiRank()));
    }
    // Only status 1 shows the animated background: the animation resource is set as the background
    // and the view is handed to mHandler in a what 5 message, and any further handling is left to
    // that handler.
    if (user.getRelation().getStoneStatus() == 1) {
      holder.stoneIconBg.setVisibility(View.VISIBLE);
      holder.stoneIconBg.setBackgroundResource(R.anim.mading_sincerity_stone_anim);
      Message message = new Message();
      message.what = 5;
      message.obj = holder.stoneIconBg;
      mHandler.sendMessage(message);
    }
    // Both click targets carry the User in their tag so the shared listeners can tell which row
    // was tapped.
    holder.avatar.setTag(user);
    holder.avatar.setOnClickListener(vCardClickListener);
    setPoposeClick(holder.propose, user);
    return convertView;
  }

  /**
   * A null user leaves the view's previous tag and listener in place.
   */
  private void setPoposeClick(TextView textView, User user) {
    if (user != null) {
      textView.setTag(user);
      textView.setOnClickListener(proposeClickListener);
    }
  }

  private View.OnClickListener proposeClickListener = new ProposeClickListener(this);

  private View.OnClickListener vCardClickListener = new VCardClickListener(this);

  /**
   * Opens NewFriendInfo from the current activity tracked by ActivityManager, with the User under
   * the "user" extra; that activity must be non-null.
   */
  final void gotoVcard(User user) {
    BaseActivity activity = ActivityManager.getActivityManager().getCurrentActivity();
    Intent intent = new Intent(activity, NewFriendInfo.class);
    intent.putExtra("user", user);
    activity.startMyActivity(intent);
  }

  /**
   * Any exception from setText is printed and swallowed, so one failed caption does not stop the
   * row from being bound.
   */
  private void showText(TextView textView, String str) {
    try {
      textView.setText(str);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Statuses 0 and 3 pick the _off drawable for the level, and every other status picks the normal
   * one; level 3 gives stone_zijin with status 2 and stone_zijin_off with status 3. A level
   * outside 1 to 3 leaves the id at 0 for setImageResource.
   */
  private void setStoneImg(ImageView imageView, int stoneLevel, int stoneStatus) {
    int stoneImgID = 0;
    switch (stoneStatus) {
    case 0:
    case 3:
      switch (stoneLevel) {
      case 1:
        stoneImgID = R.drawable.stone_chicheng_off;
        break;
      case 2:
        stoneImgID = R.drawable.stone_shenhai_off;
        break;
      case 3:
        stoneImgID = R.drawable.stone_zijin_off;
        break;
      default:
        break;
      }
      break;
    default:
      switch (stoneLevel) {
      case 1:
        stoneImgID = R.drawable.stone_chicheng;
        break;
      case 2:
        stoneImgID = R.drawable.stone_shenhai;
        break;
      case 3:
        stoneImgID = R.drawable.stone_zijin;
        break;
      default:
        break;
      }
      break;
    }
    imageView.setImageResource(stoneImgID);
  }

  /**
   * Statuses outside 0 to 3 set nothing, so the caption keeps the empty text that getView set
   * before this call.
   */
  private void setStoneStatus(TextView textView, int stoneStatus) {
    switch (stoneStatus) {
    case 0:
      showText(textView, App.ctx.getString(R.string.stirng_can_made_stone));
      break;
    case 1:
      showText(textView, App.ctx.getString(R.string.stirng_mading_stone));
      break;
    case 2:
      showText(textView, App.ctx.getString(R.string.string_made_stone_finish));
      break;
    case 3:
      showText(textView, App.ctx.getString(R.string.string_stone_has_broken));
      break;
    default:
      break;
    }
  }

  /**
   * The value fills the single format placeholder of string_made_intimate_rank.
   */
  private void setIntimateValue(TextView textView, String value) {
    showText(textView, String.format(App.ctx.getString(R.string.string_made_intimate_rank), value));
  }

}
