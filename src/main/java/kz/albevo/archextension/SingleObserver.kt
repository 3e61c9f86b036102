package kz.albevo.archextension

import androidx.lifecycle.Observer

/**
 * An observer that takes each value once: on a TorvilioMutableLiveData a value that was already
 * taken is not handed to it again.
 */
fun interface SingleObserver<T> : Observer<T>
