/*
 * Resolves a FileViewerWebRouter from the Koin scope of the given callbacks whenever invoke is
 * called.
 */
package kz.albevo.message.conversation.presentation

import android.content.ComponentCallbacks
import kz.albevo.message.conversation.presentation.file.FileViewerWebRouter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ConversationActivityInjectDefault13(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : Function0<FileViewerWebRouter> {
	override operator fun invoke(): FileViewerWebRouter {
		// Qualifier and parameters pass through as given; nulls mean the default definition and no
		// parameters.
		return callbacks.getKoinScope().get<FileViewerWebRouter>(qualifier, parameters)
	}
}
