/*
 * Turns clicks on the about-app rows, identified by view id, into one-shot AboutAppNavigation
 * events and, for three of the rows, analytics events. The phone, email and link values are read
 * from string resources at click time and carried inside the event.
 */
package uz.torvilio.about.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import kz.albevo.authentication.presentation.model.SingleLiveEvent
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import uz.avtoelon.R
import uz.torvilio.about.domain.model.AboutAppNavigation
import uz.torvilio.analytics.Analytics
import uz.torvilio.analytics.Measure

class AboutAppViewModel(
    private val analytics: Analytics,
    private val resourceManager: ResourceManager
) : ViewModel() {

    /**
     * Kept private and mutable; observers see only the read-only LiveData below, so only
     * onViewClicked emits.
     */
    private val navigationEvent = SingleLiveEvent<AboutAppNavigation>()

    val navigationLiveData: LiveData<AboutAppNavigation> get() = navigationEvent

    /**
     * Assigning value calls LiveData.setValue, which must run on the main thread, where click
     * callbacks arrive. Ids that match no branch emit nothing.
     */
    fun onViewClicked(viewId: Int) {
        when (viewId) {
            R.id.fragment_about_avtoelon_report_bug_view -> {
                navigationEvent.value = AboutAppNavigation.GoToReportBug
                analytics.sendEvent(Measure.Event.ReportError)
            }
            R.id.fragment_about_avtoelon_feedback_view -> {
                navigationEvent.value = AboutAppNavigation.GoToScoreView
                analytics.sendEvent(Measure.Event.DoYouLikeIt)
            }
            R.id.fragment_about_avtoelon_call_support_view -> {
                // The support number comes from resources, so it can differ per locale or build
                // without code changes.
                navigationEvent.value =
                    AboutAppNavigation.GoToCallSupport(resourceManager.getString(uz.torvilio.R.string.fragment_about_app_text_support_phone))
                analytics.sendEvent(Measure.Event.CallToUs)
            }
            R.id.fragment_about_avtoelon_post_view -> {
                navigationEvent.value =
                    AboutAppNavigation.GoToSendEmail(resourceManager.getString(uz.torvilio.R.string.fragment_about_app_text_post_description))
            }
            R.id.fragment_about_avtoelon_telegram_view -> {
                navigationEvent.value =
                    AboutAppNavigation.GoToApp(resourceManager.getString(uz.torvilio.R.string.fragment_about_app_text_telegram_description))
            }
        }
    }
}
