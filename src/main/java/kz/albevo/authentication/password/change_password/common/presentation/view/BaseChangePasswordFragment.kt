package kz.albevo.authentication.password.change_password.common.presentation.view

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import kz.albevo.custom_snack_bar.extension.showCustomSnackbar
import kz.albevo.custom_snack_bar.model.SnackBarData

open class BaseChangePasswordFragment(@LayoutRes private val layoutRes: Int) : Fragment(layoutRes) {

    /**
     * Shows on the host activity. requireActivity throws IllegalStateException if this is called
     * while the fragment is detached.
     */
    fun handleSnackBar(data: SnackBarData) {
        requireActivity().showCustomSnackbar(data)
    }

}
