/*
 * Base for the bottom tab navigators: each tab's fragment is kept alive in the activity container
 * under its tag and switched by hide and show. Subclasses only supply the fragment to create the
 * first time.
 */
package uz.avtoelon.navigation.navigation.navigator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import uz.avtoelon.R
import uz.avtoelon.ui.fragment.BaseFragment

abstract class ScreenNavigator {

    /**
     * Shows the fragment with [fragmentTag], hiding all others; creates it if it does not exist yet.
     */
    open fun navigate(fragmentManager: FragmentManager, fragmentTag: String) {
        val fragment: Fragment? = fragmentManager.findFragmentByTag(fragmentTag)

        if (fragment == null) {
            navigateToNewScreenInstance(fragmentManager, fragmentTag)
            return
        }

        val transaction = fragmentManager.beginTransaction()

        fragmentManager.fragments.forEach { otherFragment ->
            if (otherFragment != fragment) {
                transaction.hide(otherFragment)
            }
        }

        // commitNow applies the change synchronously, so the fragment is already shown when
        // onActiveFragmentResumed runs; hiding a FlowFragment also pauses its flow actions.
        transaction.show(fragment).commitNow()

        (fragment as? BaseFragment)?.onActiveFragmentResumed()
    }

    private fun navigateToNewScreenInstance(fragmentManager: FragmentManager, tag: String) {
        val navigationFragment = getNavigationFragment()

        fragmentManager.beginTransaction().apply {
            fragmentManager.fragments.forEach { existingFragment ->
                hide(existingFragment)
            }

            // The tag lets later navigate calls find this instance instead of creating another.
            add(getContainerResId(), navigationFragment, tag)
        }.commitNow()

        (navigationFragment as? BaseFragment)?.onActiveFragmentResumed()
    }

    private fun getContainerResId(): Int = R.id.activity_main_view_container

    abstract fun getNavigationFragment(): Fragment
}
