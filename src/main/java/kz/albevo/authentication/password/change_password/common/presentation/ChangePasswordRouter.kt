/*
 * Builds each step of the password change as a fragment carrying its single input under a fixed
 * key. Each step fragment reads its own key back, so a key here and in its reader must match.
 * bundleOf chooses how to store each value from its runtime type: GetInfoResult as Serializable,
 * the view data and setup type as Parcelable.
 */
package kz.albevo.authentication.password.change_password.common.presentation

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import kz.albevo.authentication.password.change_password.auth_by_code.presentation.view.AuthByCodeFragment
import kz.albevo.authentication.password.change_password.auth_by_password.presentation.view.AuthByPasswordFragment
import kz.albevo.authentication.password.change_password.code_confirmation.presentation.CodeConfirmationFragment
import kz.albevo.authentication.password.change_password.common.domain.model.GetInfoResult
import kz.albevo.authentication.password.change_password.setup_password.domain.model.SetupPasswordType
import kz.albevo.authentication.password.change_password.setup_password.presentation.view.SetupPasswordFragment
import kz.albevo.authentication.presentation.smsconfirmationrouter.SmsConfirmationFragmentViewData

/**
 * Argument keys of the password change steps; each step reads its own key.
 */
const val CHANGE_PASSWORD_INFO_KEY = "info"
/**
 * Holds the phone number for the code sending step.
 */
const val CHANGE_PASSWORD_PHONE_KEY = "phone"
/**
 * Read by CodeConfirmationFragment with getParcelable.
 */
const val CHANGE_PASSWORD_VIEW_DATA_KEY = "view_data"
/**
 * Read by SetupPasswordFragment as a Parcelable SetupPasswordType.
 */
const val CHANGE_PASSWORD_SETUP_TYPE_KEY = "setup_type"

/**
 * Роутер шагов смены пароля
 */
class ChangePasswordRouter {

    /**
     * The info is stored as a Serializable and cast back by AuthByPasswordFragment.
     */
    fun createAuthByPasswordFragment(info: GetInfoResult): Fragment =
        AuthByPasswordFragment().apply { arguments = bundleOf(CHANGE_PASSWORD_INFO_KEY to info) }

    fun createAuthByCodeFragment(phone: String): Fragment =
        AuthByCodeFragment().apply { arguments = bundleOf(CHANGE_PASSWORD_PHONE_KEY to phone) }

    /**
     * The view data carries the phone number and the code length the confirmation step checks.
     */
    fun createCodeConfirmationFragment(viewData: SmsConfirmationFragmentViewData): Fragment =
        CodeConfirmationFragment().apply { arguments = bundleOf(CHANGE_PASSWORD_VIEW_DATA_KEY to viewData) }

    /**
     * The type carries the proof, old password or code, that is sent with the new password.
     */
    fun createSetupPasswordFragment(type: SetupPasswordType): Fragment =
        SetupPasswordFragment().apply { arguments = bundleOf(CHANGE_PASSWORD_SETUP_TYPE_KEY to type) }
}
