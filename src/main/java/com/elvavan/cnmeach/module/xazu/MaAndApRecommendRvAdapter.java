/*
 * Shows recommended users for master and apprentice matching in a RecyclerView. Each row is
 * inflated from item_master_and_apprentice_recommend and filled by bindItem from the bean at its
 * position. A tap on the row reports that position, read back from the view tag, through
 * ItemClickListener. The send button opens InputActivity when relationType is 0, or
 * ApprenticeActivity when it is 2 or 3. setRelationType therefore has to be called before rows are
 * bound; until then relationType is 0. The adapter reads the list it was given in the constructor.
 */
package com.elvavan.cnmeach.module.xazu;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.ApprenticeActivity;
import com.elvavan.cnmeach.module.personalinfo.InputActivity;

import java.util.ArrayList;
import java.util.Random;

import net.dalrira.DateRecords;
import net.dalrira.MaAndAppRecommendBean;

public class MaAndApRecommendRvAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private ArrayList<MaAndAppRecommendBean> items;
    private LayoutInflater inflater;
    Context context;
    private ItemClickListener clickListener = null;
    /**
     * Chooses both the send-button image and its action. Only 0, 2 and 3 are handled; for other
     * values with status 0 no invite image is set and the button does nothing.
     */
    int relationType;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder,position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        return createItemViewHolder(parent,position);
    }

    //构造函数，数据的加载
    public MaAndApRecommendRvAdapter(Context context, ArrayList<MaAndAppRecommendBean> mdata) {
        this.items = mdata;
        this.inflater = LayoutInflater.from(context);
        this.context = context;

    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Relies on bindItem having stored the row position as the view's tag; an untagged
            // view would fail the Integer unboxing with a NullPointerException.
            clickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        clickListener = itemClickListener;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public static interface ItemClickListener {
        public void onItemClick(View view, int position);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int position) {
        View viewItem= inflater.inflate(R.layout.item_master_and_apprentice_recommend, parent, false);
        ViewHolder viewHolder = new ViewHolder(viewItem);
        // The adapter itself is the single listener for every row and tells rows apart by their
        // tag.
        viewItem.setOnClickListener(MaAndApRecommendRvAdapter.this);
        return viewHolder;
    }


    public void bindItem(final ViewHolder holder, final int position) {
        //获取数据
        MaAndAppRecommendBean bean = items.get(position);
        //设置数据显示
        holder.avatar.loadImage(bean.avatar, App.cycleImageDisplayOptions, ImageView.ScaleType.CENTER_INSIDE);
        // Clears the border left on a recycled holder before the new one is loaded.
        holder.ivFamouslevel.setImageBitmap(null);
        holder.ivFamouslevel.loadImage(bean.border,App.roundImageAndNotEmptyUriDisplayOptions, ImageView.ScaleType.CENTER_INSIDE);
        holder.tvUserName.setText(bean.nick);
        holder.tvLevel.setText("Lv" + bean.explevel);
        // Any sex other than exactly "male", including null, gets the female icon.
        if ("male".equals(bean.sex)) {
            holder.ivSex.setImageResource(R.drawable.kge_nan_icon);
        } else {
            holder.ivSex.setImageResource(R.drawable.kge_nv_icon);
        }
        if (!TextUtils.isEmpty(bean.vip)) {
            holder.ivVip.setVisibility(View.VISIBLE);
            // A non-empty vip must be numeric, or parseInt throws NumberFormatException.
            DataUtils.setVip(Integer.parseInt(bean.vip),holder.ivVip,false);
        }else{

            holder.ivVip.setVisibility(View.GONE);
        }
        // Status 0 shows an invite image chosen by relation type; any other status shows the sent
        // image.
        if(bean.sendStatu==0) {
            //0:未发送请求
            if(relationType==0) {
                holder.ivSendStatu.setImageResource(R.drawable.shitu_baishi_anniu);
            }else if(2==relationType){
                //0:未发送请求
                holder.ivSendStatu.setImageResource(R.drawable.shitu_shoutu_anniu);
            }else if(3==relationType){
                //0:未发送请求
                holder.ivSendStatu.setImageResource(R.drawable.shitu_shoutu_anniu);
            }
        }else{
            holder.ivSendStatu.setImageResource(R.drawable.shitu_yifasong_anniu);
        }
        holder.ivSendStatu.setOnClickListener(view -> {
            // only send when online and no request has been sent yet
            if (App.isNetAviable() && bean.sendStatu != 1) {
                if (relationType == 0) {
                    // The jid is the bean's username with "@mk" appended, the same form that
                    // buildDateRecord uses.
                    Intent intent = new Intent(context, InputActivity.class);
                    intent.putExtra("editType", InputActivity.EDIT_TO_BE_APPRENTICE);
                    intent.putExtra("jid", bean.username + "@mk");
                    intent.putExtra("userNick", bean.nick);
                    intent.putExtra("userHead", bean.avatar);
                    context.startActivity(intent);
                } else if (2 == relationType || 3 == relationType) {
                    ApprenticeActivity.start(context, buildDateRecord(bean));
                }
            }
        });

        // Stores the position for onClick, which reads it back as an Integer.
        holder.itemView.setTag(position);
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        NetworkedCacheableImageView avatar;
        @BindView(R.id.iv_famouslevel)
        NetworkedCacheableImageView ivFamouslevel;
        @BindView(R.id.iv_vauth)
        ImageView ivVauth;
        @BindView(R.id.fl_avatar)
        FrameLayout flAvatar;
        @BindView(R.id.iv_sex)
        ImageView ivSex;
        @BindView(R.id.iv_vip)
        ImageView ivVip;
        @BindView(R.id.tv_level)
        TextView tvLevel;
        @BindView(R.id.iv_send_statu)
        ImageView ivSendStatu;
        @BindView(R.id.tv_username)
        TextView tvUserName;



        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Scene is a random "0" to "3", create type is CREATE_NORMAL and the time is now. A null vip becomes the
     * text "null".
     */
    private DateRecords buildDateRecord(MaAndAppRecommendBean dateRecordsBean) {

        DateRecords record = new DateRecords();
        final Random random=new Random();
        record.setScene(random.nextInt(4) + "");
        record.setCreateType(DateRecords.CREATE_NORMAL);
        record.setJid(dateRecordsBean.username+"@mk");
        record.setNick(dateRecordsBean.nick);
        record.setImageFileId(dateRecordsBean.avatar);
        record.setSex(dateRecordsBean.sex);
        record.setViplevel(dateRecordsBean.vip+"");
        record.setDateTime(System.currentTimeMillis());
        return record;
    }
}
