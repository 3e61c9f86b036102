/*
 * Bundle keys shared by the dialog router and the dialog fragment.
 */
@file:JvmName("MessageApplyingServiceBottomSheetDialogFragmentRouterKt")

package uz.torvilio.message.prolong.presentation

const val ACTION_DATA = "actionData"

const val MESSAGE_ID = "messageId"
