package kz.albevo.fraud.presentation.viewmodel

import kz.albevo.fraud.presentation.model.FraudMessageDialogSourceScreen

/**
 * Host hooks of the fraud dialog; each defaults to doing nothing.
 */
interface FraudMessageBottomSheetCallback {
    fun onStart(sourceScreen: FraudMessageDialogSourceScreen?) = Unit

    fun onMoreInfoClick(sourceScreen: FraudMessageDialogSourceScreen?) = Unit

    fun onPhoneClick(sourceScreen: FraudMessageDialogSourceScreen?, threadId: String?, advertId: Long?) = Unit

    fun dismiss() = Unit
}
