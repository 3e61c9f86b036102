/*
 * Creates a GalleryRouter on each call, in Koin's definition shape, and ignores both the scope and
 * the parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.image.gallery.GalleryRouter

internal object GalleryRouterProvider : (Scope, ParametersHolder) -> GalleryRouter {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GalleryRouter {
        return GalleryRouter()
    }
}
