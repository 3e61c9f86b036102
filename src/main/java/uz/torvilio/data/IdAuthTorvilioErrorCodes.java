/*
 * Maps numeric sign-in error codes to string resource ids for user messages. Codes 20 to 25 cover
 * token parsing, social providers and user cancel, and codes 100 to 105 cover account activation
 * and login states. getErrorCodeMessage asks a switch for a resource with 0 as the fallback and
 * turns 0 into the generic unknown error message. For example, 22 yields the Google sign-in
 * message, and 7 falls to the default and yields unknown_error.
 */
package uz.torvilio.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kz.albevo.sdk.api.ApiErrorCodes;

import uz.torvilio.R;

public class IdAuthTorvilioErrorCodes extends ApiErrorCodes {


    /**
     * Equal to the switch's no-mapping fallback of 0, so this code resolves to the generic unknown
     * error message.
     */
    public static final int ERROR_UNKNOWN = 0;
    public static final int ERROR_PARSE_TOKEN = 20;
    public static final int ERROR_GOOGLE = 22;
    public static final int ERROR_VK = 23;
    public static final int ERROR_USER_CANCEL = 25;
    public static final int ID_AUTH_ACTIVATION_SEND = 100;
    public static final int ID_AUTH_ACTIVATE_ERROR = 101;
    public static final int ID_AUTH_NOT_ACTIVATED_YET = 102;
    public static final int ID_AUTH_ALREADY_LOGGED = 103;
    public static final int ID_AUTH_IS_DISABLED_ERROR = 104;
    public static final int ID_AUTH_EXPIRED_LINK = 105;

    /**
     * Source retention and no members mean the annotation is discarded at compile time and has no
     * runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SocialAuthError {
    }

    public static int getErrorCodeMessage(int code) {
        int resId = getSocialAuthErrorMessageRes(code, 0);
        if (resId != 0) {
            return resId;
        }
        return R.string.unknown_error;
    }
    /**
     * The messageRes argument is returned unchanged for unmatched codes. Several codes map
     * explicitly to the same generic unknown error message.
     */
    private static int getSocialAuthErrorMessageRes(int errorCode, int messageRes) {
        switch (errorCode) {
            case ERROR_PARSE_TOKEN:
                messageRes = R.string.unknown_error;
                break;
            case ERROR_GOOGLE:
                messageRes = R.string.fragment_sign_in_error_google;
                break;
            case ERROR_VK:
                messageRes = R.string.fragment_sign_in_error_vk;
                break;
            case ERROR_USER_CANCEL:
                messageRes = R.string.fragment_sign_in_error_user_cancel;
                break;
            case ID_AUTH_ACTIVATION_SEND:
                messageRes = R.string.fragment_sign_in_resend_activation_send;
                break;
            case ID_AUTH_ACTIVATE_ERROR:
                messageRes = R.string.fragment_sign_in_error_activate_retry;
                break;
            case ID_AUTH_NOT_ACTIVATED_YET:
                messageRes = R.string.fragment_sign_in_error_not_activated_yet;
                break;
            case ID_AUTH_ALREADY_LOGGED:
                messageRes = R.string.unknown_error;
                break;
            case ID_AUTH_IS_DISABLED_ERROR:
                messageRes = R.string.fragment_sign_in_error_blacklist_user;
                break;
            case ID_AUTH_EXPIRED_LINK:
                messageRes = R.string.unknown_error;
                break;
            default:
                break;
        }
        return messageRes;
    }
}
