/*
 * Returns the fragment it was built with, so the fragment can be handed on wherever an owner
 * producer is expected.
 */
package uz.avtoelon.advertlist

import androidx.fragment.app.Fragment

internal class AdvertListDataViewModelOwnerProvider(
    private val fragment: Fragment
) : Function0<Fragment> {
    override operator fun invoke(): Fragment = fragment
}
