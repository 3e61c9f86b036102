/*
 * Maps each exchange-popup action to a fixed event name and sends it through the cross-platform
 * handler. Parameters come from small models that each turn one value into text. The signed-out
 * view sends only the name. The login click always tags the same popup source. The new advert
 * click takes its source string from the sealed NewAdvertSource, so it can never carry free text.
 */
package uz.avtoelon.comments.analytics.useradverts

import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.comments.analytics.useradverts.model.AdvertExchangeClickAnalyticsModel
import uz.avtoelon.comments.analytics.useradverts.model.AuthExchangePopupViewAnalyticsModel
import uz.avtoelon.comments.analytics.useradverts.model.AuthSignInClickAnalyticsModel
import uz.avtoelon.comments.analytics.useradverts.model.NewAdvertButtonClickAnalyticsModel

/**
 * The only source value the login click can report, because this facade's login method hard-codes
 * it.
 */
private const val EXCHANGE_POPUP_SOURCE = "exchange_popup"

class DefaultCommentUserAdvertsAnalyticsFacade(private val analyticsHandler: CrossPlatformAnalyticsHandler) :
		CommentUserAdvertsAnalyticsFacade {

	override fun sendEventNotSignedExchangePopupViewShown() {
		// Carries no parameters, unlike the signed-in view, which adds has_adverts.
		analyticsHandler.sendEvent("unauth_exchange_popup_view")
	}

	override fun sendEventLoginClicked() {
		analyticsHandler.sendEvent(
				"auth_click_sign_in",
				AuthSignInClickAnalyticsModel(EXCHANGE_POPUP_SOURCE)
		)
	}

	override fun sendEventExchangeAdvertClicked(advertId: Long) {
		analyticsHandler.sendEvent(
				"exchange_advert_click",
				AdvertExchangeClickAnalyticsModel(advertId)
		)
	}

	/**
	 * hasAdverts is passed through as is, so the signed-in view event records whether the user had
	 * adverts to offer.
	 */
	override fun sendEventSignedExchangePopupViewShown(hasAdverts: Boolean) {
		analyticsHandler.sendEvent(
				"auth_exchange_popup_view",
				AuthExchangePopupViewAnalyticsModel(hasAdverts)
		)
	}

	/**
	 * Only the wrapped string reaches the event, so the two NewAdvertSource objects decide the
	 * possible values.
	 */
	override fun sendNewAdvertButtonClicked(newAdvertSource: NewAdvertSource) {
		analyticsHandler.sendEvent(
				"new_advert_button_click",
				NewAdvertButtonClickAnalyticsModel(newAdvertSource.source)
		)
	}
}
