/*
 * Obtains the ResourceManager from the Koin scope of the receiver component every time it is
 * invoked. The qualifier and parameters captured at construction are handed to Koin without
 * change.
 */
package uz.avtoelon.postwebview.presentation

import android.content.ComponentCallbacks

import kz.albevo.sdk.util.domain.global.application.ResourceManager

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResourceManagerProvider(
    private val receiver: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : (() -> Any) {

    /**
     * The manager is returned as Any and must be cast by the caller. Koin throws if the scope
     * holds no matching definition.
     */
    override fun invoke(): Any {
        return receiver.getKoinScope().get(
            clazz = ResourceManager::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
