/*
 * Closed set of bottom sheet variants: each singleton object carries a fixed string in value, and
 * the class is Serializable so instances can be written with Java serialization.
 */
package uz.torvilio.push.notificationstatus.presentation

import java.io.Serializable

sealed class BottomSheetVariant(val value: String) : Serializable {

    object Balance : BottomSheetVariant("balance_topped_up")

    object PostAdvert : BottomSheetVariant("advert_posted")

    object BankResult : BottomSheetVariant("car_loan_approved")

    object Conversation : BottomSheetVariant("chats_list_opened")

    object Prolong : BottomSheetVariant("prolong_clicked")

    object Empty : BottomSheetVariant("")
}
