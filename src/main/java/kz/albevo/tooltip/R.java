package kz.albevo.tooltip;

public final class R {

    private R() {
    }

    public static final class color {

        private color() {
        }

        public static int tooltip_shadow_color = 0x7f060491;
    }

    public static final class dimen {

        private dimen() {
        }

        public static int tooltip_text_default_size = 0x7f0706af;
    }

    public static final class style {

        private style() {
        }

        public static int TooltipDefaultStyle = 0x7f14048b;
    }
}
