/*
 * Constants for SmsConfirmationViewModel: state keys, numeric error codes, event names, action and
 * parameter names, and a phone-cleaning pattern.
 */
@file:JvmName("SmsConfirmationViewModelKt")

package kz.albevo.authentication.sms

import kz.albevo.sdk.util.Logger

internal const val LOGIN_DATA_KEY = "login_data_key"
internal const val CONFIRMATION_CODE_KEY = "confirmation_code_key"
internal const val ERROR_KEY = "error_key"
internal const val CURRENT_STEP_KEY = "current_step_key"
private const val PHONE_BOOKED_API_ERROR_CODE = 400
private const val WRONG_CONFIRM_API_ERROR_CODE = 5
private const val INTERNAL_SERVER_ERROR_CODE = 500

/**
 * PHONE, NEW_ADVERT_PHONE_ERROR and the action and parameter names below are public; the other
 * event names stay private to this file.
 */
const val PHONE = "phone"
private const val NEW_ADVERT_PHONE_CODE = "new_advert_phone_code"
private const val NEW_ADVERT_PHONE_INPUT = "new_advert_phone_input"
private const val NEW_ADVERT_PHONE_CLICK_NEXT = "new_advert_phone_click_next"
private const val NEW_ADVERT_SEND_MORE_CODE = "new_advert_send_more_code"
private const val AUTH_SEND_MORE_CODE = "auth_send_more_code"
private const val AUTH_LOGIN_ERROR = "auth_login_error"

const val NEW_ADVERT_PHONE_ERROR = "new_advert_phone_error"

const val AUTH_ACTION = "auth"
const val ADD_ADDITIONAL_PHONE_ACTION = "add_additional_phone"
const val ACTION_PARAMETER = "action"
const val ERROR_TEXT = "error_text"

/**
 * Matches each run of characters other than '+' and digits; PhoneNumberUtils.clean uses the same
 * pattern.
 */
private const val PHONE_PATTERN = "[^+0-9]+"
private const val VALUE_REPLACING = ""

private val TAG: String = Logger.makeLogTag("SmsConfirmationViewModel")
