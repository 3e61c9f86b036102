/*
 * Returns the host activity of the fragment at call time; requireActivity throws
 * IllegalStateException if the fragment is detached.
 */
package uz.avtoelon.advertlist

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class AdvertListSharedActivityProvider(
    private val fragment: Fragment
) : Function0<FragmentActivity> {
    override operator fun invoke(): FragmentActivity = fragment.requireActivity()
}
