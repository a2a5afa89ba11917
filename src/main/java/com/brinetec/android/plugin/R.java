package com.brinetec.android.plugin;

public final class R {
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
}
