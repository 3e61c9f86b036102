/*
 * Builds SearchDependentParameter values for the make, model and modification chain, pairing
 * display text with the selected keys. Several chosen values can be merged into one parameter, a
 * single make can be wrapped, or an empty parameter can clear a selection.
 */
package uz.avtoelon.search.domain.htmlvalue

import uz.avtoelon.search.domain.model.SearchDependentHtmlValue
import uz.avtoelon.search.domain.model.SearchDependentParameter
import uz.avtoelon.search.domain.model.SearchDependentParameterKey

class SearchCreateDependentMakeParamsUseCase {

    /**
     * The position in the varargs sets each key's parameterName, so callers pass the make first,
     * then the model, then the modification; a fourth or later value falls back to the make name.
     */
    fun mergeDependentMakeParameters(vararg params: SearchDependentHtmlValue): SearchDependentParameter {
        val selectedKeys = params.mapIndexed { index, parameter ->
            SearchDependentParameterKey(
                parameterName = getParameterName(index),
                parameterKey = parameter.key,
                parameterId = parameter.parameterId
            )
        }
        // Titles are joined with the default comma-and-space separator, so titles A and B give "A,
        // B"; with no params the value is an empty string.
        val value = params.joinToString { it.title }
        // The merged parameter always uses the make key, however far along the chain the selection
        // goes.
        return SearchDependentParameter(
            parameterKey = "auto.car.mm",
            value = value,
            selectedKeys = selectedKeys.toList()
        )
    }

    // Parameter name for a value at the given position of the make/model/modification chain
    private fun getParameterName(pos: Int) =
        when (pos) {
            MAKE_INDEX -> "auto.car.mm"
            MODEL_INDEX -> "auto.cat.mm"
            MODIFICATION_INDEX -> "auto.car.complectation"
            else -> "auto.car.mm"
        }

    /**
     * The value is an empty string rather than null, and no keys are selected.
     */
    fun createEmptyMakeDependentParameter(selectedParameterName: String): SearchDependentParameter {
        return SearchDependentParameter(parameterKey = selectedParameterName, value = EMPTY, selectedKeys = emptyList())
    }

    fun createMakeParameter(parameter: String, make: SearchDependentHtmlValue): SearchDependentParameter {
        return SearchDependentParameter(
            parameterKey = parameter,
            value = make.title,
            selectedKeys = listOf(
                getSelectedKey(
                    parameterName = parameter,
                    parameterKey = make.key,
                    parameterId = make.parameterId
                )
            )
        )
    }

    private fun getSelectedKey(parameterName: String, parameterKey: String, parameterId: Long): SearchDependentParameterKey {
        return SearchDependentParameterKey(
            parameterName = parameterName,
            parameterKey = parameterKey,
            parameterId = parameterId
        )
    }
}

private const val EMPTY = ""
private const val MAKE_INDEX = 0
private const val MODEL_INDEX = 1
private const val MODIFICATION_INDEX = 2
