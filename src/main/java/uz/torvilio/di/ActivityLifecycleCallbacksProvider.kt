/*
 * Builds the app's activity lifecycle callbacks for Koin, handing them a favorite manager resolved
 * from the same scope.
 */
package uz.torvilio.di

import android.app.Application
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.launcher.AppActivityLifecycleCallbacks

internal object ActivityLifecycleCallbacksProvider : (Scope, ParametersHolder) -> Application.ActivityLifecycleCallbacks {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Application.ActivityLifecycleCallbacks {
        // A new callbacks object is built on each invoke, and resolution throws if Koin has no
        // favorite manager definition.
        return AppActivityLifecycleCallbacks(
            favoriteManager = scope.get()
        )
    }
}
