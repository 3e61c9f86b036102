/*
 * Restricts new advert click sources to one fixed string for each popup variant, signed-in or
 * signed-out.
 */
package uz.avtoelon.comments.analytics.useradverts

private const val NEW_ADVERT_BUTTON_EXCHANGE_AUTH_POPUP = "new_advert_button_exchange_auth_popup"

private const val NEW_ADVERT_BUTTON_EXCHANGE_UNAUTH_POPUP = "new_advert_button_exchange_unauth_popup"

sealed class NewAdvertSource(val source: String) {

	/**
	 * Source used when the popup is shown to a signed-in user.
	 */
	object SignedPopupSource: NewAdvertSource(NEW_ADVERT_BUTTON_EXCHANGE_AUTH_POPUP)

	/**
	 * Source used when the popup is shown to a signed-out user.
	 */
	object NotSignedPopupSource: NewAdvertSource(NEW_ADVERT_BUTTON_EXCHANGE_UNAUTH_POPUP)
}
