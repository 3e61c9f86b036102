/*
 * Contract for events around the exchange popup: signed-out and signed-in views, login, new advert
 * and exchange advert clicks.
 */
package uz.avtoelon.comments.analytics.useradverts

interface CommentUserAdvertsAnalyticsFacade {

	fun sendEventNotSignedExchangePopupViewShown()

	fun sendEventLoginClicked()

	fun sendEventSignedExchangePopupViewShown(hasAdverts: Boolean)

	fun sendNewAdvertButtonClicked(newAdvertSource: NewAdvertSource)

	fun sendEventExchangeAdvertClicked(advertId: Long)
}
