package uz.avtoelon.advert.details.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.advert.details.AdvertDetailsActivityRouter

/**
 * Resolves the advert details activity router from the Koin scope of the given component.
 */
class AdvertDetailsActivityRouterInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Function0<Any> {
  /**
   * The requested class and the type argument must name the same type, so the lookup key matches
   * the cast.
   */
  override fun invoke(): Any {
    return callbacks.getKoinScope().get<AdvertDetailsActivityRouter>(AdvertDetailsActivityRouter::class, qualifier, parameters)
  }
}
