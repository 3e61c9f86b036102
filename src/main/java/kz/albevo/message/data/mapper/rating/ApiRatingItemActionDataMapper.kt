/*
 * Copies a rating item's action fields from the JSON model into the parcelable domain model.
 */
package kz.albevo.message.data.mapper.rating

import kz.albevo.message.data.model.rating.ApiMessageComponentRatingItemActionData
import kz.albevo.message.domain.model.component.rating.MessageComponentModelRatingItemActionData

class ApiRatingItemActionDataMapper {
    /**
     * A null input still yields an object, with all four fields null.
     */
    fun map(
        apiData: ApiMessageComponentRatingItemActionData?
    ) = MessageComponentModelRatingItemActionData(
        type = apiData?.type,
        title = apiData?.title,
        description = apiData?.description,
        buttonText = apiData?.buttonText
    )
}
