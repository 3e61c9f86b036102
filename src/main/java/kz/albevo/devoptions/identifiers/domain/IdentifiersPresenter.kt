/*
 * Receives the finished list of identifiers once the use case gathers them.
 */
package kz.albevo.devoptions.identifiers.domain

import kz.albevo.devoptions.identifiers.domain.model.IdentifierData

internal interface IdentifiersPresenter {
    fun onIdentifiersLoaded(identifiersList: List<IdentifierData>)
}
