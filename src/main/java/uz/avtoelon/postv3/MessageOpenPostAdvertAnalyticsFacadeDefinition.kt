/*
 * Koin definition that builds a MessageOpenPostAdvertAnalyticsFacade from one dependency resolved
 * from the scope and ignores injection-time parameters.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.message.analytics.MessageOpenPostAdvertAnalyticsFacade

internal object MessageOpenPostAdvertAnalyticsFacadeDefinition : Function2<Scope, ParametersHolder, MessageOpenPostAdvertAnalyticsFacade> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): MessageOpenPostAdvertAnalyticsFacade =
        MessageOpenPostAdvertAnalyticsFacade(scope.get())

}
