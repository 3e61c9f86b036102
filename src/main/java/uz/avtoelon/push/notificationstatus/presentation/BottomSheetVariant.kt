/*
 * Lists serializable bottom sheet variants, each carrying a fixed string value, so a variant can
 * be placed in a Bundle or Intent extra.
 */
package uz.avtoelon.push.notificationstatus.presentation

import java.io.Serializable

sealed class BottomSheetVariant(val value: String) : Serializable {

    object Prolong : BottomSheetVariant("prolong_clicked")
    object Balance : BottomSheetVariant("balance_topped_up")
    object PostAdvert : BottomSheetVariant("advert_posted")
    /**
     * Shares its value with PostAdvert, so the value alone cannot tell the two apart.
     */
    object PostAdvertLimitPay : BottomSheetVariant("advert_posted")
    object EditAdvert : BottomSheetVariant("advert_edited")
    object BankResult : BottomSheetVariant("car_loan_approved")
    object Conversation : BottomSheetVariant("chats_list_opened")
    object Empty : BottomSheetVariant("")
}
