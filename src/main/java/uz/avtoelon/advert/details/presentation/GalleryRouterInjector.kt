/*
 * Wraps the gallery router lookup in a function so it can be passed around and resolved later,
 * using the qualifier and parameters stored at construction.
 */
package uz.avtoelon.advert.details.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.image.gallery.GalleryRouter

/**
 * Resolves the gallery router from the Koin scope of the given component.
 */
class GalleryRouterInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Function0<Any> {
  override fun invoke(): Any {
    // A null parameters lambda means no injection parameters reach the definition.
    return callbacks.getKoinScope().get<GalleryRouter>(GalleryRouter::class, qualifier, parameters)
  }
}
