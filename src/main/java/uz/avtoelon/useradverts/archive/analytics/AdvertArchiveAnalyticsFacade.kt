/*
 * Declares one method per archiving analytics event, covering the archive confirmation, the
 * follow-up reason and price questions, and the archive error. Each method takes the same
 * AdvertArchiveAnalyticsData carrying that event's values.
 */
package uz.avtoelon.useradverts.archive.analytics

interface AdvertArchiveAnalyticsFacade {

    fun sendViewArchiveAdvertConfirmEvent(advertArchiveAnalyticsData: AdvertArchiveAnalyticsData)

    fun sendViewReasonQuestionAfterArchivingEvent(advertArchiveAnalyticsData: AdvertArchiveAnalyticsData)

    fun sendResponseReasonQuestionAfterArchivingEvent(advertArchiveAnalyticsData: AdvertArchiveAnalyticsData)

    fun sendViewPriceQuestionAfterArchivingEvent(advertArchiveAnalyticsData: AdvertArchiveAnalyticsData)

    fun sendResponsePriceQuestionAfterArchivingEvent(advertArchiveAnalyticsData: AdvertArchiveAnalyticsData)

    fun sendViewErrorArchiveAdvertEvent(advertArchiveAnalyticsData: AdvertArchiveAnalyticsData)
}
