/*
 * Holds the fields for an advert test push. The id and type have defaults, while title, body and
 * textByType are optional.
 */
package kz.albevo.kolespresso.pushSend.data.model

data class AdvertPushData constructor(
    val pushId: String = "1",
    val pushType: String = "advert",
    val pushTitle: String? = null,
    val pushBody: String? = null,
    val receiverId: String,
    val receiverUser: String,
    val advertId: String,
    val advertStorage: String,
    val advertOwnerId: String,
    val textByType: String? = null
)
