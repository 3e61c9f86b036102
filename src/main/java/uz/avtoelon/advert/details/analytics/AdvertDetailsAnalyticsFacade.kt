/*
 * Turns advert-details user actions into analytics events sent through
 * CrossPlatformAnalyticsHandler. Screen, screenshot and not-own-alert events are built and sent
 * directly on the caller's thread. The two share events launch a coroutine on ioContext, so the
 * category header can be fetched from AnalyticsHeaderProvider before the
 * SharingAdvertDetailsAnalyticsModel is sent. The class is its own CoroutineScope, combining one
 * Job with uiContext, so every launched share event is a child of that Job.
 */
package uz.avtoelon.advert.details.analytics

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.api.models.Counter
import kz.albevo.sdk.api.models.User
import uz.avtoelon.advert.details.analytics.mapper.AdvertDetailTabToScreenNameMapper
import uz.avtoelon.advert.details.analytics.model.SharingAdvertDetailsAnalyticsModel
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler

class AdvertDetailsAnalyticsFacade(
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val analyticsHandler: CrossPlatformAnalyticsHandler,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    private val advertDetailTabToScreenNameMapper: AdvertDetailTabToScreenNameMapper = AdvertDetailTabToScreenNameMapper()
) : CoroutineScope {

    /**
     * This is a plain Job rather than a SupervisorJob. If a launched share coroutine throws, the
     * job is cancelled, and later launch calls from this scope no longer run.
     */
    private val defaultJob: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = defaultJob + uiContext

    fun onScreenChangedEvent(tabPosition: Int, advertStatus: Counter.Status, advertId: Long) {
        val screenName = advertDetailTabToScreenNameMapper.map(
            tabPosition,
            advertStatus
        )

        // A blank result from the mapper is skipped and no event is sent.
        if (screenName.isBlank()) return

        analyticsHandler.sendEvent(
            screenName,
            EventParameter("advert_id", advertId.toString())
        )
    }

    fun sendOnScreenshotCapturedEvent(advertId: Long) {
        // Parameters are produced lazily in the suspend getParameters, with advertId captured by
        // the anonymous model.
        val screenshotTakenAnalyticsModel = object : AnalyticsModel {
            override suspend fun getParameters() = listOf(
                EventParameter(ADVERT_ID, advertId.toString())
            )
        }
        analyticsHandler.sendEvent(SCREENSHOT_TAKEN, screenshotTakenAnalyticsModel)
    }

    fun sendSharedClickEvent(avertId: Long, categoryId: Long, source: String) {
        launch(ioContext) {
            // The header lookup runs inside the IO coroutine. Only its category field is used, as
            // the model's category alias.
            val advertCategories = analyticsHeaderProvider.getHeader(categoryId)
            val sharingAdvertDetailsAnalyticsModel =
                SharingAdvertDetailsAnalyticsModel(avertId, advertCategories.category, source = source)
            analyticsHandler.sendEvent(SHARE_BUTTON_CLICK_EVENT, sharingAdvertDetailsAnalyticsModel)
        }
    }

    fun sendChosenShareMethodEvent(advertId: Long, categoryId: Long, shareAppType: String, source: String) {
        // Follows the same flow as sendSharedClickEvent, but also passes shareAppType as the
        // model's sharedAppType.
        launch(ioContext) {
            val advertCategories = analyticsHeaderProvider.getHeader(categoryId)
            val sharingAdvertDetailsAnalyticsModel =
                SharingAdvertDetailsAnalyticsModel(
                    advertId = advertId,
                    categoryAlias = advertCategories.category,
                    sharedAppType = shareAppType,
                    source = source
                )
            analyticsHandler.sendEvent(SHARE_METHOD_APPLY_EVENT, sharingAdvertDetailsAnalyticsModel)
        }
    }

    fun sendNotOwnAdvertDetailsAlertShownEvent(advertUserId: Long, credentialUserId: Long?) {
        val currentUser = User.getCurrentUser()
        val advertisementUserId = EventParameter(ADVERTISEMENT_USER_ID_PARAM, advertUserId.toString())
        // A null current user, like a null credentialUserId below, still yields a parameter whose
        // value is the string "null". All five parameters are therefore always sent.
        val userGlobalId = EventParameter(USER_GLOBAL_ID_PARAM, currentUser?.globalId.toString())
        val userId = EventParameter(USER_ID_PARAM, currentUser?.id.toString())
        val userLocalProjectId = EventParameter(USER_LOCAL_PROJECT_ID_PARAM, currentUser?.localProjectId.toString())
        val credentialUserIdEventParam = EventParameter(CREDENTIAL_USER_ID_PARAM, credentialUserId.toString())
        analyticsHandler.sendEvent(
            NOT_OWN_ADVERT_DETAILS_ALERT_SHOWN_EVENT,
            advertisementUserId,
            userGlobalId,
            userId,
            credentialUserIdEventParam,
            userLocalProjectId
        )
    }

}
