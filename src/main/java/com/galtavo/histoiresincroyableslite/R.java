package com.galtavo.histoiresincroyableslite;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int a21_landscape_5=0x7f020000;
        public static final int a2_redo_26=0x7f020001;
        public static final int a32_ghost_15=0x7f020002;
        public static final int a3_runner_8=0x7f020003;
        public static final int a6_book_18=0x7f020004;
        public static final int a6_magnify_27=0x7f020005;
        public static final int a7_planet_6=0x7f020006;
        public static final int a7_puzzle_19=0x7f020007;
        public static final int a8_envelope_16=0x7f020008;
        public static final int a93_location_arrow_28=0x7f020009;
        public static final int a9_gear_17=0x7f02000a;
        public static final int a9_heart_7=0x7f02000b;
        public static final int activandroid_btn_media_ok_9_np3_9_6_10_10_selector=0x7f02000c;
        public static final int activandroid_btn_media_ok_9_np3_9_6_10_10_selectordisabled=0x7f02000d;
        public static final int activandroid_btn_media_ok_9_np3_9_6_10_10_selectorfocus=0x7f02000e;
        public static final int activandroid_btn_media_ok_9_np3_9_6_10_10_selectornormal=0x7f02000f;
        public static final int activandroid_btn_media_ok_9_np3_9_6_10_10_selectorpressed=0x7f020010;
        public static final int activandroid_btn_std_3_np3_9_6_10_10_selector=0x7f020011;
        public static final int activandroid_btn_std_3_np3_9_6_10_10_selectordisabled=0x7f020012;
        public static final int activandroid_btn_std_3_np3_9_6_10_10_selectorfocus=0x7f020013;
        public static final int activandroid_btn_std_3_np3_9_6_10_10_selectornormal=0x7f020014;
        public static final int activandroid_btn_std_3_np3_9_6_10_10_selectorpressed=0x7f020015;
        public static final int activandroid_progbar_activ_21_np3_4_4_4_4=0x7f020016;
        public static final int activandroid_progbar_bg_22_np3_4_4_4_4=0x7f020017;
        public static final int activandroid_radio_23=0x7f020018;
        public static final int activandroid_rollover_29=0x7f020019;
        public static final int activandroid_table_coltitle_30=0x7f02001a;
        public static final int backfond72_1=0x7f02001b;
        public static final int backfond_4=0x7f02001c;
        public static final int backicn_20=0x7f02001d;
        public static final int bg_hybrid_report_label_11=0x7f02001e;
        public static final int ic_launcher=0x7f02001f;
        public static final int vst01360_13=0x7f020020;
        public static final int vst01365_14=0x7f020021;
        public static final int vst01611_25=0x7f020022;
        public static final int vst12206_12=0x7f020023;
        public static final int vst12410b_31=0x7f020024;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
    public static final class raw {
        public static final int build_info=0x7f030000;
        public static final int histoiresandroid2_2=0x7f030001;
        public static final int histoiretest=0x7f030002;
    }
}
