/*
 * Three optional rent-term parameters, all null by default; the set counts as valid only once
 * every one is present.
 */
package uz.avtoelon.post.domain.model

import kz.albevo.sdk.api.models.Parameter

data class RentTermsDependentParameters(
    val prepay: Parameter? = null,
    val period: Parameter? = null,
    val payment: Parameter? = null,
) {
    fun isParametersValid(): Boolean {
        return prepay != null && period != null && payment != null
    }
}
