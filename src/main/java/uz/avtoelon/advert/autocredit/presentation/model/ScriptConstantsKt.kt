/*
 * Script templates: a callback call that takes a handler key, a quoted status and raw data, such
 * as the quoted isAppInstalled JSON.
 */
package uz.avtoelon.advert.autocredit.presentation.model

const val SUCCESS_STATUS = "SUCCESS"

const val IS_APP_INSTALLED_SCRIPT_DATA_JSON = "'{\"isAppInstalled\":%s}'"

const val EVALUATE_CALLBACK_SCRIPT_WITH_DATA_FORMAT = "javascript:window.callbackHandler['%s']('%s', %s)"
