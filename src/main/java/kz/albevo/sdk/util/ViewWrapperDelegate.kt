/*
 * Gives a Fragment a view property looked up by id. getValue checks that the fragment's view
 * lifecycle is not destroyed, then calls findViewById on requireView. At construction, the
 * delegate adds an observer to the fragment lifecycle. From that observer, each view lifecycle
 * owner gets a hook that sets the view field to null when that view is destroyed.
 */
package kz.albevo.sdk.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewWrapperDelegate<T : View>(
    private val viewId: Int,
    private val fragment: Fragment,
) : ReadOnlyProperty<Fragment, T> {

    private var view: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = view ?: let {
        // Reading viewLifecycleOwner throws if the fragment has no view. This check also rejects a
        // view lifecycle that is already DESTROYED, the only state below INITIALIZED.
        if (!fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            error("Should not attempt to get view when Fragment views are destroyed.")
        }
        fragment.requireView().findViewById<T>(viewId)
    }

    init {
        fragment.lifecycle.addObserver(object : OnCreateObserver {
            // observe uses the fragment as owner, so it stops when the fragment is destroyed.
            // Every view lifecycle owner it emits gets its own destroy hook.
            override fun doOnCreate() {
                // Drop the view reference whenever the fragment's view is destroyed
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner.lifecycle.addObserver(object : OnDestroyObserver {
                        override fun doOnDestroy() {
                            view = null
                        }
                    })
                }
            }
        })
    }
}

/**
 * Inside a Fragment, use it as val button by getViewById<Button>(id).
 */
fun <T : View> Fragment.getViewById(viewId: Int) = ViewWrapperDelegate<T>(viewId, this)
