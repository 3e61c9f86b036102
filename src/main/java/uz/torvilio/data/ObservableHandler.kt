/*
 * Attaches and detaches a java.util.Observer on the Observable that a fragment exposes. This
 * happens only if the fragment implements SubscriptionListener and canSubscribe allows it.
 * Subscribing also stores the fragment's context as screenListener when that context implements
 * PostAdvertScreenListener, and unsubscribing clears it.
 */
package uz.torvilio.data

import android.content.Context

import java.util.Observable
import java.util.Observer

import uz.torvilio.post.PostAdvertScreenListener
import uz.torvilio.post.SubscriptionListener
import uz.torvilio.ui.fragment.BaseFragment

class ObservableHandler(
    var screenListener: PostAdvertScreenListener? = null
) {

    fun subscribe(fragment: BaseFragment, observer: Observer) {
        if (fragment is SubscriptionListener && fragment.canSubscribe()) {
            // A fragment with no context is skipped without attaching anything.
            val context = fragment.context ?: return
            fragment.getObservable(context)?.let {
                it.addObserver(observer)
                setScreenListener(context)
            }
        }
    }

    fun unsubscribe(fragment: BaseFragment, observer: Observer) {
        if (fragment is SubscriptionListener && fragment.canSubscribe()) {
            val context = fragment.context ?: return
            fragment.getObservable(context)?.let {
                it.deleteObserver(observer)
                // This is cleared even when subscribe never set it.
                screenListener = null
            }
        }
    }

    private fun setScreenListener(context: Context) {
        if (context is PostAdvertScreenListener) {
            screenListener = context
        }
    }
}
