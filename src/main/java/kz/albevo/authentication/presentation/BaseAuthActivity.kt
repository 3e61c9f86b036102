package kz.albevo.authentication.presentation

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the sign-in and account settings screens; the layout given is set as content when the
 * activity is created.
 */
abstract class BaseAuthActivity @JvmOverloads constructor(
    @LayoutRes contentLayoutId: Int = 0
) : AppCompatActivity(contentLayoutId)
