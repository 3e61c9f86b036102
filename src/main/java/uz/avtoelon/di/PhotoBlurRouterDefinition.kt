/*
 * Creates a PhotoBlurRouter that holds the Android application as its context.
 */
package uz.avtoelon.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.post.photoblur.PhotoBlurRouter

internal object PhotoBlurRouterDefinition : (Scope, ParametersHolder) -> PhotoBlurRouter {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PhotoBlurRouter {
        // androidApplication() returns the Application registered with Koin, so the router gets an
        // application context rather than an activity one.
        return PhotoBlurRouter(
            context = scope.androidApplication()
        )
    }
}
