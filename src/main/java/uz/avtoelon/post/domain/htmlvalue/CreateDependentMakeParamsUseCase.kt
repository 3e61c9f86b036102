/*
 * Builds DependentParameter values for the make and model chain, each holding a display value and
 * the keys of the selections behind it. mergeSortDependentMakeParametersPostStep puts the given
 * values into a fixed order and hands them to mergeDependentMakeParameters, which files the result
 * under auto.car.mm with the titles joined. createMakeParameter instead wraps a single value under
 * a caller-chosen parameter name.
 */
package uz.avtoelon.post.domain.htmlvalue

import uz.avtoelon.post.domain.model.DependentHtmlValue
import uz.avtoelon.post.domain.model.DependentParameter
import uz.avtoelon.post.domain.model.DependentParameterKey

class CreateDependentMakeParamsUseCase {

    fun mergeDependentMakeParameters(
        vararg params: DependentHtmlValue,
    ): DependentParameter {
        // Titles are joined with Kotlin's default comma-space separator and keys keep input order;
        // e.g. titles A and B give value "A, B" and two keys. The key is auto.car.mm whatever the
        // inputs' own names.
        return DependentParameter(
            parameterKey = "auto.car.mm",
            value = params.joinToString { it.title },
            selectedKeys = params.map {
                DependentParameterKey(
                    parameterName = it.parameterName,
                    parameterKey = it.key,
                    parameterId = it.parameterId
                )
            }.toList()
        )
    }

    fun mergeSortDependentMakeParametersPostStep(
        vararg params: DependentHtmlValue,
    ): DependentParameter {
        return params
            .let { asArray ->
                val isComplectationExist = existComplectation(asArray.toList())
                getSortedParameterNames(isComplectationExist)
                    .mapNotNull { paramName -> asArray.firstOrNull { it.parameterName == paramName } }
            }
            .let { sortedList ->
                mergeDependentMakeParameters(params = sortedList.toTypedArray())
            }
    }

    private fun existComplectation(params: List<DependentHtmlValue>): Boolean {
        return params.any { it.parameterName == "auto.car.complectation" }
    }

    /**
     * The two lists differ only in auto.car.complectation, placed after the model entry when such
     * an input exists.
     */
    private fun getSortedParameterNames(isComplectationExist: Boolean): List<String> {
        return if (isComplectationExist) {
            getSortedParamNamesWithComplectation()
        } else {
            getSortedParamNamesWithoutComplectation()
        }
    }

    private fun getSortedParamNamesWithComplectation(): List<String> {
        return listOf(
            "auto.car.mm",
            "auto.cat.mm",
            "auto.car.complectation",
            "price-user",
            "price.currency",
            "sale-type",
            "year",
            "auto.fuel",
            "auto.car.transm",
            "region.list",
            "region"
        )
    }

    private fun getSortedParamNamesWithoutComplectation(): List<String> {
        return listOf(
            "auto.car.mm",
            "auto.cat.mm",
            "price-user",
            "price.currency",
            "sale-type",
            "year",
            "auto.fuel",
            "auto.car.transm",
            "region.list",
            "region"
        )
    }

    // keys = key && parameter name
    fun createMakeParameter(
        parameter: String,
        make: DependentHtmlValue,
    ): DependentParameter {
        // The selected key takes its name from the parameter argument, not the make's own
        // parameterName, plus the make's key and id.
        return DependentParameter(
            parameterKey = parameter,
            value = make.title,
            selectedKeys = listOf(
                getSelectedKey(parameter, make.key, make.parameterId)
            )
        )
    }

    private fun getSelectedKey(
        parameterName: String,
        parameterKey: String,
        parameterId: Long,
    ): DependentParameterKey {
        return DependentParameterKey(
            parameterName = parameterName,
            parameterKey = parameterKey,
            parameterId = parameterId
        )
    }

    private fun getParameterName(index: Int): String {
        // Indices 0, 1 and 2 map to the make, model and complectation names; any other index falls
        // back to the make name.
        return when (index) {
            MAKE_INDEX -> "auto.car.mm"
            MODEL_INDEX -> "auto.cat.mm"
            MODIFICATION_INDEX -> "auto.car.complectation"
            else -> "auto.car.mm"
        }
    }
}

private const val MAKE_INDEX = 0

private const val MODEL_INDEX = 1

private const val MODIFICATION_INDEX = 2
