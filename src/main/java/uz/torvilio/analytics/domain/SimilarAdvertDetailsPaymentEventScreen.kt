package uz.torvilio.analytics.domain

/**
 * Not a start point, so adding it keeps the recorded path.
 */
object SimilarAdvertDetailsPaymentEventScreen : TorvilioAnalyticsScreen("similar_advert")
