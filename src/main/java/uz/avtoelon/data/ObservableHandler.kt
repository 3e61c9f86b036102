/*
 * Adds or removes an Observer on the Observable that a fragment supplies. When the fragment's
 * hosting context implements PostAdvertScreenListener, that context is kept as screenListener.
 * Nothing happens unless the fragment is a SubscriptionListener that allows subscribing, is
 * attached to a context and returns a non-null observable.
 */
package uz.avtoelon.data

import android.content.Context
import uz.avtoelon.post.PostAdvertScreenListener
import uz.avtoelon.post.SubscriptionListener
import uz.avtoelon.ui.fragment.BaseFragment
import java.util.Observable
import java.util.Observer

class ObservableHandler(var screenListener: PostAdvertScreenListener? = null) {

    fun subscribe(fragment: BaseFragment, observer: Observer) {
        if (fragment is SubscriptionListener && fragment.canSubscribe()) {
            val context = fragment.getContext() ?: return
            fragment.getObservable(context)?.run {
                addObserver(observer)
                setScreenListener(context)
            }
        }
    }

    fun unsubscribe(fragment: BaseFragment, observer: Observer) {
        if (fragment is SubscriptionListener && fragment.canSubscribe()) {
            val context = fragment.getContext() ?: return
            fragment.getObservable(context)?.run {
                deleteObserver(observer)
                // Cleared whenever an observable was found, whatever type the context is.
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
