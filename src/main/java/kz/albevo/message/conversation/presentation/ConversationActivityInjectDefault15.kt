/*
 * Wraps retrieval of a PhotoPickerTabsRouter from Koin in a no-argument function evaluated at
 * invoke time.
 */
package kz.albevo.message.conversation.presentation

import android.content.ComponentCallbacks
import kz.albevo.photopickerv2.presentation.tabs.PhotoPickerTabsRouter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ConversationActivityInjectDefault15(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : Function0<PhotoPickerTabsRouter> {
	override operator fun invoke(): PhotoPickerTabsRouter {
		// Each call repeats the scope lookup, and the returned instance is new or shared according
		// to its Koin definition.
		return callbacks.getKoinScope().get<PhotoPickerTabsRouter>(qualifier, parameters)
	}
}
