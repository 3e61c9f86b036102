/*
 * Koin definition that exposes DefaultMessageApplyServiceRepository as
 * MessageApplyServiceRepository; both constructor arguments are resolved from the scope by the
 * types the constructor declares, and the parameters are unused.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.message.prolong.data.DefaultMessageApplyServiceRepository
import uz.avtoelon.message.prolong.domain.MessageApplyServiceRepository

internal object MessageApplyServiceRepositoryDefinition :
    Function2<Scope, ParametersHolder, MessageApplyServiceRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        DefaultMessageApplyServiceRepository(
            scope.get(),
            scope.get()
        )
}
