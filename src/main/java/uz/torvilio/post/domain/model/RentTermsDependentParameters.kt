/*
 * Holds three optional Parameters, each null until set.
 */
package uz.torvilio.post.domain.model

import kz.albevo.sdk.api.models.Parameter

data class RentTermsDependentParameters(
    val prepay: Parameter? = null,
    val period: Parameter? = null,
    val payment: Parameter? = null
) {
    /**
     * True only when all three are non-null.
     */
    fun isParametersValid(): Boolean {
        return prepay != null && period != null && payment != null
    }
}
