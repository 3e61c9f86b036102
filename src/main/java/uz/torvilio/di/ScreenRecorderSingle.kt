/*
 * Creates a new TorvilioAnalyticsScreenRecorder typed as ScreenRecorder<AnalyticsScreen>. Callers
 * see only the generic recorder interface, and nothing is resolved from the Koin scope.
 */
package uz.torvilio.di

import kz.albevo.analytics.core.domain.screenrecorder.AnalyticsScreen
import kz.albevo.analytics.core.domain.screenrecorder.ScreenRecorder

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.analytics.domain.TorvilioAnalyticsScreenRecorder

internal object ScreenRecorderSingle : (Scope, ParametersHolder) -> ScreenRecorder<AnalyticsScreen> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ScreenRecorder<AnalyticsScreen> {
        return TorvilioAnalyticsScreenRecorder()
    }
}
