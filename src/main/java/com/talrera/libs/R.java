package com.talrera.libs;

public final class R
{

    public static final class drawable
    {

        public static final int base_dialog_bg = 0x7f020152;
        public static final int brvah_sample_footer_loading = 0x7f020212;
        public static final int brvah_sample_footer_loading_progress = 0x7f020213;
        public static final int ic_launcher = 0x7f020ac5;
    }

    public static final class string
    {

        public static final int app_name = 0x7f080173;
        public static final int brvah_app_name = 0x7f0801a4;
        public static final int brvah_load_end = 0x7f080010;
        public static final int brvah_load_failed = 0x7f080011;
        public static final int brvah_loading = 0x7f080012;
        public static final int ijkplayer_dummy = 0x7f0802f5;
        public static final int install_immediate = 0x7f0802fa;
        public static final int install_title = 0x7f0802fb;
        public static final int update_cancel = 0x7f081200;
        public static final int update_immediate = 0x7f081201;
        public static final int update_title = 0x7f081202;
        public static final int update_version_name = 0x7f081204;
    }

    public static final class layout
    {

        public static final int activity_common_register = 0x7f030025;
        public static final int brvah_quick_view_load_more = 0x7f030099;
    }

    public static final class dimen
    {

        public static final int def_height = 0x7f070131;
        public static final int dp_10 = 0x7f070066;
        public static final int dp_40 = 0x7f07009f;
        public static final int dp_72 = 0x7f070135;
        public static final int dp_4 = 0x7f070134;
        public static final int sp_12 = 0x7f0700bf;
        public static final int sp_14 = 0x7f07016f;
        public static final int sp_16 = 0x7f070170;
    }

    public static final class id
    {

        public static final int BaseQuickAdapter_databinding_support = 0x7f0e0002;
        public static final int BaseQuickAdapter_dragging_support = 0x7f0e0003;
        public static final int BaseQuickAdapter_swiping_support = 0x7f0e0004;
        public static final int BaseQuickAdapter_viewholder_support = 0x7f0e0005;
        public static final int load_more_load_end_view = 0x7f0e0369;
        public static final int load_more_load_fail_view = 0x7f0e0367;
        public static final int load_more_loading_view = 0x7f0e0364;
        public static final int loading_progress = 0x7f0e0365;
        public static final int loading_text = 0x7f0e0366;
        public static final int tv_prompt = 0x7f0e0368;
    }

    public static final class style
    {

        public static final int PluginDialog = 0x7f0900df;
    }

}
