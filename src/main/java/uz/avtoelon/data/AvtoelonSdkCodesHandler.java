package uz.avtoelon.data;

import androidx.annotation.StringRes;

import kz.albevo.network.exception.NoConnectionException;

import uz.avtoelon.R;

/**
 * Maps the error codes of the SDK's exceptions to the message shown to the user: a lost
 * connection (NoConnectionException's codes) or a code that the API answered with.
 */
public class AvtoelonSdkCodesHandler {

	@StringRes
	public static int getErrorCodeMessage(int errorCode) {
		switch (errorCode) {
			case NoConnectionException.ErrorCodes.IO_EXCEPTION:
			case NoConnectionException.ErrorCodes.INTERRUPTED:
			case NoConnectionException.ErrorCodes.UNKNOWN_HOST:
				return R.string.no_internet_error_snackbar_text;
			default:
				return IdAuthTorvilioErrorCodes.getErrorCodeMessage(errorCode);
		}
	}
}
