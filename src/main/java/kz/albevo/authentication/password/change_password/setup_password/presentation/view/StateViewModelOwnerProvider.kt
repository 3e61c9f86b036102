/*
 * Holds a Fragment and hands back that same instance each time it is invoked.
 */
package kz.albevo.authentication.password.change_password.setup_password.presentation.view

import androidx.fragment.app.Fragment

class StateViewModelOwnerProvider(private val thisStateViewModel: Fragment): () -> Fragment {
    override fun invoke(): Fragment {
        return thisStateViewModel
    }
}
