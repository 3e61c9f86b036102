/*
 * A single-method interface for receiving rent-terms dependent parameters, which
 * PostStepParamsView inherits.
 */
package uz.torvilio.post.selectparam

import uz.torvilio.post.domain.model.RentTermsDependentParameters

interface RentTermsAdvertPostParamsView {
    fun setRentTermsDependentParameters(rentTermsDependentParameters: RentTermsDependentParameters)
}
