/*
 * Lists message content kinds, each with the string value reported for it; Rating reports
 * "rating_score".
 */
package kz.albevo.message.conversation.domain.model

enum class ConversationContentType(val value: String) {
    Advert("advert"),
    Text("text"),
    TextAdvert("text_advert"),
    Audio("audio"),
    AudioAdvert("audio_advert"),
    Map("map"),
    Photo("photo"),
    Rating("rating_score")
}
