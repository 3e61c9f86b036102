/*
 * Returns a new CopyHelper on every call; because the module registers it as single, only the
 * first result is kept.
 */
package uz.torvilio.di

import kz.albevo.sdk.util.CopyHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CopyHelperFactory : (Scope, ParametersHolder) -> CopyHelper {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CopyHelper {
        return CopyHelper()
    }
}
