/*
 * Turns a Koin lookup of the conversation router into a plain function value, with the scope taken
 * from the stored component when invoke runs.
 */
package uz.avtoelon.advert.details.presentation

import android.content.ComponentCallbacks
import kz.albevo.message.conversation.presentation.ConversationRouter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the conversation router from the Koin scope of the given component.
 */
class ConversationRouterInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Function0<Any> {
  override fun invoke(): Any {
    // Each call repeats the lookup; whether the same instance comes back depends on how the
    // definition is declared.
    return callbacks.getKoinScope().get<ConversationRouter>(ConversationRouter::class, qualifier, parameters)
  }
}
