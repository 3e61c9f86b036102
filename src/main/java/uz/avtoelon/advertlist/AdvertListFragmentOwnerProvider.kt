/*
 * Returns the fragment it was built with, so the fragment can be supplied lazily as an owner.
 */
package uz.avtoelon.advertlist

import androidx.fragment.app.Fragment

internal class AdvertListFragmentOwnerProvider(
    private val fragment: Fragment
) : Function0<Fragment> {
    override operator fun invoke(): Fragment = fragment
}
