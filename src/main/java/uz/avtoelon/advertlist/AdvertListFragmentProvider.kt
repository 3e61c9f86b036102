/*
 * Wraps one fragment as a function, so every invoke returns that same instance.
 */
package uz.avtoelon.advertlist

import androidx.fragment.app.Fragment

internal class AdvertListFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
