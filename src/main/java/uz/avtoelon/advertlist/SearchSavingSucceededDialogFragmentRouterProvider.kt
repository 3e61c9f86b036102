/*
 * Supplies SearchSavingSucceededDialogFragmentRouter through a deferred Koin lookup driven by the
 * callbacks, qualifier and parameters passed to the constructor.
 */
package uz.avtoelon.advertlist

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.ui.adapter.advertlist.savedsearch.abtest.SearchSavingSucceededDialogFragmentRouter

class SearchSavingSucceededDialogFragmentRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> SearchSavingSucceededDialogFragmentRouter) {

    /**
     * Nothing is cached between calls, so the definition's scope in Koin decides whether callers
     * share one router.
     */
    override fun invoke() =
        callbacks.getKoinScope().get<SearchSavingSucceededDialogFragmentRouter>(qualifier, parameters)
}
