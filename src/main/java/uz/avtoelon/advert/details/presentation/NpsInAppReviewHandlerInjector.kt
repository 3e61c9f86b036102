package uz.avtoelon.advert.details.presentation

import android.content.ComponentCallbacks
import kz.albevo.npsavtoelon.presentation.NpsInAppReviewHandler
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the NPS in-app review handler from the Koin scope of the given component.
 */
class NpsInAppReviewHandlerInjector(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : () -> Any {

  /**
   * Lookup happens at call time; calling this after the component's scope is closed makes Koin
   * throw instead of returning a handler.
   */
  override fun invoke(): Any {
    return callbacks.getKoinScope().get<NpsInAppReviewHandler>(
      NpsInAppReviewHandler::class,
      qualifier,
      parameters
    )
  }
}
