/*
 * Provides a PhotoPickerExperiment on request by resolving it from the Koin scope that the held
 * callbacks expose.
 */
package kz.albevo.message.conversation.presentation

import android.content.ComponentCallbacks
import kz.albevo.photopickerv2.domain.PhotoPickerExperiment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ConversationActivityInjectDefault16(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : Function0<PhotoPickerExperiment> {
	override operator fun invoke(): PhotoPickerExperiment {
		// The type argument PhotoPickerExperiment fixes which definition Koin searches, and the
		// qualifier narrows it when non-null.
		return callbacks.getKoinScope().get<PhotoPickerExperiment>(qualifier, parameters)
	}
}
