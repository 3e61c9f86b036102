/*
 * Keys, script templates and payment status strings for the post web view.
 */
package uz.avtoelon.postwebview.presentation.model

const val SCRIPT_JSON_PARAM_KEY = "SCRIPT_JSON_PARAM"

/**
 * Filled with a function name and one argument, e.g. handleSmsCode and 1234 give
 * javascript:handleSmsCode('1234').
 */
const val EVALUATE_SCRIPT_FORMAT = "javascript:%s('%s')"

const val CALLBACK_NAME_KEY = "CALLBACK_NAME"

const val EVALUATE_CALLBACK_SCRIPT_FORMAT = "javascript:callbackHandler['%s']('%s','%s')"

const val HANDLE_SMS_CODE_SCRIPT = "handleSmsCode"

const val THIRD_PARTY_APP_LINK_VIEW_DATA = "thirdPartyAppLinkViewData"

const val SUCCESS_STATUS = "SUCCESS"

const val CANCELLED_STATUS = "CANCELLED"

const val FAILED_STATUS = "FAILED"

const val IS_CHOOSE_PHOTO_BASE64_FLOW = "isChoosePhotoBase64Flow"
