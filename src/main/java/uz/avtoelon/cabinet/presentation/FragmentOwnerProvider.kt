/*
 * Hands back the same stored fragment on each call.
 */
package uz.avtoelon.cabinet.presentation

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(
    private val fragment: Fragment
) : () -> Fragment {

    /**
     * No lifecycle check is made before returning it.
     */
    override fun invoke(): Fragment = fragment
}
