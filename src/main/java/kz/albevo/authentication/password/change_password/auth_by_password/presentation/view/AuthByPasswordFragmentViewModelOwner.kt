/*
 * Wraps a fragment as a zero-argument function that returns it, for any () -> Fragment consumer.
 */
package kz.albevo.authentication.password.change_password.auth_by_password.presentation.view

import androidx.fragment.app.Fragment

class AuthByPasswordFragmentViewModelOwner(private val fragment: Fragment) :
    () -> Fragment {
    override fun invoke(): Fragment = fragment
}
