/*
 * Supplies a PostErrorMessageFactory with no dependencies; each invocation constructs a new
 * instance and ignores both the scope and parameters.
 */
package uz.torvilio.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.domain.factory.PostErrorMessageFactory

internal object PostErrorMessageFactoryDefinition : Function2<Scope, ParametersHolder, PostErrorMessageFactory> {
    override fun invoke(scope: Scope, params: ParametersHolder): PostErrorMessageFactory {
        return PostErrorMessageFactory()
    }
}
