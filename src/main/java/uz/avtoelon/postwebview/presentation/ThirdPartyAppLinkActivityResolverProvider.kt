/*
 * Resolves the ThirdPartyAppLinkActivityResolver through the receiver component's Koin scope on
 * each invocation. It passes the qualifier and the parameters lambda stored at construction
 * straight into the lookup.
 */
package uz.avtoelon.postwebview.presentation

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.paymentmethods.presentation.ThirdPartyAppLinkActivityResolver

class ThirdPartyAppLinkActivityResolverProvider(
    private val receiver: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : (() -> Any) {

    /**
     * Nothing is cached here, so each call asks Koin again. The result is typed as Any and needs a
     * cast, and Koin throws when no definition matches.
     */
    override fun invoke(): Any {
        return receiver.getKoinScope().get(
            clazz = ThirdPartyAppLinkActivityResolver::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
