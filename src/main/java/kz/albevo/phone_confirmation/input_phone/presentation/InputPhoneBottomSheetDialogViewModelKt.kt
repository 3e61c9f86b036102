/*
 * Holds a private log tag built from the view model's simple class name.
 */
@file:JvmName("InputPhoneBottomSheetDialogViewModelKt")

package kz.albevo.phone_confirmation.input_phone.presentation

import kz.albevo.sdk.util.Logger

private val TAG = Logger.makeLogTag(InputPhoneBottomSheetDialogViewModel::class.java.simpleName)
