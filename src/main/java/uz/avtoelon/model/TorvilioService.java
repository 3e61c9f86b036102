/*
 * Catalogues paid advert services; each constant pairs the account key and comment used for an
 * account-side purchase with a Google Play SKU and action, plus the string and drawable resources
 * the payment screen shows. The static helpers map back from data: getService turns an account
 * comment into a service, getPaymentMessageResource picks success text from a comment and target
 * name (falling back to PaidColor, then a generic message), and getServiceErrorMessageRes groups
 * server error codes into three messages.
 */
package uz.avtoelon.model;

import uz.avtoelon.R;

public enum TorvilioService {
    Up("up", "поднято наверх списка через приложение Android", "kz.torvilio.up", "Up", R.string.fragment_payment_list_title_up, R.string.fragment_payment_list_text_up, R.string.fragment_payment_list_payment_success_up, R.drawable.ic_payment_service_up),
    Hot("hot", "размещено в горячих через приложение Android", "kz.torvilio.hot", "Top", R.string.fragment_payment_list_title_hot, R.string.fragment_payment_list_text_hot, R.string.fragment_payment_list_payment_success_hot, R.drawable.ic_payment_service_hot),
    S("s", "отмечено флажком «срочно, торг» через приложение Android", "kz.torvilio.torg", "S", R.string.fragment_payment_list_title_s, R.string.fragment_payment_list_text_s, R.string.fragment_payment_list_payment_success_srochno, R.drawable.ic_payment_service_torg),
    /**
     * Color has no account key and a zero success message, so getPaymentMessageResource skips it
     * and a colour payment's text comes from the PaidColor lookup.
     */
    Color(null, null, "kz.torvilio.color", null, R.string.fragment_payment_list_title_color, R.string.fragment_payment_list_text_color, 0, R.drawable.ic_payment_service_color),
    Re("re", "продлено на 7 дней через приложение Android", "kz.torvilio.prolongation", "Re", R.string.fragment_payment_list_title_re, R.string.fragment_payment_list_text_re, R.string.fragment_payment_list_payment_success_prolong, R.drawable.ic_payment_service_limit_prolong),
    /**
     * Restore shares key "re" and its SKU with Re; getService("re") returns Re because it is
     * declared first, so only the target name tells the two apart.
     */
    Restore("re", "восстановлено из архива через приложение Android", "kz.torvilio.prolongation", "Re", R.string.fragment_payment_list_title_restore, R.string.fragment_payment_list_text_restore, R.string.fragment_payment_list_payment_success_restore, R.drawable.ic_payment_service_limit_prolong),
    Photo("w", "отображает все фотографии через приложение Android", "kz.torvilio.photo", "W", R.string.fragment_payment_list_title_w, R.string.fragment_payment_list_text_w, R.string.fragment_payment_list_payment_success_photo, R.drawable.ic_image_camera_24p),
    LimitPay("limit-pay", "отправлено на модерацию через приложение Android", null, null, R.string.fragment_payment_list_title_limit_pay, R.string.fragment_payment_list_text_limit_pay, R.string.fragment_advert_statistics_limit_pay_success, R.drawable.ic_publish_24p), //comment paid publication.
    AutoRe("auto-re", "автоматическое продление через приложение Android", null, null, 0, 0, 0, 0),
    UnsetAutoRe("unset-auto-re", "отменено автоматическое продление через приложение Android", null, null, 0, 0, 0, 0),
    InappMinimum(null, null, "uz.torvilio.balance_minimum", "f", R.string.fragment_top_up_inapp_minimum, 0, 0, 0),
    InappMaximum(null, null, "uz.torvilio.balance_maximum", "ff", R.string.fragment_top_up_inapp_maximum, 0, 0, 0),
    None(null, null, null, null, 0, 0, 0, 0);

    /**
     * Zero in an int resource field means no resource; getService never matches a service whose
     * key is null.
     */
    public final String accountKey, accountComment, googleSku, googleAction;
    public final int titleRes, descRes, paymentMessageRes, iconRes;

    TorvilioService(String accountKey, String accountComment, String googleSku, String googleAction, int titleRes, int descRes, int paymentMessageRes, int iconRes) {
        this.accountKey = accountKey;
        this.accountComment = accountComment;
        this.titleRes = titleRes;
        this.descRes = descRes;
        this.googleSku = googleSku;
        this.googleAction = googleAction;
        this.iconRes = iconRes;
        this.paymentMessageRes = paymentMessageRes;
    }

    /**
     * Возвращает id-шник сообщения, которое нужно показать при успешной оплате.
     *
     * @param comment    комментарий
     * @param targetName таргет
     * @return id ресурса для уведомления
     */
    public static int getPaymentMessageResource(String comment, String targetName) {
        // A service matches only if it has a success message, its enum name equals targetName and
        // its accountKey equals comment. For example, comment "re" with target "Restore" skips Re
        // because the name differs, then returns Restore's message. targetName is dereferenced on
        // the first service, so it must not be null.
        for (TorvilioService service : TorvilioService.values()) {

            // у услуги задано сообщение об оплате
            if (service.paymentMessageRes != 0
                    // совпал таргет
                    && targetName.equals(service.name())
                    // совпал комментарий
                    && comment.equals(service.accountKey))
                return service.paymentMessageRes;
        }

        // Reached only when no service matched. For example, comment "color-red" with target
        // "Color" skips Color (zero message), then Red matches here and its colorRes is returned.
        for (PaidColor color : PaidColor.values()) {
            if (color.accountKey.equals(comment)) {
                return color.colorRes;
            }
        }

        // Any other comment and target pair gets the generic success message.
        return R.string.fragment_payment_list_payment_success;
    }

    public static TorvilioService getService(String comment) {
        for (TorvilioService service : TorvilioService.values()) {
            // comment must be non-null; the first service in declaration order with an equal key
            // wins.
            if (comment.equals(service.accountKey)) {
                return service;
            }
        }
        return None;
    }

    public static int getServiceErrorMessageRes(int errorCode) {
        switch (errorCode) {
            case 100:
            case 101:
            case 103:
            case 104:
            case 105:
                return R.string.fragment_payment_list_server_retry_error;

            case 106:
            case 107:
            case 108:
            case 111:
                return R.string.fragment_payment_list_advert_not_found_error;

            // default is grouped with the explicit server-error codes, so any unlisted code, such
            // as 102 or 109, also yields the generic server error.
            default:
            case 110:
            case 112:
            case 113:
            case 120:
            case 121:
            case 122:
                return R.string.fragment_payment_list_server_error;

        }
    }

    /**
     * Swaps one of five service drawables for its user-advert variant and returns any other
     * drawable unchanged; the result depends only on oldIcon.
     */
    public int getIconRes(int oldIcon) {
        int userAdvIconRes;
        switch (oldIcon) {
            case R.drawable.ic_service_urgent:
                userAdvIconRes = R.drawable.ic_service_urgent_user_adv;
                break;
            case R.drawable.ic_service_paint:
                userAdvIconRes = R.drawable.ic_service_paint_user_adv;
                break;
            case R.drawable.ic_service_prolong:
                userAdvIconRes = R.drawable.ic_service_prolong_user_adv;
                break;
            case R.drawable.ic_service_up:
                userAdvIconRes = R.drawable.ic_service_up_user_adv;
                break;
            case R.drawable.ic_service_hot:
                userAdvIconRes = R.drawable.ic_service_hot_user_adv;
                break;
            default:
                return oldIcon;
        }
        return userAdvIconRes;
    }
}
