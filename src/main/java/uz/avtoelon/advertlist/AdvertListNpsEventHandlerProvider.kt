/*
 * Looks up an NpsEventHandler in the Koin scope of the given component on each invoke. The
 * optional qualifier and parameter producer are handed to that lookup unchanged.
 */
package uz.avtoelon.advertlist

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.nps.analytics.domain.NpsEventHandler

internal class AdvertListNpsEventHandlerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<NpsEventHandler> {
    override operator fun invoke(): NpsEventHandler = callbacks.getKoinScope().get(qualifier, parameters)
}
