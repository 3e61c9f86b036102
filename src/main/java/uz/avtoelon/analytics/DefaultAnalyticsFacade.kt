/*
 * Holds one shared AnalyticsFacade, built with one parser the first time instance is read.
 */
package uz.avtoelon.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.data.DefaultAnalyticsModelParser

class DefaultAnalyticsFacade {

    companion object {

        private val analyticsParser: DefaultAnalyticsModelParser = DefaultAnalyticsModelParser()

        /**
         * By default lazy synchronizes creation, so concurrent first reads get the same object.
         */
        val instance: AnalyticsFacade by lazy {
            kz.albevo.analytics.core.DefaultAnalyticsFacade(analyticsParser)
        }
    }
}
