/*
 * Holds a component, a qualifier and a parameter factory until invoke is called, then queries Koin
 * for the claims list router; nothing is resolved when the object is built.
 */
package uz.avtoelon.advert.details.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.claims.list.presentation.ClaimsListRouter

/**
 * Resolves the claims list router from the Koin scope of the given component.
 */
class ClaimsListRouterInjector(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : () -> Any {

  override fun invoke(): Any {
    // Koin throws if no matching definition exists, so a missing binding shows up here, when the
    // function is called.
    return callbacks.getKoinScope().get<ClaimsListRouter>(
      ClaimsListRouter::class,
      qualifier,
      parameters
    )
  }
}
