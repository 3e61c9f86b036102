/*
 * Turns a category's parameters into the items shown on the post form. It works on a copied list,
 * prepends a header and, for three spare-parts categories, a description, then sets the dollar
 * currency option to "$".
 */
package uz.avtoelon.post.domain.usecase

import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Parameter

import uz.avtoelon.post.domain.model.DescriptionPostFormElement
import uz.avtoelon.post.domain.model.HeaderPostFormElement

private const val FIRST_POSITION = 0

class DefaultMergePostFormElementsWithParamsUseCase : MergePostFormElementsWithParamsUseCase {

    override fun getParametersWithFormElements(
        parameters: List<Parameter>,
        category: Category,
    ): List<Parameter> {
        // Working on a copy keeps the caller's list unchanged by the inserts below.
        val parametersCopy = parameters.toMutableList()
        addHeader(parametersCopy)
        // Runs after addHeader and also inserts at index 0, so the description lands above the
        // header: [a, b] becomes [Header, a, b], then [Description, Header, a, b].
        addDescription(parametersCopy, category)
        setPriceParameterDollarCurrencySymbol(parametersCopy)
        return parametersCopy
    }

    private fun addHeader(parameters: MutableList<Parameter>) {
        parameters.add(FIRST_POSITION, HeaderPostFormElement())
    }

    private fun addDescription(parameters: MutableList<Parameter>, category: Category) {
        // Any other category name matches no branch and adds nothing.
        when (category.name) {
            "spare.accessory.main", "spare.consumables", "spare.parts" -> {
                parameters.add(FIRST_POSITION, DescriptionPostFormElement(category.name))
            }
        }
    }

    private fun setPriceParameterDollarCurrencySymbol(parameters: List<Parameter>) {
        // Only parameters named price.currency are touched, and within them only html values whose
        // key is "1".
        parameters.filter { parameter -> parameter.name == "price.currency" }.map { parameter ->
            parameter.htmlValues?.filter { htmlValue -> htmlValue.key == DOLLAR_KEY }?.map { htmlValue ->
                htmlValue.setHtmlValueValue(DOLLAR_SYMBOL)
                htmlValue.setHtmlValueExtraSymbolValue(DOLLAR_SYMBOL)
                htmlValue.setHtmlValueExtraValueUz(DOLLAR_SYMBOL)
            }
        }

    }

    private companion object {

        const val DOLLAR_SYMBOL = "$"
        const val DOLLAR_KEY = "1"
    }
}
