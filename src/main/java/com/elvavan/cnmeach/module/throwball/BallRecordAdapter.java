package com.elvavan.cnmeach.module.throwball;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.NewViewAdapter;
import com.elvavan.cnmeach.common.util.ChatManager;
import com.elvavan.cnmeach.common.util.TimeUtils;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;
import java.util.Random;

import net.dalrira.DateRecords;

public class BallRecordAdapter extends NewViewAdapter {
    /**
     * This is the caller's own list, not a copy. After clear() the field is null, so the adapter
     * cannot be used again.
     */
    private ArrayList<BallRecordItem> mDatas;
    private Context mContext;

    public BallRecordAdapter(Context context, ArrayList<BallRecordItem> data){
        this.mDatas = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public void clear() {
        if (mDatas != null){
            mDatas.clear();
            mDatas = null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ball_record,null);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.msgView = (TextView) convertView.findViewById(R.id.tv_msg);
            holder.lineView = (ImageView) convertView.findViewById(R.id.iv_line_1);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        BallRecordItem item = mDatas.get(position);

        // Record times are in seconds and are scaled to milliseconds; for example, 1700 becomes
        // 1,700,000 ms.
        holder.timeView.setText(TimeUtils.formatTime(item.getTime() * 1000L));
        if (!TextUtils.isEmpty(item.getMessage())){
            dealBody(holder.msgView,item.getMessage());
        }else{
            holder.msgView.setText("");
        }
        // The first row hides its line image. Every other row shows it, which matters because
        // views are recycled.
        if (position == 0){
            holder.lineView.setVisibility(View.INVISIBLE);
        }else{
            holder.lineView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private void dealBody(TextView contentTextView, String body) {

        contentTextView.setText(Html.fromHtml(body));

        // Without LinkMovementMethod, taps on ClickableSpan text would not reach onClick.
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = contentTextView.getText();

        if (text instanceof Spannable) {
            int end = text.length();

            // The URL and image spans are collected before the spans are cleared, together with
            // their start and end positions.
            Spannable sp = (Spannable) contentTextView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            ImageSpan[] images = sp.getSpans(0, end, ImageSpan.class);

            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Clearing removes all spans, including the URLSpans that would act on the link
            // themselves. Only URL and image spans are added back, so any other HTML styling is
            // dropped.
            style.clearSpans();// should clear old spans

            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                // Each link keeps its original range but now goes through handleGoto when clicked.
                style.setSpan(myURLSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            for (ImageSpan image : images) {
                // Image spans go back on the same ranges they had before.
                style.setSpan(image, sp.getSpanStart(image),
                        sp.getSpanEnd(image), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            contentTextView.setText(style);
        }
    }

    private class MyURLSpan extends ClickableSpan {
        public String mUrl;

        MyURLSpan(String url) {
            this.mUrl = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The underline and other default link styling from super are kept, and only the
            // colour is changed.
            ds.setColor(Color.parseColor("#009fe8"));
        }

        @Override
        public void onClick(View view) {
            handleGoto(mUrl);
        }
    }

    private void handleGoto(String urlText) {

        if (TextUtils.isEmpty(urlText))
            return;
        if (urlText.startsWith("app://vcard?")) {

            String usernameFlag = "username";
            String username = "";
            int pos = urlText.indexOf(usernameFlag);
            // skip the flag and the following "="
            String tmp = urlText.substring(pos + usernameFlag.length() + 1);
            if (tmp != null) {
                // The "@mk" suffix is added only when the whole URL lacks it, so "abc" becomes
                // "abc@mk".
                if (!urlText.contains("@mk"))
                    username = urlText.substring(pos + usernameFlag.length() + 1)
                            + "@mk";
                else
                    username = urlText.substring(pos + usernameFlag.length()
                            + 1);
            }

            User userTemp = new User();
            userTemp.setJid(username);
            Intent intent = new Intent(mContext, NewFriendInfo.class);
            intent.putExtra("user", userTemp);
            ((BaseActivity)mContext).startMyActivity(intent);
        } else if (urlText.startsWith("app://chat?")) {

            if (urlText.indexOf("=") < urlText.length()) {
                String username = "";
                String nick = "";
                String avatar = "";
                String tmp = urlText.substring(urlText.indexOf("?") + 1);
                String[] strArray = tmp.split("&");
                if (strArray.length > 0) {
                    for (int i = 0; i < strArray.length; i++) {
                        String[] split = strArray[i].split("=");
                        if (split.length == 2) {
                            if (split[0].equals("username")) {
                                username = split[1];
                                if (!username.contains("@mk"))
                                    username += "@mk";
                            } else if (split[0].equals("nick")) {
                                nick = split[1];
                            } else if (split[0].equals("avatar")) {
                                avatar = split[1];
                            }
                        }
                    }
                }
                User userTemp = new User();
                userTemp.setJid(username);
                userTemp.setNick(nick);
                userTemp.setmAvatar(avatar);
                toChat(userTemp);
            }
        }
    }

    private void toChat(User user) {
        DateRecords datingRecord = App
                .getDatingRecordFromTaskList(user.getJid());
        // If there is no existing record for this jid, a new one is built and registered with
        // ChatManager before the chat opens.
        if (datingRecord == null) {
            datingRecord = createDate(user);
            ChatManager.getInstance().addDateRecord(datingRecord);
        }
        if (datingRecord != null) {
            ChatMain.isClearAllBmCache = false;
            Intent it = new Intent(mContext, ChatMain.class);
            // With CLEAR_TOP, a ChatMain already in the task is brought forward and the screens
            // above it are closed.
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.putExtra("info", datingRecord);
            ((BaseActivity)mContext).startMyActivity(it);
        }
    }

    private DateRecords createDate(User user) {
        DateRecords dateRecord = new DateRecords();
        // The scene is a random value from 0 to 3, stored as a string.
        dateRecord.setScene(new Random().nextInt(4) + "");
        dateRecord.setCreateType(DateRecords.CREATE_NORMAL);
        dateRecord.setJid(user.getJid());
        dateRecord.setNick(user.getNick());
        dateRecord.setImageFileId(user.getThumbAvatar());
        dateRecord.setSex(user.getSex());
        dateRecord.setViplevel(user.getViplevel() + "");
        dateRecord.setVauthed(user.getVauthed() + "");
        if (user.getOrganization() != null)
            dateRecord.setOrgName(user.getOrganization().getName());
        // vauthed was first stored as the number's text. A value of 1 is then replaced with
        // "true".
        if (user.getVauthed() == 1)
            dateRecord.setVauthed("true");
        dateRecord.setBrotherType(user.getBrotherType());
        dateRecord.setIsfriend(user.getIsfriend());

        dateRecord.setGlobalGlmour(user.getGlobalGlmour());
        dateRecord.setGlobalGreet(user.getGlobalGreet());
        dateRecord.setAreaGlobalGlmour(user.getAreaGlobalGlmour());
        dateRecord.setAreaGlobalGreet(user.getAreaGlobalGreet());
        dateRecord.setHalloffame(user.getHalloffame());
        dateRecord.setStarState(user.getStarState());
        dateRecord.setDateTime(System.currentTimeMillis());
        return dateRecord;
    }

    @Override
    public int getRealCount() {
        return mDatas.size();
    }

    private class ViewHolder{
        TextView timeView,msgView;
        ImageView lineView;
    }


}
