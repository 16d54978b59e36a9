package com.elvavan.cnmeach.module.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.IqRequests;

import java.util.ArrayList;

/**
 * The collected users on the friends tab: the rows of toCollectAdapter, each with a "give coins"
 * action. Giving sends the coins request and tells the tab (handler message 1, obj the user), whose
 * coins result then writes the gift into the chat with that user.
 */
public class GiveCoinsCollectAdapter extends toCollectAdapter {

    private final Handler handler;

    public GiveCoinsCollectAdapter(ArrayList<User> list, Context context, Handler handler) {
        super(list, (Activity) context);
        this.handler = handler;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        User user = (User) getItem(position);
        TextView give = (TextView) row.findViewById(R.id.tv_showTitle);
        if (give != null && user != null) {
            give.setVisibility(View.VISIBLE);
            give.setEnabled(true);
            give.setText(R.string.collection_give_coins);
            give.setOnClickListener(CollectItemClickListener.create(this, position, user));
        }
        return row;
    }

    /** Gives the user coins; the tab keeps the user for the result. */
    final void giveCoins(int position, User user, View view) {
        if (!App.isSendDataEnable() || user.getJid() == null) {
            return;
        }
        view.setEnabled(false);
        IqRequests.giveCoins(User.getIdFromJid(user.getJid()));
        if (handler != null) {
            handler.obtainMessage(1, user).sendToTarget();
        }
    }
}
