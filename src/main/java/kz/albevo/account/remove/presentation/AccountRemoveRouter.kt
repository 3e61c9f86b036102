package kz.albevo.account.remove.presentation

import android.content.Context
import android.content.Intent

class AccountRemoveRouter {

    /**
     * shouldSkipFirstCondition leaves the first item of the removal list out.
     */
    fun createIntent(context: Context, shouldSkipFirstCondition: Boolean): Intent =
        Intent(context, AccountRemoveActivity::class.java)
            .putExtra("extra_should_skip_first_condition", shouldSkipFirstCondition)
}
