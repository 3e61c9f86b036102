package kz.albevo.message.conversation.attach.advert.domain

import kz.albevo.message.conversation.attach.advert.domain.model.OwnAdvertData
import kz.albevo.sdk.util.model.Response

internal interface OwnAdvertRepository {

    /** One page of the user's adverts and the total count. */
    fun getOwnAdverts(offset: Int, limit: Int): Response<Pair<List<OwnAdvertData>, Int>, Exception>
}
