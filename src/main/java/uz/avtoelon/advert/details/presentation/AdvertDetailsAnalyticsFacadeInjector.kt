package uz.avtoelon.advert.details.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.advert.details.analytics.AdvertDetailsAnalyticsFacade

/**
 * Resolves the advert details analytics facade from the Koin scope of the given component.
 */
class AdvertDetailsAnalyticsFacadeInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Function0<Any> {
  /**
   * If the component owns its own Koin scope the lookup uses it, otherwise the root scope; scoped
   * definitions are visible only in the first case.
   */
  override fun invoke(): Any {
    return callbacks.getKoinScope().get<AdvertDetailsAnalyticsFacade>(AdvertDetailsAnalyticsFacade::class, qualifier, parameters)
  }
}
