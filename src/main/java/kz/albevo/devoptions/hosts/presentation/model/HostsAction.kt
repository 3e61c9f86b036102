/*
 * Defines the one-off signals the hosts screen emits: finish or restart.
 */
package kz.albevo.devoptions.hosts.presentation.model

internal sealed interface HostsAction {

    data object Finish : HostsAction
    data object Restart : HostsAction
}
