/*
 * Gives Koin a CopyHelper built with its no-argument constructor; it reads nothing from the scope
 * or the parameters.
 */
package uz.avtoelon.di

import kz.albevo.sdk.util.CopyHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CopyHelperDefinition : Function2<@ParameterName(name = "\$this\$single") Scope, @ParameterName(name = "it") ParametersHolder, CopyHelper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CopyHelper {
        return CopyHelper()
    }
}
