package kz.albevo.compose.kolesadesign;

public final class R {
    private R() { }

    public static final class attr {
        public static int backgroundColor = 0x7f04007f;
        public static int buttonContentType = 0x7f0400c0;
        public static int hasBigSpacer = 0x7f04027d;
        public static int icon = 0x7f040293;
        public static int subtitle = 0x7f040528;
        public static int testTag = 0x7f04055e;
        public static int text = 0x7f04055f;
        public static int textCheckboxContentType = 0x7f04058b;
        public static int title = 0x7f0405c3;

        private attr() { }
    }

    public static final class drawable {
        public static int ic_kaspi = 0x7f080797;
        public static int ic_tooltip_bottom_arrow = 0x7f080911;
        public static int ic_tooltip_left_arrow = 0x7f080912;
        public static int ic_tooltip_right_arrow = 0x7f080913;
        public static int ic_tooltip_top_arrow = 0x7f080914;

        private drawable() { }
    }

    public static final class id {
        public static int LargeIcon = 0x7f0a0006;
        public static int LargeText = 0x7f0a0007;
        public static int LargeTextAndIcon = 0x7f0a0008;
        public static int MediumIcon = 0x7f0a000a;
        public static int MediumText = 0x7f0a000b;
        public static int MediumTextAndIcon = 0x7f0a000c;
        public static int SmallIcon = 0x7f0a0013;
        public static int SmallText = 0x7f0a0014;
        public static int TextTwoLines = 0x7f0a0018;

        private id() { }
    }

    public static final class raw {
        public static int progress_bar_animation = 0x7f12000e;

        private raw() { }
    }

    public static final class styleable {
        public static int DefaultButton_buttonContentType = 0;
        public static int DefaultButton_hasBigSpacer = 1;
        public static int DefaultButton_icon = 2;
        public static int DefaultButton_subtitle = 3;
        public static int DefaultButton_title = 4;
        public static int TextCheckbox_testTag = 0;
        public static int TextCheckbox_text = 1;
        public static int TextCheckbox_textCheckboxContentType = 2;
        public static int Toolbar_android_gravity = 0;
        public static int Toolbar_android_minHeight = 1;
        public static int Toolbar_backgroundColor = 2;
        public static int Toolbar_buttonGravity = 3;
        public static int Toolbar_collapseContentDescription = 4;
        public static int Toolbar_collapseIcon = 5;
        public static int Toolbar_contentInsetEnd = 6;
        public static int Toolbar_contentInsetEndWithActions = 7;
        public static int Toolbar_contentInsetLeft = 8;
        public static int Toolbar_contentInsetRight = 9;
        public static int Toolbar_contentInsetStart = 10;
        public static int Toolbar_contentInsetStartWithNavigation = 11;
        public static int Toolbar_logo = 12;
        public static int Toolbar_logoDescription = 13;
        public static int Toolbar_maxButtonHeight = 14;
        public static int Toolbar_menu = 15;
        public static int Toolbar_navigationContentDescription = 16;
        public static int Toolbar_navigationIcon = 17;
        public static int Toolbar_popupTheme = 18;
        public static int Toolbar_subtitle = 19;
        public static int Toolbar_subtitleTextAppearance = 20;
        public static int Toolbar_subtitleTextColor = 21;
        public static int Toolbar_title = 22;
        public static int Toolbar_titleMargin = 23;
        public static int Toolbar_titleMarginBottom = 24;
        public static int Toolbar_titleMarginEnd = 25;
        public static int Toolbar_titleMarginStart = 26;
        public static int Toolbar_titleMarginTop = 27;
        public static int Toolbar_titleMargins = 28;
        public static int Toolbar_titleTextAppearance = 29;
        public static int Toolbar_titleTextColor = 30;
        public static int[] DefaultButton = {
                R.attr.buttonContentType, R.attr.hasBigSpacer, R.attr.icon, R.attr.subtitle, R.attr.title
        };
        public static int[] TextCheckbox = {
                R.attr.testTag, R.attr.text, R.attr.textCheckboxContentType
        };
        public static int[] Toolbar = {
                android.R.attr.gravity, android.R.attr.minHeight, R.attr.backgroundColor, 0x7f0400c2, 0x7f040124,
                0x7f040125, 0x7f04016b, 0x7f04016c, 0x7f04016d, 0x7f04016e,
                0x7f04016f, 0x7f040170, 0x7f040363, 0x7f040365, 0x7f0403b3,
                0x7f0403bc, 0x7f040410, 0x7f040411, 0x7f040464, R.attr.subtitle,
                0x7f04052a, 0x7f04052b, R.attr.title, 0x7f0405c7,
                0x7f0405c8, 0x7f0405c9, 0x7f0405ca, 0x7f0405cb,
                0x7f0405cc, 0x7f0405cf, 0x7f0405d0
        };

        private styleable() { }
    }
}
