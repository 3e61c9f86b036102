/*
 * Reports comment-screen analytics events through a cross-platform handler, attaching advert
 * parameters when an advert was given. The advert model is built once at construction and reused
 * by the show, click and send events, while the complaint, reply and error events carry no advert
 * data. Optional parameters are passed on as null when their input is null.
 */
package uz.avtoelon.comments.analytics

import kz.albevo.analytics.core.domain.EventParameterFactory
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.Comment
import uz.avtoelon.advert.details.domain.NbViewsRepository
import uz.avtoelon.analytics.domain.AdvertEventParameterAnalyticsModel
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.analytics.domain.AvtoelonAdvertEventParameterFactory
import uz.avtoelon.category.domain.CategoryRepository
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.region.domain.RegionRepository

class DefaultCommentsAnalyticsFacade(
    advert: Advertisement?,
    private val apiClient: AvtoelonApiClient,
    private val nbViewsRepository: NbViewsRepository,
    private val categoryRepository: CategoryRepository,
    private val regionRepository: RegionRepository,
    private val advertEventParamFactory: AvtoelonAdvertEventParameterFactory,
    private val eventParamFactory: EventParameterFactory,
    private val analyticsHandler: CrossPlatformAnalyticsHandler
) : CommentsAnalyticsFacade {

    /**
     * Shared by the comments_show, comments_click and comments_send events; null when the facade
     * was constructed without an advert.
     */
    private val advertEventParameterAnalyticsModel = createAdvertEventParameterAnalyticsModel(advert)

    /**
     * Sends the advert model, the source screen parameter and the comment count together; for
     * example a list of 3 comments gives a count parameter built from 3.
     */
    override fun sendEventOnCommentsShowed(commentList: List<Comment>?, sourceScreen: String?) {
        val commentsCountParam = createCommentsCountParameter(commentList)
        val sourceEventParam = createSourceParameter(sourceScreen)
        analyticsHandler.sendEvent("comments_show", advertEventParameterAnalyticsModel, sourceEventParam, commentsCountParam)
    }

    override fun sendEventOnCommentClicked() {
        analyticsHandler.sendEvent("comments_click", advertEventParameterAnalyticsModel)
    }

    /**
     * Unlike the show, click and send events, the complaint and reply events are sent with no
     * parameters.
     */
    override fun sendEventOnComplainClicked() {
        analyticsHandler.sendEvent("comments_claim")
    }

    override fun sendEventOnReplyClicked() {
        analyticsHandler.sendEvent("comments_reply")
    }

    override fun sendEventOnSuccessPosted(sourceScreen: String?) {
        val sourceEventParam = createSourceParameter(sourceScreen)
        analyticsHandler.sendEvent("comments_send", advertEventParameterAnalyticsModel, sourceEventParam)
    }

    /**
     * The error text, wrapped by the parameter factory, is the only parameter of this event.
     */
    override fun sendEventOnErrorPosted(error: String) {
        val commentsErrorParameter = eventParamFactory.createCommentsErrorParameter(error)
        analyticsHandler.sendEvent("comments_error", commentsErrorParameter)
    }

    /**
     * A null list gives a null parameter, whereas an empty list still gives a count parameter of
     * 0.
     */
    private fun createCommentsCountParameter(commentList: List<Comment>?): EventParameter? {
        return if (commentList == null) {
            null
        } else eventParamFactory.createCommentsCountParameter(commentList.size)
    }

    /**
     * Wraps the screen name under the key advert_source, or gives null when no source screen is
     * known.
     */
    private fun createSourceParameter(sourceScreen: String?): EventParameter? {
        return if (sourceScreen == null) null else EventParameter("advert_source", sourceScreen)
    }

    private fun createAdvertEventParameterAnalyticsModel(advert: Advertisement?): AdvertEventParameterAnalyticsModel? {
        return if (advert == null) null else AdvertEventParameterAnalyticsModel(
            AdvertisementBuilder.newInstance(advert),
            advertEventParamFactory,
            apiClient,
            nbViewsRepository,
            categoryRepository,
            regionRepository
        )
    }
}
