/*
 * Defers fetching a ConversationImplicitIntentLauncher from Koin until invoke is called, as a
 * no-argument function.
 */
package kz.albevo.message.conversation.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ConversationActivityInjectDefault10(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : Function0<ConversationImplicitIntentLauncher> {
	override operator fun invoke(): ConversationImplicitIntentLauncher {
		// A null qualifier selects the unqualified definition, and with no matching definition
		// Koin throws.
		return callbacks.getKoinScope().get<ConversationImplicitIntentLauncher>(qualifier,
			parameters)
	}
}
