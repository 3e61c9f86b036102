/*
 * Koin module with two factory bindings, so each injection creates a fresh instance from
 * dependencies resolved through the container.
 */
package uz.torvilio.nps.di

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.nps.domain.repository.NpsInAppReviewRepository
import kz.albevo.nps.presentation.NpsInAppReviewHandler
import org.koin.dsl.module
import uz.torvilio.nps.analytics.domain.NpsAnalyticsHandler
import uz.torvilio.nps.presentation.DefaultNpsInAppReviewHandler

val npsModule = module {
    factory { NpsAnalyticsHandler(get<AnalyticsFacade>()) }
    // Bound to the interface type, so asking for NpsInAppReviewHandler returns this
    // implementation.
    factory<NpsInAppReviewHandler> { DefaultNpsInAppReviewHandler(get<NpsInAppReviewRepository>()) }
}
