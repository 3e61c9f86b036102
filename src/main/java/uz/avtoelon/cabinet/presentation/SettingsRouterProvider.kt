/*
 * Supplies a SettingsRouter on demand by resolving it from the Koin scope of the given component
 * callbacks with the stored qualifier and parameters.
 */
package uz.avtoelon.cabinet.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.settings.settinglist.presentation.SettingsRouter

class SettingsRouterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> SettingsRouter {

    /**
     * The lookup runs on each invocation and nothing is kept between calls.
     */
    override fun invoke(): SettingsRouter {
        return callbacks
            .getKoinScope()
            .get<SettingsRouter>(qualifier, parameters)
    }
}
