/*
 * Marks the description slot of a post form by extending Parameter, built by default from an empty
 * parameter named HARDCODED_DESCRIPTION.
 */
package uz.avtoelon.post.domain.model

import kz.albevo.sdk.api.models.Parameter
import uz.avtoelon.search.presentation.ParameterFactory

class DescriptionPostFormElement @JvmOverloads constructor(
    val categoryName: String,
    parameter: Parameter = ParameterFactory().createEmptyParameter().apply { name = HARDCODED_DESCRIPTION },
) : Parameter(parameter)

/**
 * Name that tags the default description parameter.
 */
const val HARDCODED_DESCRIPTION = "description_post_form_element"
