/*
 * Looks up an NpsInAppReviewEnabledRepository in the Koin scope of the given component each time
 * it is invoked. The optional qualifier and the parameter producer are forwarded to the lookup
 * without change.
 */
package uz.avtoelon.advertlist

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.nps.domain.repository.NpsInAppReviewEnabledRepository

internal class AdvertListNpsInAppReviewEnabledRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<NpsInAppReviewEnabledRepository> {
    override operator fun invoke(): NpsInAppReviewEnabledRepository = callbacks.getKoinScope().get(qualifier, parameters)
}
