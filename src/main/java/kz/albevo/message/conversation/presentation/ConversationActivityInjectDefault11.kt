/*
 * Supplies an AttachRouter on demand by asking the Koin scope of the held callbacks each time
 * invoke runs.
 */
package kz.albevo.message.conversation.presentation

import android.content.ComponentCallbacks
import kz.albevo.message.conversation.attach.presentation.AttachRouter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ConversationActivityInjectDefault11(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : Function0<AttachRouter> {
	override operator fun invoke(): AttachRouter {
		// The parameters lambda is handed to Koin unevaluated, and null means no injection
		// parameters.
		return callbacks.getKoinScope().get<AttachRouter>(qualifier, parameters)
	}
}
