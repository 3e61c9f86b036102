/*
 * Builds HtmlValuesDescriptor objects whose arguments all have defaults, so the empty descriptor
 * has UNKNOWN element and value types and an empty value list.
 */
package uz.avtoelon.search.presentation

import kz.albevo.sdk.api.models.HtmlValue
import kz.albevo.sdk.api.models.HtmlValuesDescriptor

class HtmlValuesDescriptorFactory {

    fun createEmptyDescriptor(): HtmlValuesDescriptor {
        return createDescriptor()
    }

    fun createDescriptor(
        element: HtmlValuesDescriptor.ElementType = HtmlValuesDescriptor.ElementType.UNKNOWN,
        type: HtmlValuesDescriptor.ValueType = HtmlValuesDescriptor.ValueType.UNKNOWN,
        htmlValues: List<HtmlValue> = listOf()
    ): HtmlValuesDescriptor {
        return HtmlValuesDescriptor(element, type, htmlValues)
    }
}
