/*
 * Lets a caller obtain the ImageViewerRouter lazily through invoke, resolving it from Koin rather
 * than at construction.
 */
package kz.albevo.message.conversation.presentation

import android.content.ComponentCallbacks
import kz.albevo.imageviewer.presentation.ImageViewerRouter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ConversationActivityInjectDefault12(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : Function0<ImageViewerRouter> {
	override operator fun invoke(): ImageViewerRouter {
		// Nothing is cached here, so whether repeated calls share an instance depends on the Koin
		// definition.
		return callbacks.getKoinScope().get<ImageViewerRouter>(qualifier, parameters)
	}
}
