/*
 * Koin factory that pulls the AnalyticsFacade and the AnalyticsScreen screen recorder from the
 * scope and wires them into DefaultBalanceFillAnalyticsLogger, which callers see only as a
 * BalanceFillAnalyticsLogger.
 */
package kz.albevo.payments.di

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.screenrecorder.AnalyticsScreen
import kz.albevo.analytics.core.domain.screenrecorder.ScreenRecorder
import kz.albevo.payments.domain.analytics.BalanceFillAnalyticsLogger
import kz.albevo.payments.domain.analytics.DefaultBalanceFillAnalyticsLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BalanceFillAnalyticsLoggerFactory : Function2<Scope, ParametersHolder, BalanceFillAnalyticsLogger> {
    override fun invoke(scope: Scope, params: ParametersHolder): BalanceFillAnalyticsLogger {
        val analyticsFacade = scope.get<AnalyticsFacade>()
        // Koin keys this lookup by class, so the AnalyticsScreen type argument is not checked when
        // the recorder is resolved.
        val screenRecorder = scope.get<ScreenRecorder<AnalyticsScreen>>()

        return DefaultBalanceFillAnalyticsLogger(
            analyticsFacade = analyticsFacade,
            screenRecorder = screenRecorder
        )
    }
}
