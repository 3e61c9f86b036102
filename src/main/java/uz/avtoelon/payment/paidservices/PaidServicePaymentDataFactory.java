/*
 * Maps a paid service name to the payment data used to charge for it. Names that begin with the
 * color prefix go to a second switch over the ColorName values. Other names are matched exactly
 * against ServiceName. Any name that matches nothing, including the empty name, gets the all-empty
 * NONE data. Each call returns a new instance, and PaidServiceRepository calls this once for every
 * service it loads. The account comments are fixed Russian texts, and the SKU and action strings
 * are literals chosen per case.
 */
package uz.avtoelon.payment.paidservices;

/**
 * Фабрика объектов класса {@link PaidServicePaymentData}
 */
public class PaidServicePaymentDataFactory {
    /**
     * The name must not be null, because startsWith would throw. Names coming from PaidService are
     * never null, since its constructor replaces null with an empty string.
     */
    public PaidServicePaymentData createPaidServicePaymentData(String paidServiceName) {
        // The prefix test runs before the exact switch because there are several color names. For
        // example, "color-red" starts with "color" and goes to the color switch. Even "colorful"
        // takes this path and ends in that switch's default.
        if (paidServiceName.startsWith(PaidService.ServiceName.COLOR)) {
            return createColorServicePaymentData(paidServiceName);
        }

        // Matching is exact and case-sensitive, so "UP" or "up " falls through to the NONE data.
        switch (paidServiceName){
            case PaidService.ServiceName.UP:
                return createUpServicePaymentData();
            case PaidService.ServiceName.HOT:
                return createHotServicePaymentData();
            case PaidService.ServiceName.S:
                return createUrgentServicePaymentData();
            case PaidService.ServiceName.PROLONG:
                return createProlongServicePaymentData();
            case PaidService.ServiceName.RESTORE:
                return createRestoreServicePaymentData();
            case PaidService.ServiceName.PHOTO:
                return createPhotoServicePaymentData();
            case PaidService.ServiceName.LIMIT_PAY:
                return createLimitPayServicePaymentData();
            case PaidService.ServiceName.AUTO_RE:
                return createAutoReServicePaymentData();
            case PaidService.ServiceName.UNSET_AUTO_RE:
                return createUnsetAutoReServicePaymentData();
            case PaidService.ServiceName.IN_APP_500:
                return createInApp500ServicePaymentData();
            case PaidService.ServiceName.IN_APP_1000:
                return createInApp1000ServicePaymentData();
            default:
                // The returned data has the empty string as its account key, so the original
                // service name is not kept in it.
                return createNoneServicePaymentData();
        }
    }

    private PaidServicePaymentData createUpServicePaymentData() {
        return new PaidServicePaymentData(PaidService.ServiceName.UP,
                "поднято наверх списка через приложение Android",
                "kz.torvilio.up",
                "Up");
    }

    private PaidServicePaymentData createHotServicePaymentData() {
        return new PaidServicePaymentData(PaidService.ServiceName.HOT,
                "размещено в горячих через приложение Android",
                "kz.torvilio.hot",
                "Top");
    }

    private PaidServicePaymentData createUrgentServicePaymentData() {
        return new PaidServicePaymentData(PaidService.ServiceName.S,
                "отмечено флажком «срочно, торг» через приложение Android",
                "kz.torvilio.torg",
                "S");
    }

    /**
     * PROLONG and RESTORE share the same SKU and the action "Re". They differ only in account key
     * and comment.
     */
    private PaidServicePaymentData createProlongServicePaymentData() {
        return new PaidServicePaymentData(PaidService.ServiceName.PROLONG,
                "продлено на 7 дней через приложение Android",
                "kz.torvilio.prolongation",
                "Re");
    }

    private PaidServicePaymentData createRestoreServicePaymentData() {
        return new PaidServicePaymentData(PaidService.ServiceName.RESTORE,
                "восстановлено из архива через приложение Android",
                "kz.torvilio.prolongation",
                "Re");
    }

    private PaidServicePaymentData createPhotoServicePaymentData() {
        return new PaidServicePaymentData(PaidService.ServiceName.PHOTO,
                "отображает все фотографии через приложение Android",
                "kz.torvilio.photo",
                "W");
    }

    /**
     * LIMIT_PAY, AUTO_RE and UNSET_AUTO_RE set only the account key and comment, and leave the SKU
     * and action empty.
     */
    private PaidServicePaymentData createLimitPayServicePaymentData() {
        return new PaidServicePaymentData(PaidService.ServiceName.LIMIT_PAY,
                "отправлено на модерацию через приложение Android",
                "",
                "");
    }

    private PaidServicePaymentData createAutoReServicePaymentData() {
        return new PaidServicePaymentData(PaidService.ServiceName.AUTO_RE,
                "автоматическое продление через приложение Android",
                "",
                "");
    }

    private PaidServicePaymentData createUnsetAutoReServicePaymentData() {
        return new PaidServicePaymentData(PaidService.ServiceName.UNSET_AUTO_RE,
                "отменено автоматическое продление через приложение Android",
                "",
                "");
    }
    /**
     * The two in-app entries have an empty account comment but do have a SKU and an action.
     */
    private PaidServicePaymentData createInApp500ServicePaymentData() {
        return new PaidServicePaymentData(PaidService.ServiceName.IN_APP_500,
                "",
                "kz.torvilio.balance_500",
                "f");
    }
    private PaidServicePaymentData createInApp1000ServicePaymentData() {
        return new PaidServicePaymentData(PaidService.ServiceName.IN_APP_1000,
                "",
                "kz.torvilio.balance_1000",
                "ff");
    }


    /**
     * All four values are empty, because the key ServiceName.NONE is itself the empty string.
     */
    private PaidServicePaymentData createNoneServicePaymentData() {
        return new PaidServicePaymentData(PaidService.ServiceName.NONE,
                "",
                "",
                "");
    }

    /**
     * Trace for "color-green": it passes the prefix test in createPaidServicePaymentData and
     * matches GREEN here. The result has key "color-green", the shared color SKU and action "G".
     */
    private PaidServicePaymentData createColorServicePaymentData(String colorName) {
        switch (colorName) {
            case PaidService.ColorName.BASIC:
                // BASIC is the only color whose action is empty. All colors share one SKU and
                // differ in key, comment and action.
                return new PaidServicePaymentData(PaidService.ColorName.BASIC,
                        "покрашено через приложение Android",
                        "kz.torvilio.color",
                        "");
            case PaidService.ColorName.GREEN:
                return new PaidServicePaymentData(PaidService.ColorName.GREEN,
                        "покрашено в зелёный цвет через приложение Android",
                        "kz.torvilio.color",
                        "G");
            case PaidService.ColorName.YELLOW:
                return new PaidServicePaymentData(PaidService.ColorName.YELLOW,
                        "покрашено в жёлтый цвет через приложение Android",
                        "kz.torvilio.color",
                        "Y");
            case PaidService.ColorName.BLUE:
                return new PaidServicePaymentData(PaidService.ColorName.BLUE,
                        "покрашено в синий цвет через приложение Android",
                        "kz.torvilio.color",
                        "B");
            case PaidService.ColorName.RED:
                return new PaidServicePaymentData(PaidService.ColorName.RED,
                        "покрашено в красный цвет через приложение Android",
                        "kz.torvilio.color",
                        "R");
            // Reached for the bare "color" name or any unlisted color suffix, so the charge data
            // is empty instead of an error being raised.
            default:
                return createNoneServicePaymentData();
        }
    }
}
