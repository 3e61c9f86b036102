package uz.avtoelon.advert.details.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.nps.analytics.domain.NpsEventHandler

/**
 * Resolves the NPS event handler from the Koin scope of the given component.
 */
class NpsEventHandlerInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Function0<Any> {
  /**
   * The parameters lambda, when given, is run by Koin at lookup time, not when this injector is
   * constructed.
   */
  override fun invoke(): Any {
    return callbacks.getKoinScope().get<NpsEventHandler>(NpsEventHandler::class, qualifier, parameters)
  }
}
