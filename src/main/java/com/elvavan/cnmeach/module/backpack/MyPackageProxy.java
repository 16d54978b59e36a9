/*
 * Lets a host activity show the package without opening the package screen: onCreate inflates the
 * layout and wires the list, and the host places getContentView and forwards its lifecycle calls.
 * Every request goes out through send, which shows the host's loading progress. Each handle method
 * is called by the host with a reply; it dismisses that progress, then updates the list or
 * capacity or shows a toast. Row buttons and the cell-price dialog both post to the one handler,
 * which turns them into requests. onCreate must run before any handle method, since those write to
 * the views and adapter it creates.
 */
package com.elvavan.cnmeach.module.backpack;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.ExpansionPriceDialog;
import com.elvavan.cnmeach.common.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.ExpansionInfo;
import net.dalrira.PackageGoods;
import net.calnovan.ALXmppEvent;
import net.calnovan.IqFactory;
import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

/**
 * The package page shown inside another screen (the mall's "my package" tab): the same list,
 * capacity and cell purchase as MyPackageActivity, on the host activity. The host passes on its
 * package events. Using, combining and discarding an item are sent from here; upgrading one, with
 * its price check, is done on the package screen, which the upgrade button opens.
 */
public class MyPackageProxy {
    private final BaseActivity activity;
    private View contentView;
    private ListView listView;
    private TextView capacityText;
    private PackageAdapter adapter;
    private ExpansionPriceDialog expansionDialog;
    private final List<PackageGoods> goodsList = new ArrayList<PackageGoods>();
    private net.dalrira.Package packageInfo;

    /**
     * Receives the adapter's button messages (what is a CLICK_ code, obj the goods) and the price
     * dialog's choice (obj an ExpansionInfo); any other obj is ignored.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof ExpansionInfo) {
                ArrayList<XmppParam> params = new ArrayList<XmppParam>();
                XmppParam param = new XmppParam("buynum");
                // As in PackageHandler, what is the number of cells bought: a choice of 5 sends
                // buynum with the text "5".
                param.setText("" + msg.what);
                params.add(param);
                send(params, "jabber:iq:moblove:bag:addcells", false);
                return;
            }
            if (!(msg.obj instanceof PackageGoods)) {
                return;
            }
            PackageGoods goods = (PackageGoods) msg.obj;
            switch (msg.what) {
                case MyPackageActivity.CLICK_USE:
                    sendEffective(goods, "use");
                    break;
                case MyPackageActivity.CLICK_COMBINE:
                    sendEffective(goods, "combine");
                    break;
                case MyPackageActivity.CLICK_DISCARD:
                    // Discard removes one of the item per request: the cell and props ids come
                    // from the goods, and props_num is always "1".
                    ArrayList<XmppParam> params = new ArrayList<XmppParam>();
                    XmppParam item = new XmppParam("item");
                    item.setAttribute("cell_id", goods.getCellId());
                    item.setAttribute("props_id", goods.getProps_id());
                    item.setAttribute("props_num", "1");
                    params.add(item);
                    send(params, "jabber:iq:moblove:bag:bagdelete", false);
                    break;
                case MyPackageActivity.CLICK_UPGRADE:
                    // Upgrading needs the price check of the package screen, so that screen is
                    // opened; the intent carries no extra, so the item is not passed along.
                    activity.startMyActivity(new Intent(activity, MyPackageActivity.class));
                    break;
                default:
                    break;
            }
        }
    };

    public MyPackageProxy(BaseActivity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        contentView = App.layoutinflater.inflate(R.layout.my_package_layout, null);
        listView = (ListView) contentView.findViewById(R.id.listview);
        capacityText = (TextView) contentView.findViewById(R.id.tv_capacity_value);
        AutoBgButton rechargeButton = (AutoBgButton) contentView.findViewById(R.id.btn_recharge);
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recharge button asks for the cell prices; the reply reaches
                // handleGetExpansionPackagePrice, which opens the price dialog.
                send(new ArrayList<XmppParam>(), "jabber:iq:moblove:bag:cellprice", false);
            }
        });
        expansionDialog = new ExpansionPriceDialog(activity);
        // The adapter keeps goodsList itself, so refilling that list and calling
        // notifyDataSetChanged in showCapacity is enough to redraw it.
        adapter = new PackageAdapter(activity, goodsList, handler);
        listView.setAdapter(adapter);
    }

    public View getContentView() {
        return contentView;
    }

    /** Each time the host becomes visible the package is asked for again. */
    public void onStart() {
        send(new ArrayList<XmppParam>(), "jabber:iq:moblove:bag:props:request", false);
    }

    public void onDestroy() {
        goodsList.clear();
    }

