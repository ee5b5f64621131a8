package com.tencent.qcloud.quic;

/**
 * Auto-generated resource class. Build tools automatically
 * generate this class to reference the resources in your project!
 * You should not modify this class.
 */
public final class R {
    public static final class xml {
        public static final int file_paths=0x7f050000;
        public static final int filepaths=0x7f050001;
        public static final int network_security_config=0x7f050002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int BaseUnityTheme=0x7f08000e;
        public static final int UnityThemeSelector=0x7f08000d;
        public static final int UnityThemeSelector_Translucent=0x7f08000f;
        public static final int X_AlertDialog_Exit=0x7f080005;
        public static final int x_account_list=0x7f080002;
        public static final int x_account_list_Divider=0x7f080003;
        public static final int x_account_list_Divider_Horizontal=0x7f080004;
        public static final int x_autologin_dialog_anim=0x7f08000b;
        public static final int x_but_common=0x7f080007;
        public static final int x_common_divide=0x7f08000a;
        public static final int x_common_horizontal_view=0x7f080009;
        public static final int x_common_title=0x7f08000c;
        public static final int x_common_vertical_view=0x7f080008;
        public static final int x_eighteensp=0x7f080006;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int dialog_title=0x7f07005d;
        public static final int game_view_content_description=0x7f070060;
        public static final int hello_world=0x7f070001;
        public static final int no=0x7f07005e;
        public static final int x_auto_login_failed=0x7f070011;
        public static final int x_autologin_changeuser=0x7f070010;
        public static final int x_autologin_useer=0x7f07000f;
        public static final int x_backto=0x7f070031;
        public static final int x_backto_login=0x7f070030;
        public static final int x_bind_fail=0x7f070023;
        public static final int x_bind_suc=0x7f070022;
        public static final int x_bindphone_des=0x7f07002f;
        public static final int x_bindphone_go=0x7f07002e;
        public static final int x_common_hint_phonenumber=0x7f070032;
        public static final int x_confirm_cancel=0x7f070007;
        public static final int x_confirm_ok=0x7f070008;
        public static final int x_confirm_title=0x7f070006;
        public static final int x_exit_cancel=0x7f070003;
        public static final int x_exit_tip=0x7f070004;
        public static final int x_exit_title=0x7f070002;
        public static final int x_f_center=0x7f07000a;
        public static final int x_f_libao=0x7f07000b;
        public static final int x_f_switch=0x7f07000c;
        public static final int x_fastlogin_accout=0x7f07001f;
        public static final int x_fastlogin_accout_fail=0x7f070020;
        public static final int x_fastlogin_pwd=0x7f070021;
        public static final int x_findpwd_des=0x7f070034;
        public static final int x_findpwd_help_phone=0x7f070040;
        public static final int x_findpwd_help_qq=0x7f07003e;
        public static final int x_findpwd_help_title=0x7f07003d;
        public static final int x_findpwd_help_website=0x7f07003f;
        public static final int x_findpwd_helpfind=0x7f070036;
        public static final int x_findpwd_phone_getcode_go=0x7f070038;
        public static final int x_findpwd_phone_setpwd_go=0x7f07003a;
        public static final int x_findpwd_phone_setpwd_pwd=0x7f07003c;
        public static final int x_findpwd_phone_setpwd_title=0x7f070039;
        public static final int x_findpwd_phone_setpwd_verify=0x7f07003b;
        public static final int x_findpwd_phone_title=0x7f070037;
        public static final int x_findpwd_phonefind=0x7f070035;
        public static final int x_function_not_impl=0x7f070033;
        public static final int x_get_smscode_suc=0x7f070017;
        public static final int x_jump_register_phone=0x7f070049;
        public static final int x_jump_register_user=0x7f07004b;
        public static final int x_loading=0x7f07000d;
        public static final int x_login_des=0x7f070027;
        public static final int x_login_fail=0x7f070013;
        public static final int x_login_findpwd=0x7f07002b;
        public static final int x_login_firststart=0x7f07002c;
        public static final int x_login_go=0x7f07002a;
        public static final int x_login_register=0x7f07002d;
        public static final int x_login_suc=0x7f070012;
        public static final int x_login_username=0x7f070028;
        public static final int x_login_userpwd=0x7f070029;
        public static final int x_need_login=0x7f07001a;
        public static final int x_pay_fail=0x7f07001c;
        public static final int x_pay_login_tip=0x7f070019;
        public static final int x_pay_method_tip=0x7f07005b;
        public static final int x_pay_no_login=0x7f07005c;
        public static final int x_pay_select_tip=0x7f07005a;
        public static final int x_pay_suc=0x7f07001b;
        public static final int x_pay_t_alipay=0x7f070055;
        public static final int x_pay_t_union=0x7f070057;
        public static final int x_pay_t_weixin=0x7f070056;
        public static final int x_pay_t_xcoin=0x7f070058;
        public static final int x_pay_t_xcoin_tip=0x7f070059;
        public static final int x_paybtn=0x7f070054;
        public static final int x_payhelp=0x7f070053;
        public static final int x_paynum=0x7f070052;
        public static final int x_payordertype=0x7f070050;
        public static final int x_paytitle=0x7f070051;
        public static final int x_phonecode=0x7f07004d;
        public static final int x_phonenumber=0x7f07004c;
        public static final int x_plugin_install=0x7f070009;
        public static final int x_real_id_hint=0x7f070043;
        public static final int x_real_name_hint=0x7f070042;
        public static final int x_realname_auth_fail=0x7f070025;
        public static final int x_realname_auth_suc=0x7f070026;
        public static final int x_realname_des=0x7f070041;
        public static final int x_realname_go=0x7f070044;
        public static final int x_register_fail=0x7f070015;
        public static final int x_register_go=0x7f07004a;
        public static final int x_register_invalid_name_tip=0x7f070016;
        public static final int x_register_nametip=0x7f070047;
        public static final int x_register_phone_des=0x7f070046;
        public static final int x_register_phone_send=0x7f07004e;
        public static final int x_register_pwdtip=0x7f070048;
        public static final int x_register_suc=0x7f070014;
        public static final int x_register_user_des=0x7f070045;
        public static final int x_resetpwd_fail=0x7f07001e;
        public static final int x_resetpwd_suc=0x7f07001d;
        public static final int x_send_smscode_fail=0x7f070018;
        public static final int x_updatast=0x7f070005;
        public static final int x_user_list_title=0x7f07004f;
        public static final int x_usercenter=0x7f07000e;
        public static final int x_verify_fail=0x7f070024;
        public static final int yes=0x7f07005f;
    }
    public static final class raw {
        public static final int boing=0x7f060000;
    }
    public static final class layout {
        public static final int activity_log=0x7f030000;
        public static final int dialog_log=0x7f030001;
        public static final int item_log=0x7f030002;
        public static final int x_login_view=0x7f030003;
        public static final int x_pay=0x7f030004;
        public static final int x_pay_grid_item=0x7f030005;
        public static final int x_pay_gridview=0x7f030006;
        public static final int x_pay_main_layout=0x7f030007;
        public static final int x_register_user_view=0x7f030008;
        public static final int x_user_login=0x7f030009;
    }
    public static final class id {
        public static final int backId=0x7f0b0001;
        public static final int item_list=0x7f0b0002;
        public static final int noId=0x7f0b0004;
        public static final int pathId=0x7f0b0006;
        public static final int titleId=0x7f0b0003;
        public static final int titleLayoutId=0x7f0b0000;
        public static final int x_login_faststart=0x7f0b000e;
        public static final int x_login_findpwd=0x7f0b000f;
        public static final int x_login_go=0x7f0b000c;
        public static final int x_login_register=0x7f0b000d;
        public static final int x_login_showpwd=0x7f0b000a;
        public static final int x_login_showpwdImg=0x7f0b000b;
        public static final int x_login_username=0x7f0b0008;
        public static final int x_login_userpwd=0x7f0b0009;
        public static final int x_login_view=0x7f0b0007;
        public static final int x_pay_back=0x7f0b0019;
        public static final int x_pay_c_name=0x7f0b0015;
        public static final int x_pay_gv_rl_bg=0x7f0b0011;
        public static final int x_pay_img=0x7f0b0013;
        public static final int x_pay_main=0x7f0b0017;
        public static final int x_pay_slt=0x7f0b0014;
        public static final int x_pay_view=0x7f0b0010;
        public static final int x_paybtn=0x7f0b001c;
        public static final int x_paygridview=0x7f0b0016;
        public static final int x_payhelpabout=0x7f0b001d;
        public static final int x_paymaintitle=0x7f0b0018;
        public static final int x_payorderinfo=0x7f0b001a;
        public static final int x_payorderinfomsg=0x7f0b001b;
        public static final int x_register_name=0x7f0b001f;
        public static final int x_register_pwd=0x7f0b0020;
        public static final int x_register_user_back=0x7f0b0025;
        public static final int x_register_user_go=0x7f0b0023;
        public static final int x_register_user_jump=0x7f0b0024;
        public static final int x_register_user_view=0x7f0b001e;
        public static final int x_regu_showpwd=0x7f0b0021;
        public static final int x_regu_showpwdImg=0x7f0b0022;
        public static final int x_rl_iv=0x7f0b0012;
        public static final int yesId=0x7f0b0005;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int ic_keyboard_arrow_left_white_36dp=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int ic_share_black_24dp=0x7f020003;
        public static final int unity_static_splash=0x7f020004;
        public static final int x_c_payco=0x7f020005;
        public static final int x_c_weixin=0x7f020006;
        public static final int x_c_xmpay=0x7f020007;
        public static final int x_c_zfb=0x7f020008;
        public static final int x_common_corners_bg=0x7f020009;
        public static final int x_common_input_clear=0x7f02000a;
        public static final int x_common_inputbox=0x7f02000b;
        public static final int x_common_password=0x7f02000c;
        public static final int x_common_vertical_divider=0x7f02000d;
        public static final int x_corner_button=0x7f02000e;
        public static final int x_corner_login_bg=0x7f02000f;
        public static final int x_corner_title=0x7f020010;
        public static final int x_login_hidepwd=0x7f020011;
        public static final int x_login_showpwd=0x7f020012;
        public static final int x_login_user=0x7f020013;
        public static final int x_pay_slt=0x7f020014;
        public static final int x_r_close=0x7f020015;
        public static final int x_register_iphone=0x7f020016;
        public static final int x_s_corner_white_gray=0x7f020017;
    }
    public static final class dimen {
        public static final int x_autologin_textsize=0x7f0a0001;
        public static final int x_common_textsize_l=0x7f0a0002;
        public static final int x_common_textsize_m=0x7f0a0003;
        public static final int x_common_textsize_s=0x7f0a0004;
        public static final int x_common_title_height=0x7f0a0000;
    }
    public static final class color {
        public static final int burlywood=0x7f090016;
        public static final int translucent_background=0x7f090017;
        public static final int x_appDarkGrey=0x7f090008;
        public static final int x_backbtn=0x7f090009;
        public static final int x_background_gray=0x7f090015;
        public static final int x_btn_blue=0x7f09000b;
        public static final int x_con_dialogblack=0x7f09000a;
        public static final int x_cut_line_gray=0x7f090007;
        public static final int x_exit_bg=0x7f090006;
        public static final int x_exit_btn_gray=0x7f090005;
        public static final int x_line_gray=0x7f090013;
        public static final int x_login_findpwd=0x7f090001;
        public static final int x_login_namepwd=0x7f090000;
        public static final int x_login_register_faststart=0x7f090002;
        public static final int x_red=0x7f09000d;
        public static final int x_red_text=0x7f090012;
        public static final int x_theme_color=0x7f090004;
        public static final int x_tip_yellow=0x7f090014;
        public static final int x_title_blue=0x7f09000c;
        public static final int x_txt_gray=0x7f09000f;
        public static final int x_txt_gray2=0x7f090010;
        public static final int x_txt_gray3=0x7f090011;
        public static final int x_userlist_hint=0x7f090003;
        public static final int x_white=0x7f09000e;
    }
    public static final class attr {
    }
    public static final class anim {
        public static final int x_appear_to_left=0x7f040000;
        public static final int x_appear_to_right=0x7f040001;
        public static final int x_disappear_to_left=0x7f040002;
        public static final int x_disappear_to_right=0x7f040003;
    }
}
