package com.valrero;

public final class R {
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131166023;
        public static final int compat_button_inset_vertical_material = 2131166024;
        public static final int compat_button_padding_horizontal_material = 2131166025;
        public static final int compat_button_padding_vertical_material = 2131166026;
        public static final int compat_control_corner_material = 2131166027;
        public static final int fastscroll_default_thickness = 2131166068;
        public static final int fastscroll_margin = 2131166069;
        public static final int fastscroll_minimum_range = 2131166070;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166080;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131166081;
        public static final int item_touch_helper_swipe_escape_velocity = 2131166082;
        public static final int notification_action_icon_size = 2131166083;
        public static final int notification_action_text_size = 2131166084;
        public static final int notification_big_circle_margin = 2131166085;
        public static final int notification_content_margin_start = 2131166086;
        public static final int notification_large_icon_height = 2131166087;
        public static final int notification_large_icon_width = 2131166088;
        public static final int notification_main_column_padding_top = 2131166089;
        public static final int notification_media_narrow_margin = 2131166090;
        public static final int notification_right_icon_size = 2131166091;
        public static final int notification_right_side_padding_top = 2131166092;
        public static final int notification_small_icon_background_padding = 2131166093;
        public static final int notification_small_icon_size_as_large = 2131166094;
        public static final int notification_subtext_size = 2131166095;
        public static final int notification_top_pad = 2131166096;
        public static final int notification_top_pad_large_text = 2131166097;
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {2130968729, 2130968738, 2130968739};
        public static final int[] RecyclerView = {16842948, 16842993, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968767, 2130968826, 2130968841, 2130968847};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
    }
}
