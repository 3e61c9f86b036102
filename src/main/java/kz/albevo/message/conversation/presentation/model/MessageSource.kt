/*
 * Pairs each message source with the lowercase string kept in value, which differs from the
 * constant name.
 */
package kz.albevo.message.conversation.presentation.model

enum class MessageSource(val value: String) {
    FromAdvert("advert"),
    FromCabinet("cabinet"),
    FromPush("push"),
    Comment("comment"),
    Profile("profile"),
    AboutApp("about_app"),
    Deeplink("care_service_deeplink")
}
