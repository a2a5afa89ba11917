package com.brinetec.android.plugin;

public final class R$drawable {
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
