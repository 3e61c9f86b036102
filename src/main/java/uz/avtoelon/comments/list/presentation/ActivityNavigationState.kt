/*
 * Describes a pending activity launch: the intent, the code passed to startActivityForResult, and
 * an optional fragment to launch it from.
 */
package uz.avtoelon.comments.list.presentation

import android.content.Intent
import uz.avtoelon.ui.fragment.BaseFragment

class ActivityNavigationState @JvmOverloads constructor(
        type: NavigationType = NavigationType.Activity,
        val intent: Intent,
        val resultCode: Int,
        val fragmentCallback: BaseFragment?) : NavigationState(type)
