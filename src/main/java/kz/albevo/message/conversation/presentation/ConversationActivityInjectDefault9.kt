/*
 * Provides a ConversationTooltipHelper from the Koin scope of the given callbacks whenever
 * invoked.
 */
package kz.albevo.message.conversation.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ConversationActivityInjectDefault9(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : Function0<ConversationTooltipHelper> {
	override operator fun invoke(): ConversationTooltipHelper {
		// The parameters lambda reaches Koin as given, and null means no injection parameters.
		return callbacks.getKoinScope().get<ConversationTooltipHelper>(qualifier, parameters)
	}
}
