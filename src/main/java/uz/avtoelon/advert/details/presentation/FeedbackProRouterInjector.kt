package uz.avtoelon.advert.details.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.advert.details.presentation.pro.FeedbackProRouter

/**
 * Resolves the feedback pro router from the Koin scope of the given component.
 */
class FeedbackProRouterInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Function0<Any> {
  /**
   * Deferring the lookup to invoke lets this injector be created before the component's scope
   * exists, as long as it exists when called.
   */
  override fun invoke(): Any {
    return callbacks.getKoinScope().get<FeedbackProRouter>(FeedbackProRouter::class, qualifier, parameters)
  }
}
