package kz.albevo.deeplink.navigation

import android.os.Bundle

/**
 * Opens a chain of screens read from an activity's intent ([In]) or a fragment's arguments ([B]).
 */
interface ScreenNavigator<B : Bundle, In, F, I> {

    fun openScreenChain(intent: In?)

    fun openScreenChain(bundle: B?)

    fun continueOpenScreenChain()

    fun setCallback(callback: ScreenNavigatorCallback<in I, in F>)

    interface ScreenNavigatorCallback<I, F> {

        fun openActivity(intent: I)

        /**
         * @return false when the fragment was not opened here, so it gets its own activity.
         */
        fun openFragment(fragment: F): Boolean

        /**
         * @return true to hold the chain until continueOpenScreenChain is called.
         */
        fun deferOpening(): Boolean
    }
}
