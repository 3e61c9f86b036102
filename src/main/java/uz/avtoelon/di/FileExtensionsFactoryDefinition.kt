/*
 * Koin definition that ignores its scope and parameters and returns a new FileExtensionsFactory on
 * every call.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.web.FileExtensionsFactory

internal object FileExtensionsFactoryDefinition : Function2<Scope, ParametersHolder, FileExtensionsFactory> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FileExtensionsFactory = FileExtensionsFactory()
}
