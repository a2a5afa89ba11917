package com.brinetec.android.plugin;

public final class R$string {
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
