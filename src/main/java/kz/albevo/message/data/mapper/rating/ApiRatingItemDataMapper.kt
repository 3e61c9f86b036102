/*
 * Builds the domain rating item from its JSON model: scalar fields are copied, and action and
 * style go through their own mappers.
 */
package kz.albevo.message.data.mapper.rating

import kz.albevo.message.data.model.rating.ApiMessageComponentModelRatingItemData
import kz.albevo.message.domain.model.component.rating.MessageComponentModelRatingItemData

class ApiRatingItemDataMapper {
    /**
     * A null input still yields an item, and action and style are never null here, since their
     * mappers always return an object.
     */
    fun map(
        apiData: ApiMessageComponentModelRatingItemData?
    ): MessageComponentModelRatingItemData = MessageComponentModelRatingItemData(
        image = apiData?.image,
        text = apiData?.text,
        name = apiData?.name,
        value = apiData?.value,
        isSet = apiData?.isSet,
        action = ApiRatingItemActionDataMapper().map(apiData?.action),
        style = ApiRatingItemStyleDataMapper().map(apiData?.style),
        eventName = apiData?.eventName
    )
}
