/*
 * Lists the outcomes of attaching a location: asking for permission, opening location settings,
 * finishing without a point, or finishing with a chosen point.
 */
package kz.albevo.message.conversation.attach.location.presentation.model

import kz.albevo.location.domain.model.GeoPoint

sealed class AttachLocationNavigation {

    object RequestPermission : AttachLocationNavigation()

    object EnableLocationInSettings : AttachLocationNavigation()

    object FinishEmpty : AttachLocationNavigation()

    data class Finish(val geoPoint: GeoPoint) : AttachLocationNavigation()
}
