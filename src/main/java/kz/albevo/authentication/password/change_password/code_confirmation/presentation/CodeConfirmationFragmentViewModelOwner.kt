/*
 * Wraps a fragment as a zero-argument function that returns it, for any () -> Fragment consumer.
 */
package kz.albevo.authentication.password.change_password.code_confirmation.presentation

import androidx.fragment.app.Fragment

class CodeConfirmationFragmentViewModelOwner(private val fragment: Fragment) :
    () -> Fragment {
    override fun invoke(): Fragment = fragment
}
