package kz.albevo.archextension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * MutableLiveData that counts the values set on it, so a SingleObserver takes each value once:
 * a value it still holds is not handed again to an observer that comes after the value was taken
 * (e.g. a navigation event after the view is recreated).
 */
open class TorvilioMutableLiveData<T> : MutableLiveData<T> {

    private var version = -1
    private var takenVersion = -1
    private val singleObservers = HashMap<Observer<in T>, Observer<T>>()

    constructor() : super()

    constructor(value: T) : super(value) {
        version = 0
    }

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrap(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(wrap(observer))
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper = singleObservers.remove(observer)
        if (wrapper != null) super.removeObserver(wrapper) else super.removeObserver(observer)
    }

    private fun wrap(observer: Observer<in T>): Observer<in T> {
        if (observer !is SingleObserver<*>) return observer
        val wrapper = Observer<T> { value ->
            if (takenVersion != version) {
                takenVersion = version
                observer.onChanged(value)
            }
        }
        singleObservers[observer] = wrapper
        return wrapper
    }
}
