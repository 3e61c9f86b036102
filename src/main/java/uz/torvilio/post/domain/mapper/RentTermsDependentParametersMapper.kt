/*
 * Pulls the rent-terms parameters out of a flat Parameter list by exact name, so that prepay,
 * period and payment each fill one field of RentTermsDependentParameters.
 */
package uz.torvilio.post.domain.mapper

import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.util.Mapper
import uz.torvilio.post.domain.model.RentTermsDependentParameters

class RentTermsDependentParametersMapper : Mapper<List<Parameter>, RentTermsDependentParameters> {

    override fun map(value: List<Parameter>): RentTermsDependentParameters {
        return RentTermsDependentParameters(
                prepay = getParameter(value, "prepay"),
                period = getParameter(value, "period"),
                payment = getParameter(value, "payment")
        )
    }

    private fun getParameter(parameters: List<Parameter>, parameterName: String): Parameter? {
        // The first match wins when names repeat, and a missing name gives null rather than
        // failing.
        return parameters.firstOrNull { it.name == parameterName }
    }
}
