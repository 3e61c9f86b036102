/*
 * The base for tab navigators. navigate shows the fragment stored under a tag in the main view
 * container and hides every other fragment the manager holds. When no fragment has that tag yet,
 * navigationFragment is read once and the result is added under the tag, so later calls reuse that
 * instance.
 */
package uz.torvilio.navigation.navigation.navigator

import androidx.annotation.IdRes
import androidx.annotation.NonNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import uz.torvilio.R

internal abstract class ScreenNavigator {

    abstract val navigationFragment: Fragment

    open fun navigate(
        fragmentManager: FragmentManager,
        @NonNull fragmentTag: String
    ) {
        // Fragments are hidden rather than removed, so the other tabs stay in the manager.
        val fragmentToShow = fragmentManager.findFragmentByTag(fragmentTag)

        if (fragmentToShow == null) {
            navigateToNewScreenInstance(fragmentManager, fragmentTag)
        } else {
            val fragmentTransaction = fragmentManager.beginTransaction()
            val fragments = fragmentManager.fragments

            for (fragment in fragments) {
                if (fragment == fragmentToShow) continue
                fragmentTransaction.hide(fragment)
            }

            fragmentTransaction.show(fragmentToShow)
            fragmentTransaction.commit()
        }
    }

    private fun navigateToNewScreenInstance(
        fragmentManager: FragmentManager,
        @NonNull tag: String
    ) {
        val fragmentTransaction = fragmentManager.beginTransaction()
        val fragments = fragmentManager.fragments

        for (fragment in fragments) {
            fragmentTransaction.hide(fragment)
        }

        // In each subclass shown, the getter builds a new fragment, so this read creates the
        // instance that is stored under the tag.
        fragmentTransaction.add(getContainerResId(), navigationFragment, tag)
        fragmentTransaction.commit()
    }

    @IdRes
    private fun getContainerResId() = R.id.activity_main_view_container
}
