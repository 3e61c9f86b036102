/*
 * Resolves an ImageSourceSelectionRouter from the Koin scope of the supplied callbacks each time
 * this function is invoked.
 */
package kz.albevo.message.conversation.presentation

import android.content.ComponentCallbacks
import kz.albevo.imagesourceselection.presentation.ImageSourceSelectionRouter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ConversationActivityInjectDefault19(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : Function0<ImageSourceSelectionRouter> {
	override operator fun invoke(): ImageSourceSelectionRouter {
		// No result is kept, so instance reuse across calls comes only from how Koin defines this
		// router.
		return callbacks.getKoinScope().get<ImageSourceSelectionRouter>(qualifier, parameters)
	}
}
