package kz.albevo.map.presentation

/**
 * Start and stop of a map framework or a map view, bound to the screen that shows it.
 */
interface MapLifecycle {
    fun onStart()
    fun onStop()
}

object EmptyMapLifecycle : MapLifecycle {
    override fun onStart() = Unit
    override fun onStop() = Unit
}
