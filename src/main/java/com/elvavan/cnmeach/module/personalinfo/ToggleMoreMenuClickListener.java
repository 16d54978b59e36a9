/*
 * Toggles the profile's more-menu popup and counts each tap in App.settings under class_home_more.
 * If the popup is showing, it is hidden. Otherwise the item labels and icons are set for the
 * current state before the popup becomes visible.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

class ToggleMoreMenuClickListener implements View.OnClickListener {
    final NewFriendInfo activity;
    ToggleMoreMenuClickListener(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int moreClicked = App.settings.getInt("class_home_more", 0);
        moreClicked++;
        App.settings.edit().putInt("class_home_more", moreClicked).commit();
        if (activity.popupLayout.isShown()) {
            activity.popupLayout.setVisibility(View.GONE);
        } else {
            // The blacklist item reads remove or add, depending on whether the viewed user is
            // already blacklisted.
            if (activity.mUser.isInblacklist()) {
                activity.blackListText.setText(activity.getResources().getString(R.string.string_del_black_list_dalog_title));
            } else {
                activity.blackListText.setText(activity.getResources().getString(R.string.string_add_black_list_dalog_left));
            }

            // This follows the same level rule as the menu click: level 3 or more shows the
            // accept-apprentice text and icon, and lower levels show the become-apprentice ones.
            if (Integer.parseInt(App.myVcard.getExperience().getLevel()) >= 3) {
                activity.baishiText.setText(R.string.string_to_accept_apprentice);
                activity.baishiIcon.setImageResource(R.drawable.dm_gerenzhuye_shoutu_icon);
            } else {
                activity.baishiText.setText(R.string.string_to_be_apprentice);
                activity.baishiIcon.setImageResource(R.drawable.dm_gerenzhuye_baishi_icon);
            }

            // With no plaza ban bean, the item keeps its previous text and icon.
            if (activity.mUser.getPlazaJinyanBean() != null) {
                if ("true".equals(activity.mUser.getPlazaJinyanBean().getIs_jinyan())) {
                    activity.favoriteText.setText("广场解禁");
                    activity.coverImage3.setImageResource(R.drawable.dm_gerenzhuye_guangchangjiejin_icon);
                } else {
                    activity.favoriteText.setText("广场禁言");
                    activity.coverImage3.setImageResource(R.drawable.dm_gerenzhuye_guangchangjinyan_icon);
                }
            }



            activity.popupLayout.setVisibility(View.VISIBLE);
        }
    }
}
