/*
 * Turns the JSON style's colour strings into Android colour ints for the domain style model.
 */
package kz.albevo.message.data.mapper.rating

import android.graphics.Color
import kz.albevo.message.data.model.rating.ApiMessageComponentRatingItemStyleData
import kz.albevo.message.domain.model.component.rating.MessageComponentModelRatingItemStyleData

class ApiRatingItemStyleDataMapper {
    fun map(
        apiData: ApiMessageComponentRatingItemStyleData?
    ) = MessageComponentModelRatingItemStyleData(
        backgroundColor = apiData?.backgroundColor?.let {
            // For example "#FF0000" parses to 0xFFFF0000, and a string parseColor can't read
            // throws IllegalArgumentException out of map.
            Color.parseColor(it)
        },
        textColor = apiData?.textColor?.let {
            Color.parseColor(it)
        }
    )
}
