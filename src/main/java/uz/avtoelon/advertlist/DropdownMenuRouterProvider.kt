/*
 * Fetches a DropdownMenuRouter from Koin each time the provider is invoked, passing through the
 * stored qualifier and parameters.
 */
package uz.avtoelon.advertlist

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.menu.presentation.DropdownMenuRouter

class DropdownMenuRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> DropdownMenuRouter) {

    /**
     * Nothing is held between calls, while the callbacks reference is kept for as long as this
     * provider lives.
     */
    override fun invoke() = callbacks.getKoinScope().get<DropdownMenuRouter>(qualifier, parameters)
}
