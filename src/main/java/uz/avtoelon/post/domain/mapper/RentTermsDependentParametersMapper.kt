/*
 * Builds rent terms from a flat parameter list by picking the parameters named prepay, period and
 * payment; each name not found leaves its field null.
 */
package uz.avtoelon.post.domain.mapper

import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.util.Mapper
import uz.avtoelon.post.domain.model.RentTermsDependentParameters

internal class RentTermsDependentParametersMapper : Mapper<List<Parameter>, RentTermsDependentParameters> {

    override fun map(value: List<Parameter>): RentTermsDependentParameters {
        return RentTermsDependentParameters(
            prepay = value.getParameter("prepay"),
            period = value.getParameter("period"),
            payment = value.getParameter("payment")
        )
    }

    /**
     * Linear scan that returns the first name match, so with duplicate names the earlier entry
     * wins; an empty list gives null.
     */
    private fun List<Parameter>.getParameter(parameterName: String): Parameter? {
        for (parameter in this) {
            if (parameter.name == parameterName) {
                return parameter
            }
        }
        return null
    }
}
