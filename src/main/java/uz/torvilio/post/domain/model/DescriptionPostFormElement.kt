/*
 * Wraps a Parameter as the description form element and adds a category name. By default it builds
 * a fresh empty Parameter named HARDCODED_DESCRIPTION on each construction.
 */
package uz.torvilio.post.domain.model

import kz.albevo.sdk.api.models.Parameter
import uz.torvilio.search.presentation.ParameterFactory

const val HARDCODED_DESCRIPTION = "description_post_form_element"

class DescriptionPostFormElement @JvmOverloads constructor(
        val categoryName: String,
        parameter: Parameter = ParameterFactory().createEmptyParameter().apply { name = HARDCODED_DESCRIPTION }
) : Parameter(parameter)
