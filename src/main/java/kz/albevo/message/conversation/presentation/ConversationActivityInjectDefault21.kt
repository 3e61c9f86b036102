/*
 * Fetches a ConversationAlertDialogRouter from Koin on each invoke, using the scope behind the
 * held callbacks.
 */
package kz.albevo.message.conversation.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ConversationActivityInjectDefault21(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : Function0<ConversationAlertDialogRouter> {
	override operator fun invoke(): ConversationAlertDialogRouter {
		// If no definition matches, Koin throws here rather than returning null.
		return callbacks.getKoinScope().get<ConversationAlertDialogRouter>(qualifier, parameters)
	}
}
