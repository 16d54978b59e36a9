/*
 * Binds RankingUser rows. The rank shown is the list position plus one, so the items must already
 * be in rank order. Each bind attaches a new click listener that opens NewFriendInfo for that
 * row's user.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.List;

import net.dalrira.RankingUser;

/**
 * K 歌周榜: 每行名次, 头像, 昵称和本周的得分; 点一行看那人的资料.
 */
public class RankListAdapter extends KgeListAdapter {

    public RankListAdapter(KgeHotFragment fragment, Context context, int layoutId, List<?> data) {
        super(fragment, context, layoutId, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused without a holder, so every view is looked up again by id on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        final RankingUser user = (RankingUser) items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_rank)).setText(String.valueOf(position + 1));
        NetworkedCacheableImageView avatar = (NetworkedCacheableImageView) convertView.findViewById(R.id.nci_head);
        if (!TextUtils.isEmpty(user.getAvatar())) {
            avatar.loadImage(user.getAvatar());
        }
        ((TextView) convertView.findViewById(R.id.tv_nick)).setText(user.getNick());
        ((TextView) convertView.findViewById(R.id.tv_num)).setText(String.valueOf(user.getWeeksup()));
        // Binding a new listener on every call ties it to this position's user, captured in the
        // final local.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the fragment is detached when the tap arrives, getActivity returns null and
                // nothing opens.
                if (fragment.getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(fragment.getActivity(), NewFriendInfo.class);
                User target = new User();
                // "@mk" is appended to the ranking jid before it goes into the User that
                // NewFriendInfo receives as "user".
                target.setJid(user.getJid() + "@mk");
                intent.putExtra("user", target);
                ((BaseActivity) fragment.getActivity()).startMyActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public void clear() {
        items.clear();
        super.clear();
    }
}
