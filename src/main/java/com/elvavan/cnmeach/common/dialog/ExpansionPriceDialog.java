package com.elvavan.cnmeach.common.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.dalrira.ExpansionInfo;

/**
 * Offers the prices for enlarging the backpack. The chosen option goes to the handler as a
 * message: what is the expansion type, arg1 the option's place in the list and obj the option.
 */
public class ExpansionPriceDialog {

    private final Context context;

    public ExpansionPriceDialog(Context context) {
        this.context = context;
    }

    public void show(final int type, final List<ExpansionInfo> infos, final Handler handler) {
        String[] items = new String[infos.size()];
        for (int i = 0; i < items.length; i++) {
            ExpansionInfo info = infos.get(i);
            boolean gold = "gold".equals(info.getMoney_type());
            items[i] = info.getCostgold() + (gold ? " 金币" : " 银币");
        }
        AlertDialogCreator creator = AlertDialogCreator.createNoButtonWithListItemDialog(context,
                false, items);
        creator.setItemClickListener(new IOnListItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (handler != null) {
                    Message msg = handler.obtainMessage(type, position, 0, infos.get(position));
                    handler.sendMessage(msg);
                }
            }
        });
        creator.showDialog();
    }
}
