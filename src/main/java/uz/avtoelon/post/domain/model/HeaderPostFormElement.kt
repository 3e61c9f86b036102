/*
 * Marks a header in a post form, built from an empty Parameter named HARDCODED_HEADER.
 */
package uz.avtoelon.post.domain.model

import kz.albevo.sdk.api.models.Parameter
import uz.avtoelon.search.presentation.ParameterFactory

class HeaderPostFormElement(
    parameter: Parameter = ParameterFactory().createEmptyParameter().apply { name = HARDCODED_HEADER },
) : Parameter(parameter)

/**
 * Name that tags the header parameter.
 */
const val HARDCODED_HEADER = "header_post_form_element"
