package com.dralerio.droidplugin;

public final class R
{

    public static final class drawable
    {

        public static final int base_dialog_bg = 0x7f020152;
        public static final int brvah_sample_footer_loading = 0x7f020212;
        public static final int brvah_sample_footer_loading_progress = 0x7f020213;
        public static final int com_sina_weibo_sdk_button_blue = 0x7f0204da;
        public static final int com_sina_weibo_sdk_button_grey = 0x7f0204db;
        public static final int com_sina_weibo_sdk_login_button_with_account_text = 0x7f0204dc;
        public static final int com_sina_weibo_sdk_login_button_with_frame_logo = 0x7f0204dd;
        public static final int com_sina_weibo_sdk_login_button_with_original_logo = 0x7f0204de;
        public static final int ic_com_sina_weibo_sdk_button_blue_focused = 0x7f020ab7;
        public static final int ic_com_sina_weibo_sdk_button_blue_normal = 0x7f020ab8;
        public static final int ic_com_sina_weibo_sdk_button_blue_pressed = 0x7f020ab9;
        public static final int ic_com_sina_weibo_sdk_button_grey_focused = 0x7f020aba;
        public static final int ic_com_sina_weibo_sdk_button_grey_normal = 0x7f020abb;
        public static final int ic_com_sina_weibo_sdk_button_grey_pressed = 0x7f020abc;
        public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_focused = 0x7f020abd;
        public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_normal = 0x7f020abe;
        public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_pressed = 0x7f020abf;
        public static final int ic_com_sina_weibo_sdk_login_with_account_text_focused = 0x7f020ac0;
        public static final int ic_com_sina_weibo_sdk_login_with_account_text_normal = 0x7f020ac1;
        public static final int ic_com_sina_weibo_sdk_login_with_account_text_pressed = 0x7f020ac2;
        public static final int ic_com_sina_weibo_sdk_login_with_text = 0x7f020ac3;
        public static final int ic_com_sina_weibo_sdk_logo = 0x7f020ac4;
        public static final int ic_launcher = 0x7f020ac5;
        public static final int plugin_activity_loading = 0x7f021168;
        public static final int plugin_activity_loading_bitmap = 0x7f021169;
    }

    public static final class string
    {

        public static final int app_name = 0x7f080173;
        public static final int brvah_app_name = 0x7f0801a4;
        public static final int brvah_load_end = 0x7f080010;
        public static final int brvah_load_failed = 0x7f080011;
        public static final int brvah_loading = 0x7f080012;
        public static final int cancel = 0x7f0801b6;
        public static final int com_sina_weibo_sdk_login = 0x7f080241;
        public static final int com_sina_weibo_sdk_login_with_weibo_account = 0x7f080242;
        public static final int com_sina_weibo_sdk_logout = 0x7f080243;
        public static final int common_share_failde = 0x7f080244;
        public static final int female = 0x7f0802c4;
        public static final int ijkplayer_dummy = 0x7f0802f5;
        public static final int install_immediate = 0x7f0802fa;
        public static final int install_title = 0x7f0802fb;
        public static final int male = 0x7f080346;
        public static final int please_installed_qq = 0x7f0803fe;
        public static final int please_installed_sina_weibo = 0x7f0803ff;
        public static final int please_installed_weixin = 0x7f080400;
        public static final int service_name_plugin_manager_service = 0x7f080434;
        public static final int share_fb_please = 0x7f080467;
        public static final int share_it_please = 0x7f080468;
        public static final int share_tt_please = 0x7f08046d;
        public static final int stub_name_activity = 0x7f0811b7;
        public static final int stub_name_povider = 0x7f0811b8;
        public static final int stub_name_service = 0x7f0811b9;
        public static final int update_cancel = 0x7f081200;
        public static final int update_immediate = 0x7f081201;
        public static final int update_title = 0x7f081202;
        public static final int update_version_name = 0x7f081204;
        public static final int user_refuse = 0x7f081206;
    }

    public static final class layout
    {

        public static final int activity_common_register = 0x7f030025;
        public static final int brvah_quick_view_load_more = 0x7f030099;
        public static final int dialog_plugin_show_progress = 0x7f03012b;
    }

    public static final class dimen
    {

        public static final int activity_horizontal_margin = 0x7f070030;
        public static final int activity_vertical_margin = 0x7f070031;
        public static final int com_sina_weibo_sdk_loginview_compound_drawable_padding = 0x7f07012a;
        public static final int com_sina_weibo_sdk_loginview_padding = 0x7f07012b;
        public static final int com_sina_weibo_sdk_loginview_padding_bottom = 0x7f07012c;
        public static final int com_sina_weibo_sdk_loginview_padding_left = 0x7f07012d;
        public static final int com_sina_weibo_sdk_loginview_padding_right = 0x7f07012e;
        public static final int com_sina_weibo_sdk_loginview_padding_top = 0x7f07012f;
        public static final int com_sina_weibo_sdk_loginview_text_size = 0x7f070130;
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
        public static final int progress_horizontal = 0x7f0e000f;
        public static final int tv_progress = 0x7f0e0647;
        public static final int tv_prompt = 0x7f0e0368;
        public static final int tv_tip = 0x7f0e01ec;
    }

    public static final class style
    {

        public static final int AppBaseTheme = 0x7f090004;
        public static final int AppTheme = 0x7f090084;
        public static final int DroidPluginTheme = 0x7f090013;
        public static final int DroidPluginThemeDialog = 0x7f090014;
        public static final int PluginDialog = 0x7f0900df;
        public static final int com_sina_weibo_sdk_loginview_default_style = 0x7f090199;
        public static final int com_sina_weibo_sdk_loginview_silver_style = 0x7f09019a;
    }

    public static final class color
    {

        public static final int com_sina_weibo_sdk_blue = 0x7f0d00bd;
        public static final int com_sina_weibo_sdk_loginview_text_color = 0x7f0d00be;
    }

}
