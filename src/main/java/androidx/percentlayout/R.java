package androidx.percentlayout;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int alpha = 2130968633;
        public static int font = 2130969200;
        public static int fontProviderAuthority = 2130969202;
        public static int fontProviderCerts = 2130969203;
        public static int fontProviderFetchStrategy = 2130969205;
        public static int fontProviderFetchTimeout = 2130969206;
        public static int fontProviderPackage = 2130969207;
        public static int fontProviderQuery = 2130969208;
        public static int fontStyle = 2130969210;
        public static int fontVariationSettings = 2130969211;
        public static int fontWeight = 2130969212;
        public static int layout_aspectRatio = 2130969373;
        public static int layout_heightPercent = 2130969433;
        public static int layout_marginBottomPercent = 2130969438;
        public static int layout_marginEndPercent = 2130969439;
        public static int layout_marginLeftPercent = 2130969440;
        public static int layout_marginPercent = 2130969441;
        public static int layout_marginRightPercent = 2130969442;
        public static int layout_marginStartPercent = 2130969443;
        public static int layout_marginTopPercent = 2130969444;
        public static int layout_widthPercent = 2130969451;
        public static int ttcIndex = 2130970217;

        private attr() {
        }
    }
    public static final class color {
        public static int notification_action_color_filter = 2131100598;
        public static int notification_icon_bg_color = 2131100600;
        public static int ripple_material_light = 2131100638;
        public static int secondary_text_default_material_light = 2131100646;

        private color() {
        }
    }
    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165378;
        public static int compat_button_inset_vertical_material = 2131165379;
        public static int compat_button_padding_horizontal_material = 2131165380;
        public static int compat_button_padding_vertical_material = 2131165381;
        public static int compat_control_corner_material = 2131165382;
        public static int compat_notification_large_icon_max_height = 2131165383;
        public static int compat_notification_large_icon_max_width = 2131165384;
        public static int notification_action_icon_size = 2131166244;
        public static int notification_action_text_size = 2131166245;
        public static int notification_big_circle_margin = 2131166246;
        public static int notification_content_margin_start = 2131166247;
        public static int notification_large_icon_height = 2131166257;
        public static int notification_large_icon_width = 2131166258;
        public static int notification_main_column_padding_top = 2131166259;
        public static int notification_media_narrow_margin = 2131166263;
        public static int notification_right_icon_size = 2131166266;
        public static int notification_right_side_padding_top = 2131166267;
        public static int notification_small_icon_background_padding = 2131166268;
        public static int notification_small_icon_size_as_large = 2131166269;
        public static int notification_subtext_size = 2131166270;
        public static int notification_top_pad = 2131166271;
        public static int notification_top_pad_large_text = 2131166272;

        private dimen() {
        }
    }
    public static final class drawable {
        public static int notification_action_background = 2131232306;
        public static int notification_bg = 2131232307;
        public static int notification_bg_low = 2131232308;
        public static int notification_bg_low_normal = 2131232309;
        public static int notification_bg_low_pressed = 2131232310;
        public static int notification_bg_normal = 2131232311;
        public static int notification_bg_normal_pressed = 2131232312;
        public static int notification_icon_background = 2131232313;
        public static int notification_template_icon_bg = 2131232315;
        public static int notification_template_icon_low_bg = 2131232316;
        public static int notification_tile_bg = 2131232317;
        public static int notify_panel_notification_icon_bg = 2131232318;

        private drawable() {
        }
    }
    public static final class id {
        public static int action_container = 2131361867;
        public static int action_divider = 2131361871;
        public static int action_image = 2131361874;
        public static int action_text = 2131361900;
        public static int actions = 2131361903;
        public static int async = 2131362001;
        public static int blocking = 2131362044;
        public static int chronometer = 2131362138;
        public static int forever = 2131362484;
        public static int icon = 2131362569;
        public static int icon_group = 2131362579;
        public static int info = 2131362612;
        public static int italic = 2131362627;
        public static int line1 = 2131362726;
        public static int line3 = 2131362727;
        public static int normal = 2131362903;
        public static int notification_background = 2131362909;
        public static int notification_main_column = 2131362911;
        public static int notification_main_column_container = 2131362912;
        public static int right_icon = 2131363135;
        public static int right_side = 2131363138;
        public static int tag_transition_group = 2131363509;
        public static int tag_unhandled_key_event_manager = 2131363510;
        public static int tag_unhandled_key_listeners = 2131363511;
        public static int text = 2131363542;
        public static int text2 = 2131363543;
        public static int time = 2131363599;
        public static int title = 2131363602;

        private id() {
        }
    }
    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131427443;

        private integer() {
        }
    }
    public static final class layout {
        public static int notification_action = 2131558794;
        public static int notification_action_tombstone = 2131558795;
        public static int notification_template_custom_big = 2131558804;
        public static int notification_template_icon_group = 2131558805;
        public static int notification_template_part_chronometer = 2131558809;
        public static int notification_template_part_time = 2131558810;

        private layout() {
        }
    }
    public static final class string {
        public static int status_bar_notification_info_overflow = 2131953015;

        private string() {
        }
    }
    public static final class style {
        public static int TextAppearance_Compat_Notification = 2132017767;
        public static int TextAppearance_Compat_Notification_Info = 2132017768;
        public static int TextAppearance_Compat_Notification_Line2 = 2132017770;
        public static int TextAppearance_Compat_Notification_Time = 2132017773;
        public static int TextAppearance_Compat_Notification_Title = 2132017775;
        public static int Widget_Compat_NotificationActionContainer = 2132018171;
        public static int Widget_Compat_NotificationActionText = 2132018172;

        private style() {
        }
    }
    public static final class styleable {
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968633, 2130969358};
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int[] FontFamily = {2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969200, 2130969210, 2130969211, 2130969212, 2130970217};
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] PercentLayout_Layout = {2130969373, 2130969433, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969451};
        public static int PercentLayout_Layout_layout_aspectRatio = 0;
        public static int PercentLayout_Layout_layout_heightPercent = 1;
        public static int PercentLayout_Layout_layout_marginBottomPercent = 2;
        public static int PercentLayout_Layout_layout_marginEndPercent = 3;
        public static int PercentLayout_Layout_layout_marginLeftPercent = 4;
        public static int PercentLayout_Layout_layout_marginPercent = 5;
        public static int PercentLayout_Layout_layout_marginRightPercent = 6;
        public static int PercentLayout_Layout_layout_marginStartPercent = 7;
        public static int PercentLayout_Layout_layout_marginTopPercent = 8;
        public static int PercentLayout_Layout_layout_widthPercent = 9;

        private styleable() {
        }
    }
}
