/*
 * Wraps a domain post parameter for the screen, copying its title and name next to the original
 * object so the view keeps the full parameter data.
 */
package uz.torvilio.postv3.presentation.mapper

import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.presentation.screen.model.PostParameterViewData

class PostParameterViewDataMapper {

    fun map(value: PostParameter): PostParameterViewData = PostParameterViewData(
        title = value.title,
        name = value.name,
        postParameter = value
    )
}
