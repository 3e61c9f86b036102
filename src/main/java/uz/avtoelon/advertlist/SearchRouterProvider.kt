/*
 * Wraps Koin resolution of SearchRouter in a function object that performs the lookup when called.
 */
package uz.avtoelon.advertlist

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.search.presentation.SearchRouter

class SearchRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> SearchRouter) {

    /**
     * Uses the callbacks' Koin scope together with the stored qualifier and parameters.
     */
    override fun invoke() = callbacks.getKoinScope().get<SearchRouter>(qualifier, parameters)
}
