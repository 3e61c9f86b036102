package uz.avtoelon.favorite.domain

abstract class FavoriteObservable<E> {

    protected val mObservers = ArrayList<E>()

    /**
    * Register an observer to be notified
    */
    open fun registerObserver(observer: E) {
        // Every access to mObservers locks on the list itself, so subclasses iterating it should
        // hold the same lock.
        synchronized(mObservers) {
            // A second registration throws instead of being ignored, so each observer appears
            // once.
            if (mObservers.contains(observer)) {
                throw IllegalStateException("Observer $observer is already registered.")
            }
            mObservers.add(observer)
        }
    }

    /**
    * Unregister observer, that was earlier registered with [registerObserver]
    */
    open fun unregisterObserver(observer: E) {
        synchronized(mObservers) {
            val index = mObservers.indexOf(observer)
            // Unregistering an observer that is not in the list throws.
            if (index == -1) {
                throw IllegalStateException("Observer $observer was not registered.")
            }
            mObservers.removeAt(index)
        }
    }

    /**
    * Remove all observers from list
    */
    fun unregisterAll() {
        synchronized(mObservers) {
            mObservers.clear()
        }
    }

}
