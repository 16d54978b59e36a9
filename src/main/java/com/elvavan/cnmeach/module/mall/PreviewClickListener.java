/*
 * Handles the preview button on the buy-prop screen. When the prop's parent type is APENDANT, it
 * opens NewFriendInfo with the user's vcard and ownedProp; any other type plays the prop
 * animation.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;

class PreviewClickListener implements View.OnClickListener {
    private final PropsBuyPropActivity activity;

    PreviewClickListener(PropsBuyPropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.props_buy_prop_preview:
                try {
                    // An exception in this chain, such as a missing parent, is printed and the
                    // code falls through to the animation; the break skips the animation only for
                    // APENDANT.
                    if (activity.prop.getParentProps().getPropsType().equals("APENDANT")) {
                        Intent intent = new Intent(activity, NewFriendInfo.class);
                        intent.putExtra("user",
                                App.myVcard);
                        intent.putExtra("prop", activity.ownedProp);
                        activity.startMyActivity(intent);
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                activity.playPropAnimation();
                break;
            default:
                break;
        }
    }

}
