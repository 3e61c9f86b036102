/*
 * Builds HtmlValuesDescriptor instances; every argument has a default, so createEmptyDescriptor
 * yields one with UNKNOWN element, UNKNOWN type and no values.
 */
package uz.torvilio.search.presentation

import kz.albevo.sdk.api.models.HtmlValue
import kz.albevo.sdk.api.models.HtmlValuesDescriptor
import kz.albevo.sdk.api.models.HtmlValuesDescriptor.ElementType
import kz.albevo.sdk.api.models.HtmlValuesDescriptor.ValueType

class HtmlValuesDescriptorFactory {
    fun createEmptyDescriptor(): HtmlValuesDescriptor {
        return createDescriptor()
    }

    fun createDescriptor(
        element: ElementType = ElementType.UNKNOWN,
        type: ValueType = ValueType.UNKNOWN,
        htmlValues: List<HtmlValue> = emptyList()
    ): HtmlValuesDescriptor {
        return HtmlValuesDescriptor(element, type, htmlValues)
    }
}
