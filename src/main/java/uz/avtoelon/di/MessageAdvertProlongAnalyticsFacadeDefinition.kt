/*
 * Wraps the scope's AnalyticsFacade in DefaultMessageAdvertProlongAnalyticsFacade. The result is
 * exposed only as MessageAdvertProlongAnalyticsFacade, so lookups must request that interface
 * type, and caller parameters are ignored.
 */
package uz.avtoelon.di

import kz.albevo.analytics.core.AnalyticsFacade
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.message.analytics.DefaultMessageAdvertProlongAnalyticsFacade
import uz.avtoelon.message.analytics.MessageAdvertProlongAnalyticsFacade

internal val MessageAdvertProlongAnalyticsFacadeDefinition: Function2<Scope, ParametersHolder, MessageAdvertProlongAnalyticsFacade> = {
        scope: Scope, holder: ParametersHolder ->
    DefaultMessageAdvertProlongAnalyticsFacade(
        analyticsFacade = scope.get(AnalyticsFacade::class, null, null)
    )
}
