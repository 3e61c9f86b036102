package kz.albevo.map.presentation

/**
 * Hears taps on pins; [userData] is what was given with the pin.
 */
fun interface OnMapObjectTapListener {
    fun onMapObjectTaped(userData: Any?)
}
