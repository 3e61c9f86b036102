/*
 * Extends the shared deep link presenter so that each started link is also reported as an
 * analytics event named deeplink, after the base class has handled it.
 */
package uz.avtoelon.deeplink.presentation

import java.net.URI

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.deeplink.presentation.DeeplinkContract
import kz.albevo.deeplink.presentation.DeeplinkPresenter

class AvtoelonDeeplinkPresenter(
    view: DeeplinkContract.View,
    isRootTask: Boolean,
    defaultScreenFactory: DeeplinkContract.BaseScreenFactory,
    private val analyticsFacade: AnalyticsFacade
) : DeeplinkPresenter(view, isRootTask, defaultScreenFactory) {

    override fun onStarted(uri: URI?) {
        super.onStarted(uri)
        sendDeepLinkEvent(uri)
    }

    private fun sendDeepLinkEvent(uri: URI?) {
        // A null URI sends no event, even though the base class has already received it.
        uri ?: return

        val model: AnalyticsModel = DeepLinkAnalyticsModel(uri)
        analyticsFacade.sendEvent("deeplink", model)
    }
}
