/*
 * Resolves a RentTermsDelegate from Koin on demand, acting as a zero-argument factory for code
 * that needs one.
 */
package uz.avtoelon.advertlist

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.advertlist.presentation.RentTermsDelegate

class RentTermsDelegateProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> RentTermsDelegate) {

    /**
     * The qualifier and parameters are forwarded unchanged, and null for either means none is
     * applied.
     */
    override fun invoke() = callbacks.getKoinScope().get<RentTermsDelegate>(qualifier, parameters)
}
