/*
 * Supplies an ExternalChoosePhotoRouter when invoked, looking it up in Koin through the scope of
 * the stored callbacks.
 */
package kz.albevo.message.conversation.presentation

import android.content.ComponentCallbacks
import kz.albevo.photopicker.presentation.router.ExternalChoosePhotoRouter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ConversationActivityInjectDefault17(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : Function0<ExternalChoosePhotoRouter> {
	override operator fun invoke(): ExternalChoosePhotoRouter {
		// A non-null parameters lambda is forwarded to Koin unevaluated, and null supplies no
		// parameters.
		return callbacks.getKoinScope().get<ExternalChoosePhotoRouter>(qualifier, parameters)
	}
}
