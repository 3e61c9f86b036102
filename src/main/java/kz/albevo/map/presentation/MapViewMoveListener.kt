package kz.albevo.map.presentation

import kz.albevo.location.domain.model.GeoPoint

/**
 * Both callbacks are fed by the map's camera listener. onMapMoving has an empty default, so
 * implementers may override only onMapMove.
 */
interface MapViewMoveListener {

    /**
     * Called by SDK when current target of map moved
     */
    fun onMapMove(geoPoint: GeoPoint)

    /**
     * Called by SDK when current target of map moving. Called multiple times per one move
     * @param isMovedByGesture is true if map was moved by gestures, false if map was moved programmatically
     */
    fun onMapMoving(isMovedByGesture: Boolean) {}

}
