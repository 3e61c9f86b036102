/*
 * Defines a header Parameter built from the one passed in, by default an empty factory parameter
 * named HARDCODED_HEADER.
 */
package uz.torvilio.post.domain.model

import kz.albevo.sdk.api.models.Parameter
import uz.torvilio.search.presentation.ParameterFactory

class HeaderPostFormElement(
    parameter: Parameter = ParameterFactory().createEmptyParameter().apply {
        this.setName(HARDCODED_HEADER)
    }
) : Parameter(parameter)

const val HARDCODED_HEADER = "header_post_form_element"
