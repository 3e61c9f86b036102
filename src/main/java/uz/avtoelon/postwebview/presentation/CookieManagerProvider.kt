/*
 * Looks up the CookieManager in the Koin scope obtained from the receiver component, each time it
 * is invoked. The stored qualifier and parameters go straight into that lookup; a null qualifier
 * selects the unqualified definition.
 */
package uz.avtoelon.postwebview.presentation

import android.content.ComponentCallbacks
import android.webkit.CookieManager

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CookieManagerProvider(
    private val receiver: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : (() -> Any) {

    /**
     * The result is typed as Any, so callers must cast it to CookieManager. Koin throws if the
     * scope has no matching definition.
     */
    override fun invoke(): Any {
        return receiver.getKoinScope().get(
            clazz = CookieManager::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
