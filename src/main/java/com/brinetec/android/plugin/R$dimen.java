package com.brinetec.android.plugin;

public final class R$dimen {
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