    /**
     * Builds the type, cell, props and propstype elements from the goods; used for use and
     * combine, and sent as a set IQ, unlike the other requests here.
     */
    private void sendEffective(PackageGoods goods, String type) {
        ArrayList<XmppParam> params = new ArrayList<XmppParam>();
        XmppParam paraType = new XmppParam("type");
        paraType.setText(type);
        params.add(paraType);
        XmppParam paraCell = new XmppParam("cell");
        paraCell.setText(goods.getCellId());
        params.add(paraCell);
        XmppParam paraProps = new XmppParam("props");
        paraProps.setText(goods.getPropsname());
        params.add(paraProps);
        XmppParam paraPropsType = new XmppParam("propstype");
        paraPropsType.setText(goods.getPropstype());
        params.add(paraPropsType);
        send(params, "jabber:iq:moblove:bag:effective", true);
    }

    /** Nothing is sent, and no progress shown, while sending is disabled. */
    private void send(ArrayList<XmppParam> params, String xmlns, boolean set) {
        if (!App.isSendDataEnable()) {
            return;
        }
        // The progress is shown for every request that goes out; each handle method dismisses it
        // when the reply arrives.
        activity.showLoadingProgress();
        String id = IqFactory.getInstance().nextId(xmlns);
        XmppSender.send(set ? XmppSender.buildSetIq(params, id, xmlns)
                : XmppSender.buildIq(params, id, xmlns));
    }

    /**
     * The capacity is formatted as used against maximum: userCell 12 and maxCell 30 fill the
     * string with 12 and 30, and if the list holds 12 items the adapter shows 30 rows, 18 of them
     * empty.
     */
    private void showCapacity(Object userCell, int maxCell) {
        capacityText.setText(activity.getString(R.string.string_package_capacity, userCell, maxCell));
        adapter.setMaxCell(maxCell);
        adapter.notifyDataSetChanged();
    }

    public void handleGetPackageList(ALXmppEvent event) {
        activity.dismissLoadingProgress();
        // A non-zero code, or data that is not a Package, leaves the list and capacity as they
        // were; only the progress is dismissed.
        if (event.getResponseCode() == 0 && event.getData() instanceof net.dalrira.Package) {
            packageInfo = (net.dalrira.Package) event.getData();
            goodsList.clear();
            // A null item list leaves the package empty while its capacity is still shown.
            if (packageInfo.getmList() != null) {
                goodsList.addAll(packageInfo.getmList());
            }
            showCapacity(packageInfo.getUserCell(), packageInfo.getMaxCell());
        }
    }

    @SuppressWarnings("unchecked")
    public void handleGetExpansionPackagePrice(ALXmppEvent event) {
        activity.dismissLoadingProgress();
        if (event.getResponseCode() == 0) {
            // The event's data is cast unchecked to a list of ExpansionInfo; a null or empty list
            // opens no dialog, and the int data is handed to the dialog unchanged.
            List<ExpansionInfo> infos = (List<ExpansionInfo>) event.getData();
            if (infos != null && !infos.isEmpty()) {
                expansionDialog.show(event.getIntData(), infos, handler);
            }
        } else if (event.getResponseCode() == -1) {
            // Code -1 gets the beyond-maximum message; any other non-zero code shows nothing
            // beyond closing the progress.
            ToastManager.getInstance().showToast(
                    activity.getString(R.string.string_expansion_beyone_max_num));
        }
    }

    /** On failure the server's text is shown, or the screen's own message when it sent none. */
    public void handleExpansionPackage(ALXmppEvent event) {
        activity.dismissLoadingProgress();
        // Code 0 with data that is not a Package matches neither branch and changes nothing.
        if (event.getResponseCode() == 0 && event.getData() instanceof net.dalrira.Package) {
            net.dalrira.Package pinfo = (net.dalrira.Package) event.getData();
            // packageInfo is null when this reply comes before the list; the new capacity is still
            // shown, taken from the reply itself.
            if (packageInfo != null) {
                packageInfo.setMaxCell(pinfo.getMaxCell());
                packageInfo.setUserCell(pinfo.getUserCell());
            }
            showCapacity(pinfo.getUserCell(), pinfo.getMaxCell());
        } else if (event.getResponseCode() != 0) {
            String text = event.getStrData1();
            ToastManager.getInstance().showToast(text != null && text.length() > 0 ? text
                    : activity.getString(R.string.string_expansion_fail));
        }
    }

    public void handleDelPackageProps(ALXmppEvent event) {
        activity.dismissLoadingProgress();
        if (event.getResponseCode() == 0) {
            // Success asks for the whole package again through onStart, which shows the loading
            // progress once more, before the toast.
            onStart();
            ToastManager.getInstance().showToast(activity.getString(R.string.string_operate_success));
        } else {
            ToastManager.getInstance().showToast(activity.getString(R.string.string_the_props_no_alive));
        }
    }

    public void handleUsePackageGoods(ALXmppEvent event) {
        activity.dismissLoadingProgress();
        if (event.getResponseCode() == 0) {
            // Success reloads the package; a failure keeps the list as it was and shows an error.
            onStart();
        } else {
            ToastManager.getInstance().showToast(
                    activity.getString(R.string.string_use_package_good_error1));
        }
    }
}
