/*
 * Builds a PostErrorMessageFactory around a single dependency resolved from the scope; parameters
 * passed at injection are unused.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.factory.PostErrorMessageFactory

internal object PostErrorMessageFactoryDefinition : Function2<Scope, ParametersHolder, PostErrorMessageFactory> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PostErrorMessageFactory {

        return PostErrorMessageFactory(scope.get())
    }
}
