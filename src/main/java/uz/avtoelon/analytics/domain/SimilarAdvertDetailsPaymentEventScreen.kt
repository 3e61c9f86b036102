/*
 * Declares the singleton analytics screen whose name is "similar_advert".
 */
package uz.avtoelon.analytics.domain

object SimilarAdvertDetailsPaymentEventScreen : AvtoelonAnalyticsScreen("similar_advert")
