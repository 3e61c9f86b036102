/*
 * Resolves a ResourceManager from the Koin scope of the supplied component each time it is
 * invoked, using the stored qualifier and parameter definition.
 */
package uz.avtoelon.cabinet.presentation

import android.content.ComponentCallbacks
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResourceManagerProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameterDefinition: ParametersDefinition?
) : () -> ResourceManager {

    /**
     * Nothing is cached, so every call performs its own lookup.
     */
    override fun invoke(): ResourceManager {
        return componentCallbacks.getKoinScope().get(qualifier, parameterDefinition)
    }
}
