/*
 * Lets a params view accept rent-terms dependent parameters, which may be null.
 */
package uz.avtoelon.post.selectparam

import uz.avtoelon.post.domain.model.RentTermsDependentParameters

interface RentTermsAdvertPostParamsView {

    fun setRentTermsDependentParameters(rentTermsDependentParameters: RentTermsDependentParameters?)
}
