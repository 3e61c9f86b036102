/*
 * Defers resolving a FileIntentParser from Koin until invoke is called, keeping only the lookup
 * inputs.
 */
package kz.albevo.message.conversation.presentation

import android.content.ComponentCallbacks
import kz.albevo.message.conversation.presentation.file.FileIntentParser
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ConversationActivityInjectDefault8(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : Function0<FileIntentParser> {
	override operator fun invoke(): FileIntentParser {
		// The qualifier narrows the lookup when non-null, and a missing definition makes Koin
		// throw instead of returning null.
		return callbacks.getKoinScope().get<FileIntentParser>(qualifier, parameters)
	}
}
