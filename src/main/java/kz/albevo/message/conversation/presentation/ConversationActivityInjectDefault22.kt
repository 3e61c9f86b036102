/*
 * Wraps a Koin lookup of ConversationPermissionRouter in a function so resolution waits until
 * invoke.
 */
package kz.albevo.message.conversation.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ConversationActivityInjectDefault22(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : Function0<ConversationPermissionRouter> {
	override operator fun invoke(): ConversationPermissionRouter {
		// Null parameters send nothing to the definition, and a null qualifier targets the default
		// one.
		return callbacks.getKoinScope().get<ConversationPermissionRouter>(qualifier, parameters)
	}
}
