/*
 * Delays resolving the motivation router until invoke; the stored component decides which Koin
 * scope is searched at that moment.
 */
package uz.avtoelon.advert.details.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.motivation.presentation.router.MotivationRouter

/**
 * Resolves the motivation router from the Koin scope of the given component.
 */
class MotivationRouterInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Function0<Any> {
  override fun invoke(): Any {
    // Because the result is typed Any, the caller casts it back to MotivationRouter; a missing
    // definition makes Koin throw here.
    return callbacks.getKoinScope().get<MotivationRouter>(MotivationRouter::class, qualifier, parameters)
  }
}
