/*
 * Defers ResourceManager retrieval from Koin until invocation, going through the Koin scope of the
 * given callbacks.
 */
package uz.avtoelon.advertlist

import android.content.ComponentCallbacks

import kz.albevo.sdk.util.domain.global.application.ResourceManager

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ResourceManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> ResourceManager) {

    /**
     * Each call performs a fresh scope lookup rather than caching the resolved manager.
     */
    override fun invoke() = callbacks.getKoinScope().get<ResourceManager>(qualifier, parameters)
}
