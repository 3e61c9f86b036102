/*
 * Models the three states of a promoter key activation (loading, success and error), each carrying
 * its own message through the shared message property.
 */
package uz.avtoelon.promoter.presentation.model

sealed class PromoterKeyActivationState(
    open val message: String
) {

    data class Loading(override val message: String): PromoterKeyActivationState(message)

    data class Success(override val message: String): PromoterKeyActivationState(message)

    data class Error(override val message: String): PromoterKeyActivationState(message)
}
