/*
 * Wraps a fragment as a no-argument function that returns that same instance on every call.
 */
package uz.avtoelon.cabinet.presentation

import androidx.fragment.app.Fragment

internal class UserAdvertsFragmentLambda(
    val fragment: Fragment,
) : Function0<Fragment> {
    public override fun invoke(): Fragment = fragment
}
