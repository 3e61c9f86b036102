/*
 * Provides an AttachDialogRouter lazily: construction only stores inputs, and Koin is queried when
 * invoke runs.
 */
package kz.albevo.message.conversation.presentation

import android.content.ComponentCallbacks
import kz.albevo.message.conversation.attach.dialog.presentatation.AttachDialogRouter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ConversationActivityInjectDefault20(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : Function0<AttachDialogRouter> {
	override operator fun invoke(): AttachDialogRouter {
		// Qualifier and parameters go to Koin as given, and a null qualifier picks the unqualified
		// AttachDialogRouter definition.
		return callbacks.getKoinScope().get<AttachDialogRouter>(qualifier, parameters)
	}
}
