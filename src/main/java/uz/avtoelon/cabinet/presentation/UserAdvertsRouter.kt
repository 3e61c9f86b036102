/*
 * Builds UserAdvertsFragment instances for a given tab.
 */
package uz.avtoelon.cabinet.presentation

import android.os.Bundle
import uz.avtoelon.cabinet.domain.model.UserAdvertsTab
import uz.avtoelon.ui.fragment.BaseFragment

/**
 * [UserAdvertsRouter] is used as API for this component.
 */
class UserAdvertsRouter {

    fun createFragment(userAdvertsTab: UserAdvertsTab): BaseFragment = UserAdvertsFragment().also { fragment ->
        val bundle = Bundle()
        // The fragment reads this key in getParametersOf and throws if it is missing.
        bundle.putSerializable("user_adverts_tab", userAdvertsTab)
        fragment.arguments = bundle
    }
}
