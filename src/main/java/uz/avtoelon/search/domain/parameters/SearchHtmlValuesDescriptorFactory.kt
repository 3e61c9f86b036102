/*
 * Builds HTML value descriptors, defaulting the element and value type to UNKNOWN and the value
 * list to empty.
 */
package uz.avtoelon.search.domain.parameters

import kz.albevo.sdk.api.models.HtmlValue
import kz.albevo.sdk.api.models.HtmlValuesDescriptor

class SearchHtmlValuesDescriptorFactory {
    fun createDescriptor(
        element: HtmlValuesDescriptor.ElementType = HtmlValuesDescriptor.ElementType.UNKNOWN,
        type: HtmlValuesDescriptor.ValueType = HtmlValuesDescriptor.ValueType.UNKNOWN,
        htmlValues: List<HtmlValue> = emptyList()
    ): HtmlValuesDescriptor = HtmlValuesDescriptor(element, type, htmlValues)

    /**
     * SearchParameterFactory uses this empty descriptor as its default.
     */
    fun createEmptyDescriptor(): HtmlValuesDescriptor = createDescriptor()
}
