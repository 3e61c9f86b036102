package uz.avtoelon.advert.details.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.dealer.presentation.DealerPageRouter

/**
 * Resolves the dealer page router from the Koin scope of the given component.
 */
class DealerPageRouterInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Function0<Any> {
  /**
   * The result is typed Any because of the Function0 contract; callers must cast it back to
   * DealerPageRouter before use.
   */
  override fun invoke(): Any {
    return callbacks.getKoinScope().get<DealerPageRouter>(DealerPageRouter::class, qualifier, parameters)
  }
}
