/*
 * Supplies an NpsInAppReviewEnabledRepository on demand by resolving it from the Koin scope of the
 * given component callbacks, using the stored qualifier and parameters.
 */
package uz.avtoelon.cabinet.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.nps.domain.repository.NpsInAppReviewEnabledRepository

class NpsInAppReviewProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> NpsInAppReviewEnabledRepository {

    /**
     * Each call asks Koin again; if no definition matches the type and qualifier, Koin's get
     * throws.
     */
    override fun invoke(): NpsInAppReviewEnabledRepository {
        return callbacks
            .getKoinScope()
            .get<NpsInAppReviewEnabledRepository>(qualifier, parameters)
    }
}
