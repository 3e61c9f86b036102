package kz.albevo.account.remove;

public final class R {
    private R() { }

    public static final class array {
        public static int activity_account_remove_things_to_be_removed = 0x7f030000;

        private array() { }
    }

    public static final class id {
        public static int activity_account_remove_account_remove_button = 0x7f0a0055;
        public static int activity_account_remove_agreement_checkbox = 0x7f0a0056;
        public static int activity_account_remove_information_view = 0x7f0a0057;
        public static int activity_account_remove_toolbar = 0x7f0a0058;
        public static int activity_account_remove_will_be_removed_text = 0x7f0a0059;
        public static int dialog_account_remove_close_icon = 0x7f0a01db;
        public static int dialog_account_remove_negative_button = 0x7f0a01dc;
        public static int dialog_account_remove_positive_button = 0x7f0a01dd;
        public static int dialog_account_remove_title = 0x7f0a01de;
        public static int dialog_account_remove_warning_icon = 0x7f0a01df;
        public static int unordered_list_container = 0x7f0a0aaf;

        private id() { }
    }

    public static final class layout {
        public static int activity_account_remove = 0x7f0d001c;
        public static int dialog_account_remove = 0x7f0d0079;

        private layout() { }
    }

    public static final class string {
        public static int activity_account_remove_account_remove = 0x7f130022;
        public static int activity_account_remove_account_removed = 0x7f130023;
        public static int activity_account_remove_account_removing = 0x7f130024;
        public static int activity_account_remove_awareness_of_consequences = 0x7f130025;
        public static int activity_account_remove_cancel = 0x7f130026;
        public static int activity_account_remove_confirmation_of_removing = 0x7f130027;
        public static int activity_account_remove_remove = 0x7f130028;
        public static int activity_account_remove_warning = 0x7f130029;
        public static int activity_account_remove_warning_description = 0x7f13002a;
        public static int activity_account_remove_will_be_removed = 0x7f13002b;

        private string() { }
    }

    public static final class style {
        public static int AccountRemoveAgreementText = 0x7f140000;
        public static int AccountRemoveScreen = 0x7f140002;
        public static int AccountRemoveToolBar = 0x7f140003;
        public static int AccountRemoveWillBeRemoved = 0x7f140004;
        public static int DialogAccountRemoveTitle = 0x7f1401b3;
        public static int Widget_ToolbarTitleTextAppearance = 0x7f140616;

        private style() { }
    }
}
