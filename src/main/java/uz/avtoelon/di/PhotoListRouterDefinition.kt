/*
 * Gives Koin a lambda that builds a photo list router without dependencies or parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advertlist.retention.presentation.PhotoListRouter

internal object PhotoListRouterDefinition {

    val invoke: Scope.(ParametersHolder) -> PhotoListRouter = {
        PhotoListRouter()
    }
}
