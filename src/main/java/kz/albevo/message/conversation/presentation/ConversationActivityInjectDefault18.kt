/*
 * Defers obtaining a LocationRouter from Koin until invoke is called on this no-argument function.
 */
package kz.albevo.message.conversation.presentation

import android.content.ComponentCallbacks
import kz.albevo.location.presentation.LocationRouter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ConversationActivityInjectDefault18(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : Function0<LocationRouter> {
	override operator fun invoke(): LocationRouter {
		// The lookup uses the qualifier if set, and without a matching definition Koin throws.
		return callbacks.getKoinScope().get<LocationRouter>(qualifier, parameters)
	}
}
