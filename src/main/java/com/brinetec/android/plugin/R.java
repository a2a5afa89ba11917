package com.brinetec.android.plugin;

public final class R {
    public static final class attr {
    }

    public static final class color {
        public static final int brinetec_bgColor = 0x7f040008;
        public static final int brinetec_hintTextColor = 0x7f040007;
        public static final int brinetec_textColorBlack = 0x7f040002;
        public static final int brinetec_textColorBlue = 0x7f040004;
        public static final int brinetec_textColorGrayTwo = 0x7f040000;
        public static final int brinetec_textColorWhite = 0x7f040001;
        public static final int brinetec_textColorYellow = 0x7f040003;
        public static final int brinetec_titleTextColor = 0x7f040005;
        public static final int brinetec_tipsTextColor = 0x7f040006;
    }

    public static final class dimen {
        public static final int brinetec_button_textsize = 2131034118;
        public static final int brinetec_large_textsize = 2131034116;
        public static final int brinetec_larger_textsize = 2131034117;
        public static final int brinetec_middle_textsize = 2131034115;
        public static final int brinetec_normal_textsize = 2131034114;
        public static final int brinetec_pw_textsize = 2131034119;
        public static final int brinetec_pwkeyboard_button_textsize = 2131034120;
        public static final int brinetec_small_textsize = 2131034113;
        public static final int brinetec_smaller_textsize = 2131034112;
    }

    public static final class drawable {
        public static final int brinetec_btnenable = 2130837504;
        public static final int brinetec_keyboard_btn_selector = 2130837505;
        public static final int brinetec_keyboard_red_bg = 2130837506;
        public static final int brinetec_keyboard_toast_bg = 2130837507;
        public static final int brinetec_plugin_back = 2130837508;
        public static final int brinetec_plugin_bomarr = 2130837509;
        public static final int brinetec_plugin_btnleft_selector = 2130837510;
        public static final int brinetec_plugin_btnright_selector = 2130837511;
        public static final int brinetec_plugin_editbg = 2130837512;
        public static final int brinetec_plugin_progressbar = 2130837513;
        public static final int brinetec_plugin_rightarr = 2130837514;
        public static final int brinetec_plugin_spinner_bg = 2130837515;
        public static final int brinetec_plugin_spinner_bg_on = 2130837516;
        public static final int brinetec_plugin_spinner_selector = 2130837517;
        public static final int brinetec_plugin_topicon = 2130837518;
        public static final int brinetec_radiu_dialog = 2130837519;
        public static final int brinetec_stand_btnselector = 2130837520;
        public static final int brinetec_stand_digtselector = 2130837521;
        public static final int brinetec_unionpay_logo = 2130837522;
    }

