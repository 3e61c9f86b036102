/*
 * Looks up an ImageLoadLogger in the Koin scope of the given component on every invoke. The
 * optional qualifier and parameter producer are forwarded to that lookup unchanged.
 */
package uz.avtoelon.advertlist

import android.content.ComponentCallbacks
import kz.albevo.imageloadhealthlogger.domain.ImageLoadLogger
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AdvertListImageLoadLoggerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ImageLoadLogger> {
    override operator fun invoke(): ImageLoadLogger = callbacks.getKoinScope().get(qualifier, parameters)
}
