package kz.albevo.base;

public final class R {
    private R() { }

    public static final class attr {
        public static int pinAnimationType = 0x7f04044d;
        public static int pinBackgroundDrawable = 0x7f04044e;
        public static int pinBackgroundIsSquare = 0x7f04044f;
        public static int pinCharacterMask = 0x7f040450;
        public static int pinCharacterSpacing = 0x7f040451;
        public static int pinLineColors = 0x7f040452;
        public static int pinLineStroke = 0x7f040453;
        public static int pinLineStrokeSelected = 0x7f040454;
        public static int pinRepeatedHint = 0x7f040455;
        public static int pinTextBottomPadding = 0x7f040456;

        private attr() { }
    }

    public static final class color {
        public static int app_black = 0x7f060030;
        public static int app_black_85 = 0x7f060032;
        public static int app_blue = 0x7f060036;
        public static int app_blue_button_pressed = 0x7f060037;
        public static int app_white = 0x7f06004f;
        public static int pin_normal = 0x7f060444;

        private color() { }
    }

    public static final class dimen {
        public static int any_corner_radius = 0x7f0700a3;
        public static int button_large = 0x7f0700d8;
        public static int error_button_padding_bottom = 0x7f0701b6;
        public static int error_button_width = 0x7f0701b7;
        public static int error_description_bottom_margin = 0x7f0701b8;
        public static int error_description_line_spacing = 0x7f0701b9;
        public static int error_description_side_margin = 0x7f0701ba;
        public static int error_logo_bottom_margin = 0x7f0701bb;
        public static int error_text_bottom_margin = 0x7f0701bc;
        public static int line_spacing_large = 0x7f07033d;
        public static int line_spacing_medium = 0x7f07033e;
        public static int line_spacing_small = 0x7f07033f;
        public static int separator_height = 0x7f070654;
        public static int stroke_width = 0x7f070668;
        public static int text_extra_large_size = 0x7f070677;
        public static int text_large_size = 0x7f07067a;
        public static int text_medium_extra_size = 0x7f070685;
        public static int text_medium_extra_space = 0x7f070686;
        public static int text_medium_size = 0x7f070687;
        public static int text_moderate_extra_size = 0x7f070688;
        public static int text_moderate_size = 0x7f070689;
        public static int text_size_20x = 0x7f070698;
        public static int text_small_extra_size = 0x7f07069e;
        public static int text_small_size = 0x7f07069f;
        public static int text_tiny_size = 0x7f0706a5;
        public static int view_extra_huge_margin = 0x7f0706c3;
        public static int view_extra_large_margin = 0x7f0706c4;
        public static int view_extra_large_padding = 0x7f0706c5;
        public static int view_huge_margin = 0x7f0706c8;
        public static int view_large_margin = 0x7f0706c9;
        public static int view_large_padding = 0x7f0706ca;
        public static int view_medium_margin = 0x7f0706d7;
        public static int view_medium_padding = 0x7f0706d8;
        public static int view_slarge_margin = 0x7f0706f3;
        public static int view_small_margin = 0x7f0706f5;
        public static int view_small_padding = 0x7f0706f6;
        public static int view_smedium_margin = 0x7f0706f7;
        public static int view_smedium_padding = 0x7f0706f8;
        public static int view_special_large_padding = 0x7f0706f9;
        public static int view_standard_margin = 0x7f0706fa;
        public static int view_standard_padding = 0x7f0706fb;
        public static int view_tiny_margin = 0x7f0706fd;
        public static int view_tiny_padding = 0x7f0706fe;

        private dimen() { }
    }

    public static final class id {
        public static int fromBottom = 0x7f0a048c;
        public static int none = 0x7f0a099d;
        public static int popIn = 0x7f0a09d6;

        private id() { }
    }

    public static final class string {
        public static int error_description_access_problem = 0x7f1301db;
        public static int error_description_no_connection = 0x7f1301dc;
        public static int error_description_nothing_found = 0x7f1301dd;
        public static int error_description_something_went_wrong = 0x7f1301de;
        public static int error_go_to_cabinet = 0x7f1301df;
        public static int error_text_access_problem = 0x7f1301f9;
        public static int error_text_no_connection = 0x7f1301fa;
        public static int error_text_nothing_found = 0x7f1301fb;
        public static int error_text_something_went_wrong = 0x7f1301fc;
        public static int error_try_connect_again = 0x7f1301ff;

        private string() { }
    }

    public static final class styleable {
        public static int PinEntryEditText_pinAnimationType = 0;
        public static int PinEntryEditText_pinBackgroundDrawable = 1;
        public static int PinEntryEditText_pinBackgroundIsSquare = 2;
        public static int PinEntryEditText_pinCharacterMask = 3;
        public static int PinEntryEditText_pinCharacterSpacing = 4;
        public static int PinEntryEditText_pinLineColors = 5;
        public static int PinEntryEditText_pinLineStroke = 6;
        public static int PinEntryEditText_pinLineStrokeSelected = 7;
        public static int PinEntryEditText_pinRepeatedHint = 8;
        public static int PinEntryEditText_pinTextBottomPadding = 9;
        public static int[] PinEntryEditText = {
                R.attr.pinAnimationType, R.attr.pinBackgroundDrawable, R.attr.pinBackgroundIsSquare, R.attr.pinCharacterMask, R.attr.pinCharacterSpacing,
                R.attr.pinLineColors, R.attr.pinLineStroke, R.attr.pinLineStrokeSelected, R.attr.pinRepeatedHint, R.attr.pinTextBottomPadding
        };

        private styleable() { }
    }
}
