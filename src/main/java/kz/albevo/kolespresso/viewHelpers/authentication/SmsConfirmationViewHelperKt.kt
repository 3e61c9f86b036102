/*
 * Builds a SmsConfirmationViewHelper and runs the block on it, returning the helper.
 */
@file:JvmName("SmsConfirmationViewHelperKt")

package kz.albevo.kolespresso.viewHelpers.authentication

fun smsConfirmationScreen(func: SmsConfirmationViewHelper.() -> Unit) =
    SmsConfirmationViewHelper().apply(func)
