package com.quaririo.floatview;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class color {
        public static final int transparent=0x7f090000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070004;
        public static final int activity_vertical_margin=0x7f070005;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020007;
    }
    public static final class id {
        public static final int action_settings=0x7f0f01d1;
        public static final int btnCancel=0x7f0f01c3;
        public static final int btnClose=0x7f0f01b3;
        public static final int btnSure=0x7f0f01c2;
        public static final int btnUpload=0x7f0f004c;
        public static final int btn_0=0x7f0f01b6;
        public static final int btn_1=0x7f0f01b7;
        public static final int btn_2=0x7f0f01b8;
        public static final int btn_3=0x7f0f01b9;
        public static final int button1=0x7f0f01ae;
        public static final int button2=0x7f0f01af;
        public static final int button3=0x7f0f01b0;
        public static final int button4=0x7f0f01b1;
        public static final int cb1=0x7f0f01be;
        public static final int cb2=0x7f0f01c0;
        public static final int contentsLayout=0x7f0f000a;
        public static final int editDesc=0x7f0f01ce;
        public static final int editTitle=0x7f0f01cc;
        public static final int float_id=0x7f0f000c;
        public static final int imageButton1=0x7f0f0009;
        public static final int imgBg=0x7f0f000b;
        public static final int imgBg2=0x7f0f01ba;
        public static final int imgRTBG=0x7f0f0047;
        public static final int imgScreenshots=0x7f0f0049;
        public static final int imgScreenshotsBg=0x7f0f0048;
        public static final int listView1=0x7f0f01c6;
        public static final int relativeLayout1=0x7f0f01bb;
        public static final int rgQuality=0x7f0f01b5;
        public static final int rlNet=0x7f0f01c7;
        public static final int showbg=0x7f0f0006;
        public static final int textView1=0x7f0f0008;
        public static final int textview3=0x7f0f01bd;
        public static final int textview4=0x7f0f01bf;
        public static final int tmp1=0x7f0f01bc;
        public static final int tmp=0x7f0f01c1;
        public static final int topLayout=0x7f0f0007;
        public static final int txtName=0x7f0f01c4;
        public static final int txtShareState=0x7f0f01c5;
        public static final int txtDesc=0x7f0f01cd;
        public static final int txtRecordTime=0x7f0f004a;
        public static final int txtTag=0x7f0f01ca;
        public static final int txtNet1=0x7f0f01c8;
        public static final int txtNet2=0x7f0f01c9;
        public static final int txtTitle=0x7f0f01cb;
        public static final int txtVideoSize=0x7f0f004b;
        public static final int txtQuality=0x7f0f01b4;
        public static final int videoView1=0x7f0f01cf;
        public static final int videosetting=0x7f0f01b2;
        public static final int webView1=0x7f0f01d0;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int contents=0x7f030002;
        public static final int float_layout=0x7f030003;
        public static final int list_item=0x7f03000d;
        public static final int menu_layout=0x7f03009a;
        public static final int setting=0x7f03009b;
        public static final int show=0x7f03009c;
        public static final int uploaddialog=0x7f03009d;
        public static final int videoview=0x7f03009e;
        public static final int webview=0x7f03009f;
    }
    public static final class menu {
        public static final int main=0x7f0e0000;
    }
    public static final class string {
        public static final int unsupported=0x7f080002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
        public static final int setting_dialog=0x7f0a0002;
    }
}
