/*
 * Creates an ExpirationNoticeTextFactory for Koin, with the scope's ResourceManager as its only
 * dependency.
 */
package uz.avtoelon.di

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.composemvp.main.mapper.ExpirationNoticeTextFactory

internal object ExpirationNoticeTextFactoryDefinition : Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") ParametersHolder, ExpirationNoticeTextFactory> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ExpirationNoticeTextFactory {
        // Resolution throws if no unqualified ResourceManager binding is reachable from this
        // scope.
        return ExpirationNoticeTextFactory(scope.get(ResourceManager::class, null, null))
    }
}
