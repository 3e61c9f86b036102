/*
 * Resolves SearchSavingFailedDialogFragmentRouter from Koin only when invoked, so holders can pass
 * it around as a plain supplier function.
 */
package uz.avtoelon.advertlist

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.ui.adapter.advertlist.savedsearch.abtest.SearchSavingFailedDialogFragmentRouter

class SearchSavingFailedDialogFragmentRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> SearchSavingFailedDialogFragmentRouter) {

    /**
     * Each invocation goes back to Koin, and the optional parameters lambda is handed to Koin for
     * that lookup.
     */
    override fun invoke() =
        callbacks.getKoinScope().get<SearchSavingFailedDialogFragmentRouter>(qualifier, parameters)
}
