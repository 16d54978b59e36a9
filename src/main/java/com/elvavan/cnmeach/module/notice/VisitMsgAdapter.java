/*
 * Turns a list of visitor beans into RecyclerView rows showing avatar, name, an optional signature
 * and a sex icon. The constructor keeps the caller's list reference, so later changes show after
 * notifyDataSetChanged. Every row view uses this adapter as its click listener: onBindViewHolder
 * stores the row position as the view tag, and onClick reads it back for the registered
 * OnItemClickListener.
 */
package com.elvavan.cnmeach.module.notice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.VisitMsgBean;

public class VisitMsgAdapter extends RecyclerView.Adapter<VisitMsgAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private ArrayList<VisitMsgBean> visitMsgs;
    private LayoutInflater inflater;
    /**
     * This stays null until setOnItemClickListener is called, so clicks before then do nothing.
     */
    private OnItemClickListener itemClickListener = null;

    public VisitMsgAdapter(Context context, ArrayList<VisitMsgBean> elements) {
        this.visitMsgs = elements;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }


    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag is the Integer stored in onBindViewHolder, and the cast unboxes it into the
            // position.
            itemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_visit_msg,parent,false);
        ViewHolder holder = new ViewHolder(view);
        // The listener is set once when the view is created, not on each bind, because recycled
        // views keep it.
        view.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        VisitMsgBean visitMsgBean = visitMsgs.get(pos);

        holder.avatar.loadImage(visitMsgBean.avatar, App.cycleImageDisplayOptions, ImageView.ScaleType.CENTER_INSIDE);
        holder.tvUserName.setText(visitMsgBean.nick);

        // An empty or null signature hides the line; the else branch restores visibility because a
        // recycled holder may still be GONE from an earlier row.
        if (TextUtils.isEmpty(visitMsgBean.sig)) {
            holder.tv_sign.setVisibility(View.GONE);
        } else {
            holder.tv_sign.setVisibility(View.VISIBLE);
            holder.tv_sign.setText(visitMsgBean.sig);
        }

        // Only the exact string "male" gets the male icon; any other value, null included, gets
        // the other icon.
        if ("male".equals(visitMsgBean.sex)) {
            holder.ivSex.setImageResource(R.drawable.kge_nan_icon);
        } else {
            holder.ivSex.setImageResource(R.drawable.kge_nv_icon);
        }

        // the position is read back in onClick
        holder.itemView.setTag(pos);
    }

    @Override
    public int getItemCount() {
        return visitMsgs.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_head)
        NetworkedCacheableImageView avatar;
        @BindView(R.id.iv_sex)
        ImageView ivSex;
        @BindView(R.id.tv_username)
        TextView tvUserName;
        @BindView(R.id.tv_sign)
        TextView tv_sign;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
