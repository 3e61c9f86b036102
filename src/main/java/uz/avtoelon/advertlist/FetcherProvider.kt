/*
 * Exposes Fetcher resolution from Koin as a function, so the dependency is looked up only when
 * invoke runs.
 */
package uz.avtoelon.advertlist

import android.content.ComponentCallbacks

import kz.albevo.fetcher.Fetcher

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FetcherProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> Fetcher) {

    /**
     * Throws if Koin has no Fetcher definition for the given qualifier.
     */
    override fun invoke() = callbacks.getKoinScope().get<Fetcher>(qualifier, parameters)
}
