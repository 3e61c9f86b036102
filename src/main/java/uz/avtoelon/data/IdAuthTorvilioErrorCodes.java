/*
 * Maps authentication error codes to string resource ids for messages shown to the user.
 * getErrorCodeMessage asks getSocialAuthErrorMessageRes with 0 as the "no match" default and swaps
 * that 0 for the generic unknown_error string, so any code yields a resource that can be shown.
 * The SocialAuthError annotation lets lint check that callers pass only the listed codes.
 */
package uz.avtoelon.data;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kz.albevo.sdk.api.ApiErrorCodes;

import uz.avtoelon.R;

/**
 * Коды ошибок авторизации и соответствующие им сообщения.
 */
public class IdAuthTorvilioErrorCodes extends ApiErrorCodes {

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
	 * Only the codes named here pass the lint check for SocialAuthError parameters; ERROR_UNKNOWN,
	 * ID_AUTH_ALREADY_LOGGED and ID_AUTH_EXPIRED_LINK are not listed, although the switch below
	 * has cases for the last two.
	 */
	@IntDef({
			ERROR_PARSE_TOKEN, // = 20 - ошибка парсинга токена авторизации
			ERROR_VK, //          = 23 - ошибка авторизации в vk.com
			ERROR_GOOGLE, //      = 22 - ошибка авторизации в Google
			ERROR_USER_CANCEL, // = 25 - пользователь отменил авторизацию

			ID_AUTH_ACTIVATION_SEND, // = 100 - письмо для активации отправлено
			ID_AUTH_ACTIVATE_ERROR, // = 101 - ошибка активации
			ID_AUTH_NOT_ACTIVATED_YET, // = 102 - профиль не активирован
			ID_AUTH_IS_DISABLED_ERROR, // = 104 - пользователь заблокирован
	})
	@Retention(RetentionPolicy.SOURCE)
	public @interface SocialAuthError {

	}

	public static int getErrorCodeMessage(@SocialAuthError int errorCode) {
		// A default of 0 works as the "not found" marker because Android never assigns 0 as a
		// resource id; for example, 22 gives the Google message, while 0 matches no case and ends
		// up as unknown_error.
		int resId = getSocialAuthErrorMessageRes(errorCode, 0);
		if (resId != 0) {
			return resId;
		}
		return R.string.unknown_error;
	}

	private static int getSocialAuthErrorMessageRes(@SocialAuthError int errorCode, int defaultValue) {
		switch (errorCode) {
			case ERROR_USER_CANCEL:
				return R.string.fragment_sign_in_error_user_cancel;

			case ERROR_PARSE_TOKEN:
				return R.string.unknown_error;

			case ERROR_GOOGLE:
				return R.string.fragment_sign_in_error_google;

			case ERROR_VK:
				return R.string.fragment_sign_in_error_vk;

			case ID_AUTH_ACTIVATION_SEND:
				return R.string.fragment_sign_in_resend_activation_send;

			// Both codes fall through to the generic message, just as ERROR_PARSE_TOKEN does
			// above.
			case ID_AUTH_ALREADY_LOGGED:
			case ID_AUTH_EXPIRED_LINK:
				return R.string.unknown_error;

			case ID_AUTH_ACTIVATE_ERROR:
				return R.string.fragment_sign_in_error_activate_retry;

			case ID_AUTH_NOT_ACTIVATED_YET:
				return R.string.fragment_sign_in_error_not_activated_yet;

			case ID_AUTH_IS_DISABLED_ERROR:
				return R.string.fragment_sign_in_error_blacklist_user;
		}

		return defaultValue;
	}

}
