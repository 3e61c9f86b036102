/*
 * Gives callers a function that fetches SectionGroupRouter from Koin at call time rather than at
 * construction.
 */
package uz.avtoelon.advertlist

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import uz.avtoelon.sectiongroup.presentation.SectionGroupRouter

class SectionGroupRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> SectionGroupRouter) {

    /**
     * A non-null qualifier selects a named definition, and null selects the default one.
     */
    override fun invoke() = callbacks.getKoinScope().get<SectionGroupRouter>(qualifier, parameters)
}
