/*
 * Helpers for observing LiveData. There is a plain form, a form that skips nulls and a once-only
 * form, and each of the last two has a top-level twin that forwards to the extension. A combinator
 * merges two sources into one computed LiveData.
 */
package kz.albevo.archextension.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import kz.albevo.archextension.SingleObserver

fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, block: (T) -> Unit) {
    liveData.observe(owner) { block(it) }
}

/**
 * The name is changed on the JVM because this extension and the top-level function below would
 * otherwise compile to the same static signature.
 */
@JvmName("observeNonNullOf")
fun <T : Any> LiveData<out T?>.observeNonNull(owner: LifecycleOwner, block: (T) -> Unit) {
    observe(owner, Observer<T?> { value -> value?.let(block) })
}

fun <T : Any> observeNonNull(liveData: LiveData<out T?>, owner: LifecycleOwner, block: (T) -> Unit) {
    liveData.observeNonNull(owner, block)
}

/**
 * Hands each value once (see TorvilioMutableLiveData); null values are skipped.
 */
@JvmName("observeOnceOf")
fun <T : Any> LiveData<out T?>.observeOnce(owner: LifecycleOwner, block: (T) -> Unit) {
    // Passing a SingleObserver gives once-only delivery only on a TorvilioMutableLiveData. On any
    // other LiveData this acts like observeNonNull.
    observe(owner, SingleObserver<T?> { value -> value?.let(block) })
}

fun <T : Any> observeOnce(liveData: LiveData<out T?>, owner: LifecycleOwner, block: (T) -> Unit) {
    liveData.observeOnce(owner, block)
}

/**
 * Emits compute(a, b) each time either source changes, once both hold a value.
 */
fun <A, B, R> LiveData<A>.combineAndCompute(other: LiveData<B>, compute: (A, B) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    // Both current values are read, not just the emitted one, so a change in either source
    // recomputes with the latest value of the other. For example, with a=1 and b=null nothing is
    // emitted; when b becomes 2, compute(1, 2) is emitted.
    val update = {
        val first = value
        val second = other.value
        if (first != null && second != null) {
            result.value = compute(first, second)
        }
    }
    // Both sources share one update, so a null in either one suppresses the emission.
    result.addSource(this) { update() }
    result.addSource(other) { update() }
    return result
}
