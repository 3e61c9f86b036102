/*
 * Supplies a MessageReadListener on demand, resolving it through the Koin scope of the stored
 * callbacks.
 */
package kz.albevo.message.conversation.presentation

import android.content.ComponentCallbacks
import kz.albevo.message.conversation.presentation.callback.MessageReadListener
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ConversationActivityInjectDefault23(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : Function0<MessageReadListener> {
	override operator fun invoke(): MessageReadListener {
		// Nothing is memoized, so each call repeats the lookup and the Koin definition decides
		// whether the same listener returns.
		return callbacks.getKoinScope().get<MessageReadListener>(qualifier, parameters)
	}
}
