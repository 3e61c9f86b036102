/*
 * Defines the only action for the remote config screen: finishing it.
 */
package kz.albevo.devoptions.remoteconfig.presentation.model

internal sealed interface RemoteConfigAction {
    data object Finish : RemoteConfigAction
}
