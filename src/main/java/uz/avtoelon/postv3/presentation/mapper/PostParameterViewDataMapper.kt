/*
 * Wraps a post parameter in view data that copies its title and name for display and keeps the
 * parameter itself.
 */
package uz.avtoelon.postv3.presentation.mapper

import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.presentation.screen.model.PostParameterViewData

class PostParameterViewDataMapper {

    fun map(value: PostParameter): PostParameterViewData {
        return PostParameterViewData(
            title = value.title,
            name = value.name,
            postParameter = value
        )
    }
}