    public static final class id {
        public static final int bofang_bt = 2131230788;
        public static final int btnCancel = 2131230783;
        public static final int btnFinish = 2131230782;
        public static final int btnPlay = 2131230781;
        public static final int btnStart = 2131230780;
        public static final int cancel = 2131230786;
        public static final int keyboard_back = 2131230777;
        public static final int keyboard_invisable = 2131230756;
        public static final int luXiang_bt = 2131230789;
        public static final int brinetec_ckb_vail = 2131230727;
        public static final int brinetec_ckb_vailbg = 2131230725;
        public static final int brinetec_confirm_keyboard = 2131230733;
        public static final int brinetec_cqpAuth_month_edit = 2131230729;
        public static final int brinetec_cqpAuth_year_edit = 2131230730;
        public static final int brinetec_cqp_authValidate_tv = 2131230753;
        public static final int brinetec_digitBodyLayout = 2131230736;
        public static final int brinetec_digitBodyLayout_hx = 2131230761;
        public static final int brinetec_digit_0 = 2131230751;
        public static final int brinetec_digit_0_hx = 2131230776;
        public static final int brinetec_digit_1 = 2131230738;
        public static final int brinetec_digit_1_hx = 2131230763;
        public static final int brinetec_digit_2 = 2131230739;
        public static final int brinetec_digit_2_hx = 2131230764;
        public static final int brinetec_digit_3 = 2131230740;
        public static final int brinetec_digit_3_hx = 2131230765;
        public static final int brinetec_digit_4 = 2131230742;
        public static final int brinetec_digit_4_hx = 2131230767;
        public static final int brinetec_digit_5 = 2131230743;
        public static final int brinetec_digit_5_hx = 2131230768;
        public static final int brinetec_digit_6 = 2131230744;
        public static final int brinetec_digit_6_hx = 2131230769;
        public static final int brinetec_digit_7 = 2131230746;
        public static final int brinetec_digit_7_hx = 2131230771;
        public static final int brinetec_digit_8 = 2131230747;
        public static final int brinetec_digit_8_hx = 2131230772;
        public static final int brinetec_digit_9 = 2131230748;
        public static final int brinetec_digit_9_hx = 2131230773;
        public static final int brinetec_digit_clear = 2131230752;
        public static final int brinetec_digit_display_1 = 2131230737;
        public static final int brinetec_digit_display_1_hx = 2131230762;
        public static final int brinetec_digit_display_2 = 2131230741;
        public static final int brinetec_digit_display_2_hx = 2131230766;
        public static final int brinetec_digit_display_3 = 2131230745;
        public static final int brinetec_digit_display_3_hx = 2131230770;
        public static final int brinetec_digit_display_4 = 2131230749;
        public static final int brinetec_digit_display_4_hx = 2131230774;
        public static final int brinetec_digit_ok_hx = 2131230759;
        public static final int brinetec_digit_x_hx = 2131230775;
        public static final int brinetec_keyboard = 2131230734;
        public static final int brinetec_keyboardBodyLayout = 2131230735;
        public static final int brinetec_keyboardBodyLayout_hx = 2131230760;
        public static final int brinetec_keyboardKey = 2131230721;
        public static final int brinetec_keyboardLayout = 2131230720;
        public static final int brinetec_keyboardLayout_hx = 2131230754;
        public static final int brinetec_keyboardTips = 2131230723;
        public static final int brinetec_keyboard_editText = 2131230731;
        public static final int brinetec_keyboard_editText_bg = 2131230778;
        public static final int brinetec_keyboard_editText_hx = 2131230757;
        public static final int brinetec_keyboard_hx = 2131230755;
        public static final int brinetec_keyboard_key = 2131230722;
        public static final int brinetec_keyboard_msg = 2131230724;
        public static final int brinetec_keyboard_password = 2131230732;
        public static final int brinetec_keyboard_password_hx = 2131230758;
        public static final int brinetec_keyborad_cancel = 2131230750;
        public static final int brinetec_loading_text = 2131230792;
        public static final int brinetec_plugin_ckb_datetimelayout = 2131230726;
        public static final int brinetec_plugin_ckb_spinnerlayout = 2131230728;
        public static final int brinetec_progressBar = 2131230791;
        public static final int brinetec_waitHttpResDialog = 2131230790;
        public static final int queren = 2131230787;
        public static final int spiner_text = 2131230784;
        public static final int surfaceview = 2131230785;
        public static final int time = 2131230779;
    }

    public static final class layout {
        public static final int brinetec_plugin_credit_keyboard = 2130903040;
        public static final int brinetec_plugin_credit_keyboard_land = 2130903041;
        public static final int brinetec_plugin_hxkeyboard = 2130903042;
        public static final int brinetec_plugin_hxkeyboard_land = 2130903043;
        public static final int brinetec_plugin_keyboard = 2130903044;
        public static final int brinetec_plugin_keyboard_land = 2130903045;
        public static final int brinetec_plugin_record = 2130903046;
        public static final int brinetec_plugin_spinner_itme = 2130903047;
        public static final int brinetec_plugin_vedio = 2130903048;
        public static final int brinetec_plugin_wait_dialog = 2130903049;
    }

    public static final class string {
        public static final int brinetec_confirm = 2131099650;
        public static final int brinetec_error_get_order_error = 2131099648;
        public static final int brinetec_keyboard = 2131099656;
        public static final int brinetec_keyboard_character = 2131099659;
        public static final int brinetec_keyboard_confirm = 2131099661;
        public static final int brinetec_keyboard_delete = 2131099662;
        public static final int brinetec_keyboard_digital = 2131099658;
        public static final int brinetec_keyboard_edit_hint = 2131099663;
        public static final int brinetec_keyboard_next = 2131099664;
        public static final int brinetec_keyboard_pre = 2131099665;
        public static final int brinetec_keyboard_symbol = 2131099660;
        public static final int brinetec_keyboard_tips = 2131099657;
        public static final int brinetec_networkError = 2131099655;
        public static final int brinetec_pay_cvn2 = 2131099666;
        public static final int brinetec_pay_validate = 2131099667;
        public static final int brinetec_plugin_initing = 2131099654;
        public static final int brinetec_plugin_pay_fail = 2131099651;
        public static final int brinetec_plugin_pay_init_fail = 2131099652;
        public static final int brinetec_plugin_pay_verify_fail = 2131099653;
        public static final int brinetec_prompt = 2131099649;
    }

    public static final class style {
        public static final int brinetec_datepPickDialog = 2131165184;
        public static final int brinetec_fullHeightDialog = 2131165187;
        public static final int brinetec_keyboardButton = 2131165186;
        public static final int brinetec_keyboardDigitButton_hx = 2131165185;
        public static final int brinetec_pluginNormalText = 2131165189;
        public static final int brinetec_pluginSpinnerButton = 2131165188;
    }
}
