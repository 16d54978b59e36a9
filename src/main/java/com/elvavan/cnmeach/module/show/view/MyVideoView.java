/*
 * Wraps a VideoView and a play-state ImageView inside a RelativeLayout inflated from
 * R.layout.my_video_view. Every constructor runs the same init. init attaches the layout to this
 * view and exposes both children as public fields, which callers drive directly.
 */
package com.elvavan.cnmeach.module.show.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.elvavan.duimianjiaoyou.R;

/**
 * 提供自定义的视频播放View
 */

public class MyVideoView extends RelativeLayout{

    public VideoView videoView;
    public ImageView playStateIcon;
    private LayoutInflater inflater;

    public MyVideoView(Context context) {
        super(context);
        init(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // findViewById calls below search them; an id missing from the layout leaves its field
        // null.
        inflater.inflate(R.layout.my_video_view, this);
        videoView = (VideoView) findViewById(R.id.videoView);
        playStateIcon = (ImageView) findViewById(R.id.play_state);
    }


}
