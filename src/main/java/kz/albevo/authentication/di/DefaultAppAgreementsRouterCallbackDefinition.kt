/*
 * Koin definition object taking only a scope, which returns a new
 * DefaultAppAgreementsRouterCallback without resolving anything from that scope.
 */
package kz.albevo.authentication.di

import kz.albevo.authentication.presentation.callback.DefaultAppAgreementsRouterCallback

import org.koin.core.scope.Scope

/**
 * Определение для колбека [DefaultAppAgreementsRouterCallback].
 */
internal object DefaultAppAgreementsRouterCallbackDefinition : (@ParameterName("Scope") Scope) -> DefaultAppAgreementsRouterCallback {

    override fun invoke(scope: Scope): DefaultAppAgreementsRouterCallback {
        // No state is kept here, so every call yields a separate instance.
        return DefaultAppAgreementsRouterCallback()
    }

}
