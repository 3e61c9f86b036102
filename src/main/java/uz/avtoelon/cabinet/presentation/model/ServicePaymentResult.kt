/*
 * The outcome of paying for an advert service. Plain success and failure carry snackbar content,
 * the archive case carries motivation data, and the limit payment case carries nothing.
 */
package uz.avtoelon.cabinet.presentation.model

import kz.albevo.custom_snack_bar.model.SnackBarData
import uz.avtoelon.motivation.presentation.model.MotivationData

sealed class ServicePaymentResult {

    data class Success(val snackBarData: SnackBarData) : ServicePaymentResult()

    data class SuccessArchiveRe(val motivationData: MotivationData) : ServicePaymentResult()

    object SuccessLimitPay : ServicePaymentResult()

    data class Failed(val snackBarData: SnackBarData) : ServicePaymentResult()
}
