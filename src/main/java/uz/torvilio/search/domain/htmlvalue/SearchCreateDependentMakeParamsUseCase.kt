/*
 * Builds SearchDependentParameter values for the make selection. It can merge a make, model and
 * modification chain into one parameter, build a parameter for a single make, or build an empty
 * placeholder. Each level becomes a SearchDependentParameterKey that pairs a parameter name with
 * the item's key and id. The class keeps no state, so its methods can be called in any order.
 */
package uz.torvilio.search.domain.htmlvalue

import uz.torvilio.search.domain.model.SearchDependentHtmlValue
import uz.torvilio.search.domain.model.SearchDependentParameter
import uz.torvilio.search.domain.model.SearchDependentParameterKey

class SearchCreateDependentMakeParamsUseCase {

    /**
     * Constructs a [SearchDependentParameter] from a list of vehicle value objects,
     * establishing a cascade sequence:
     * a make, a subsequent model, and potentially a modification/specification.
     */
    fun mergeDependentMakeParameters(vararg params: SearchDependentHtmlValue): SearchDependentParameter {
        // Position sets the level name through getParameterName, so callers must pass make, model
        // and modification in that order.
        val selectedKeys = params.mapIndexed { index, htmlValue ->
            SearchDependentParameterKey(
                getParameterName(index = index),
                htmlValue.key,
                htmlValue.parameterId
            )
        }
        // The summary uses joinToString's default separator, so titles X and Y give "X, Y". With
        // no params, the key list is empty.
        return SearchDependentParameter(
            "auto.car.mm",
            params.joinToString { it.title },
            selectedKeys
        )
    }

    /**
     * Initializes an unconfigured dependent parameter placeholder keyed specifically to a provided name.
     */
    fun createEmptyMakeDependentParameter(selectedParameterName: String): SearchDependentParameter {
        // An empty key list and the EMPTY value mark the parameter as unset while keeping the
        // caller's key.
        return SearchDependentParameter(
            parameterKey = selectedParameterName,
            value = EMPTY,
            selectedKeys = emptyList()
        )
    }

    /** Generates a parameter set exclusively for a solitary selected Make. */
    fun createMakeParameter(
        parameter: String,
        make: SearchDependentHtmlValue,
    ): SearchDependentParameter {
        // Here the level name is the caller's parameter, not a name chosen by position.
        return SearchDependentParameter(
            parameterKey = parameter,
            value = make.title,
            selectedKeys = listOf(getSelectedKey(parameter, make.key, make.parameterId))
        )
    }

    private fun getSelectedKey(
        parameterName: String,
        parameterKey: String?,
        parameterId: Long,
    ) = SearchDependentParameterKey(
        parameterName = parameterName,
        parameterKey = parameterKey,
        parameterId = parameterId
    )

    /**
     * Any index past the modification slot falls back to the make name, so a fourth value gets the
     * same name as the make.
     */
    private fun getParameterName(index: Int): String {
        return when (index) {
            MAKE_INDEX -> "auto.car.mm"
            MODEL_INDEX -> "auto.cat.mm"
            MODIFICATION_INDEX -> "auto.car.complectation"
            else -> "auto.car.mm"
        }
    }
}

private const val EMPTY = ""
private const val MAKE_INDEX = 0
private const val MODEL_INDEX = 1
private const val MODIFICATION_INDEX = 2
