package uz.avtoelon.model;

import uz.avtoelon.R;

/**
 * Paid colours are matched by account key only after TorvilioService finds no match. A key equal to
 * a service key would be shadowed whenever the target also matches.
 */
public enum PaidColor {
    Red("color-red", "покрашено через приложение Android", "R", R.string.fragment_payment_list_payment_success_color),
    Green("color-green", "покрашено через приложение Android", "G", R.string.fragment_payment_list_payment_success_color),
    Blue("color-blue", "покрашено через приложение Android", "B", R.string.fragment_payment_list_payment_success_color),
    Yellow("color-yellow", "покрашено через приложение Android", "Y", R.string.fragment_payment_list_payment_success_color);

    public final String accountKey;
    public final String accountComment;
    public final String googleAction;
    public final int colorRes;

    PaidColor(String accountKey, String accountComment, String googleAction, int colorRes) {
        this.accountKey = accountKey;
        this.accountComment = accountComment;
        this.googleAction = googleAction;
        this.colorRes = colorRes;
    }
}
