package uz.avtoelon.advert.details.phone.presentation

import androidx.lifecycle.Observer

/**
 * Observer that passes each changed value to [function]
 */
private class FunctionObserver<T>(private val function: (t: T) -> Unit) : Observer<T> {
    /**
     * Forwards every emitted value, including null when T is nullable.
     */
    override fun onChanged(t: T) {
        function(t)
    }

}
