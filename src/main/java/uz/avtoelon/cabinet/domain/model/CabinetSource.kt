/*
 * Sealed set of entry points that open the cabinet, some carrying extra data; it implements
 * Serializable so a value can be passed around in serialized form.
 */
package uz.avtoelon.cabinet.domain.model

import java.io.Serializable
import uz.avtoelon.paymentmethods.presentation.model.PaymentThirdPartyAppSource

sealed class CabinetSource : Serializable {

    object NoSource : CabinetSource()

    object Unauthorized : CabinetSource()

    object BottomMenu : CabinetSource()

    /**
     * isPackageApplied is false when the caller omits it.
     */
    data class PostAdvert(val isPackageApplied: Boolean = false) : CabinetSource()

    /**
     * The only data object here, so it gets a readable toString.
     */
    data object UserAdvertsAuthorizedException : CabinetSource()

    object Push : CabinetSource()

    object EditAdvert : CabinetSource()

    data class ApplyService(
        val isPromotePackage: Boolean,
    ) : CabinetSource()

    /**
     * The wrapped source must also be serializable for this case to serialize.
     */
    data class PaymentThirdPartyApp(
        val source: PaymentThirdPartyAppSource,
    ) : CabinetSource()

    /**
     * Keeps the source text as received.
     */
    data class Deeplink(
        val sourceValue: String,
    ) : CabinetSource()
}
