/*
 * Koin factory creating a new GalleryRouter with no arguments on each call; scope and params are
 * not used.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.image.gallery.GalleryRouter

internal object GalleryRouterDefinition : Function2<Scope, ParametersHolder, GalleryRouter> {

    override fun invoke(scope: Scope, params: ParametersHolder): GalleryRouter {
        return GalleryRouter()
    }
}
