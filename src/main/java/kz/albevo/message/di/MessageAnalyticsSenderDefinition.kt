/*
 * Binds MessageAnalyticsSender to DefaultMessageAnalyticsSender, built from one dependency that
 * Koin resolves.
 */
package kz.albevo.message.di

import kz.albevo.message.domain.DefaultMessageAnalyticsSender
import kz.albevo.message.domain.MessageAnalyticsSender
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**@suppress*/
@Suppress("ClassName")
internal object MessageAnalyticsSenderDefinition :
    Function2<Scope, ParametersHolder, MessageAnalyticsSender> {
    /**
     * The scope is used only to look up the constructor argument by type; the parameters are
     * ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MessageAnalyticsSender =
        DefaultMessageAnalyticsSender(
            scope.get()
        )
}
