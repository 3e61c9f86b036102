package uz.avtoelon.advert.details.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.advert.autocredit.presentation.AutoCreditWebViewRouter

/**
 * Resolves the auto credit web view router from the Koin scope of the given component.
 */
class AutoCreditWebViewRouterInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Function0<Any> {
  /**
   * Resolved from the component's own scope if it has one, else from the root scope, so scoped
   * AutoCreditWebViewRouter definitions need a scoped component.
   */
  override fun invoke(): Any {
    return callbacks.getKoinScope().get<AutoCreditWebViewRouter>(AutoCreditWebViewRouter::class, qualifier, parameters)
  }
}
