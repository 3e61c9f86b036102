/*
 * Bundle keys for the sheet's view data and confirmation type arguments.
 */
@file:JvmName("ConfirmSmsBottomSheetDialogKt")

package kz.albevo.phone_confirmation.confirm_sms.presentation

const val KEY_SMS_CONFIRM_VIEW_DATA = "SMS_CONFIRM_VIEW_DATA"

const val KEY_PHONE_CONFIRMATION_TYPE = "PHONE_CONFIRMATION_TYPE"
