package kz.albevo.processrebirth;

public final class R {
    private R() {
    }

    public static final class layout {
        public static int layout_process_rebirth_activity = 2131558948;

        private layout() {
        }
    }
}
