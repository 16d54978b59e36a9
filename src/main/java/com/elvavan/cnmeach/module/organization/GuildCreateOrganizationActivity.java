/*
 * Shows a guide overlay that places a highlight image over the organization entry, using screen
 * coordinates and sizes stored on App. On creation it also resets two organization preference
 * flags to false. The image's margins are set before the content view is attached, and a pre-draw
 * listener receives the root view, the layout params and the image.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.ScreenUtil;

public class GuildCreateOrganizationActivity extends BaseActivity {

    private final String pageTag = "GuildCreateOrganizationActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        // commit writes each flag synchronously before the next line runs.
        App.settings.edit().putBoolean(getResources().getString(R.string.sp_key_organization_create), false).commit();
        App.settings.edit().putBoolean(getResources().getString(R.string.sp_key_organization_create_come), false).commit();
    }

    /**
     * Converts dp to pixels with round-half-up. For example, 3dp at density 1.5 gives 4.5 + 0.5 =
     * 5.0, which becomes 5 pixels.
     */
    private static int dpToPx(Context context, float dp) {
        if (dp == 0)
            return 0;
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.guild_organization_create, null);
        final ImageView darkImage = (ImageView) root.findViewById(R.id.darkImage);
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) darkImage.getLayoutParams();
        // The top margin is the organization entry's Y position, minus the title bar height, minus
        // a third of locationMyInfoY.
        layoutParams.topMargin = App.locationOrganizationY - ScreenUtil.getInstance(GuildCreateOrganizationActivity.this).titlebar_height - App.locationMyInfoY / 3;
        layoutParams.leftMargin = App.locationOrganizationX;
        // The right margin is the screen width, minus the organization entry's width, minus 10dp
        // converted to pixels.
        layoutParams.rightMargin = App.screen_width - App.organizationWidth - dpToPx(GuildCreateOrganizationActivity.this, 10);
        layoutParams.height = App.organizationHeight;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        darkImage.setLayoutParams(layoutParams);
        darkImage.setVisibility(View.VISIBLE);

        darkImage.getViewTreeObserver().addOnPreDrawListener(new GuildPreDrawListener(GuildCreateOrganizationActivity.this, root, layoutParams, darkImage));

        // Clicks on the main layout are handled by GuildMainClickListener, which receives this
        // activity.
        root.findViewById(R.id.guild_main_layout).setOnClickListener(new GuildMainClickListener(GuildCreateOrganizationActivity.this));

        setContentView(root);

    }

}
