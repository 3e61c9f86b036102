/*
 * Resolves the authentication router from the Koin scope reached through the given callbacks each
 * time it is invoked, using the stored qualifier and parameters.
 */
package uz.avtoelon.advert.details.presentation

import android.content.ComponentCallbacks

import kz.albevo.authentication.presentation.AuthRouter

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AuthRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any {

    /**
     * The lookup happens on every call and fails with a Koin error if none is declared; callers
     * receive Any and must cast.
     */
    override fun invoke(): Any {
        return callbacks
            .getKoinScope()
            .get<AuthRouter>(qualifier, parameters)
    }
}
