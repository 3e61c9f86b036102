/*
 * Returns the activity that hosts the fragment at call time; requireActivity throws
 * IllegalStateException if the fragment is not attached.
 */
package uz.avtoelon.advertlist

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class AdvertListFavoriteActivityProvider(
    private val fragment: Fragment
) : Function0<FragmentActivity> {
    override operator fun invoke(): FragmentActivity = fragment.requireActivity()
}
