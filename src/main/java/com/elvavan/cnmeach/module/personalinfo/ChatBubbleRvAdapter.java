/*
 * RecyclerView adapter listing chat bubble settings, each row showing the bubble image, its name
 * and an in-use or not-in-use marker. Row clicks pass through the adapter itself:
 * createBubbleHolder makes it the click listener of each row root, bindViewHolder stores the row
 * position in that root's tag, and onClick reads the tag and forwards it to the
 * BubbleClickListener set through setOnItemClickListener. The use-select area of each row gets its
 * own BubbleUseListener for the bean bound to it. The bubbles list is kept by reference and read
 * on every count and bind.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.HeadWidgetSettingBean;

public class ChatBubbleRvAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private ArrayList<HeadWidgetSettingBean> bubbles;
    private LayoutInflater inflater;
    Context context;
    private BubbleClickListener itemClickListener = null;




    public ChatBubbleRvAdapter(Context context, ArrayList<HeadWidgetSettingBean> bubbles) {
        this.bubbles = bubbles;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set. The tag holds the position from the row's
        // last bind.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(BubbleClickListener listener) {
        itemClickListener = listener;
    }

    public interface BubbleClickListener {
        void onItemClick(View view, int position);
    }

    public ViewHolder createBubbleHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.item_chat_bubble_setting, parent, false);
        ViewHolder viewHolder =  new ViewHolder(root);
        root.setOnClickListener(this);
        return viewHolder;
    }

    public void bindViewHolder(final ViewHolder holder, final int position) {
        final HeadWidgetSettingBean bean = bubbles.get(position);
        holder.tvBubbleName.setText(bean.getName());
        holder.ivBubble.loadImage(App.getBareFileId(bean.getFileid()), 0, true, App.normalImageDisplayOptions, ImageView.ScaleType.FIT_CENTER);
        // Only the exact string "false" gives the not-in-use look; any other value, null included,
        // gives the in-use look, and calling equals on the literal avoids a NullPointerException
        // for null.
        if ("false".equals(bean.getEffective())){
            holder.tv_use_text.setText(context.getResources().getString(R.string.str_no_use));
            holder.tv_use_text.setTextColor(context.getResources().getColor(R.color.c_808080));
            holder.iv_use_selcet.setImageResource(R.drawable.ziliao_icon_weixuan);
        }else {
            holder.tv_use_text.setText(context.getResources().getString(R.string.str_have_use));
            holder.tv_use_text.setTextColor(context.getResources().getColor(R.color.theme_color));
            holder.iv_use_selcet.setImageResource(R.drawable.ziliao_icon_xuanz);
        }
        // A new listener is made on each bind, so the area always acts on the bean currently shown
        // in the row.
        holder.ll_use_select.setOnClickListener(new BubbleUseListener(this, bean));
        holder.itemView.setTag(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBubbleHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder)holder, position);
    }

    @Override public int getItemCount() {
        return bubbles.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bubble) NetworkedCacheableImageView ivBubble;
        @BindView(R.id.tv_bubble_name) TextView tvBubbleName;
        @BindView(R.id.iv_use_selcet)  ImageView iv_use_selcet;
        @BindView(R.id.ll_use_select)  LinearLayout ll_use_select;
        @BindView(R.id.tv_use_text)  TextView tv_use_text;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


}
