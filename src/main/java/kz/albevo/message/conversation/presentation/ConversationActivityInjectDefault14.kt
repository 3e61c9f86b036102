/*
 * Acts as a deferred provider of PhotoPickerRouter, querying Koin only when invoke runs, not when
 * constructed.
 */
package kz.albevo.message.conversation.presentation

import android.content.ComponentCallbacks
import kz.albevo.photopicker.presentation.router.PhotoPickerRouter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ConversationActivityInjectDefault14(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : Function0<PhotoPickerRouter> {
	override operator fun invoke(): PhotoPickerRouter {
		// With no definition for this type and qualifier, Koin throws rather than returning null.
		return callbacks.getKoinScope().get<PhotoPickerRouter>(qualifier, parameters)
	}
}
