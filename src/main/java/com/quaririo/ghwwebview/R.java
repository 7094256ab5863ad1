package com.quaririo.ghwwebview;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f020007;
    }
    public static final class string {
        public static final int cancel=0x7f080001;
        /** 弹出框相关字串
         */
        public static final int sure=0x7f080000;
    }
    public static final class dimen {
        public static final int dialog_bottom_margin=0x7f070003;
        public static final int dialog_left_margin=0x7f070000;
        public static final int dialog_right_margin=0x7f070002;
        public static final int dialog_top_margin=0x7f070001;
    }
}
