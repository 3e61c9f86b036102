/*
 * Keeps one analytics facade for the process, built with a shared model parser the first time
 * instance is read.
 */
package uz.torvilio.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.data.DefaultAnalyticsModelParser

class DefaultAnalyticsFacade {

    companion object {

        private val analyticsParser = DefaultAnalyticsModelParser()

        val instance: AnalyticsFacade by lazy {
            kz.albevo.analytics.core.DefaultAnalyticsFacade(analyticsParser)
        }
    }
}
