/*
 * Builds the form element list for a post step by copying the given parameters and inserting extra
 * elements at the front, leaving the input list untouched. A header is always inserted first; for
 * three spare-part categories a description element is then inserted at index 0 as well.
 */
package uz.torvilio.post.domain.usecase

import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Parameter
import uz.torvilio.post.domain.model.DescriptionPostFormElement
import uz.torvilio.post.domain.model.HeaderPostFormElement

class DefaultMergePostFormElementsWithParamsUseCase : MergePostFormElementsWithParamsUseCase {

    override fun getParametersWithFormElements(
        parameters: List<Parameter>,
        category: Category,
    ): List<Parameter> {
        val formElements = parameters.toMutableList()
        formElements.addHeader()
        formElements.addDescription(category)
        return formElements
    }

    /**
     * Must run before addDescription, since both insert at index 0 and the later insert ends up
     * first.
     */
    private fun MutableList<Parameter>.addHeader() {
        add(FIRST_POSITION, HeaderPostFormElement())
    }

    private fun MutableList<Parameter>.addDescription(category: Category) {
        val categoryName = category.name
        when (categoryName) {
            "spare.consumables",
            "spare.accessory.main",
            "spare.parts",
            -> {
                // Example: [p1, p2] becomes [header, p1, p2], then [description, header, p1, p2];
                // other category names leave the header first.
                add(FIRST_POSITION, DescriptionPostFormElement(category.name))
            }
        }
    }
}

private const val FIRST_POSITION = 0
