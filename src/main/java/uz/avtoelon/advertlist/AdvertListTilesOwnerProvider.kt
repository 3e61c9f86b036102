/*
 * Returns the fragment it was built with, so the fragment can act as a lazily supplied owner.
 */
package uz.avtoelon.advertlist

import androidx.fragment.app.Fragment

internal class AdvertListTilesOwnerProvider(
    private val fragment: Fragment
) : Function0<Fragment> {
    override operator fun invoke(): Fragment = fragment
}
