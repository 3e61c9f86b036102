/*
 * Enumerates message sources, each tied to a string value; Deeplink's value is
 * "care_service_deeplink".
 */
package kz.albevo.message.conversation.domain.model

enum class MessageSource(val value: String) {
    FromAdvert("advert"),
    FromCabinet("cabinet"),
    FromPush("push"),
    Profile("profile"),
    AboutApp("about_app"),
    Deeplink("care_service_deeplink"),
    WebView("webview"),
    UserSupportService("user_support_service"),
    SellerPage("seller_page"),
    Empty("")
}
