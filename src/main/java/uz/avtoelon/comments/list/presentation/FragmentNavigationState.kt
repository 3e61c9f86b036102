/*
 * Describes a pending fragment replacement: the fragment, and the stackable flag passed to
 * replaceContent.
 */
package uz.avtoelon.comments.list.presentation

import uz.avtoelon.ui.fragment.BaseFragment

class FragmentNavigationState @JvmOverloads constructor(
    type: NavigationType = NavigationType.Fragment,
    val fragment: BaseFragment,
    val stackable: Boolean
) : NavigationState(type)
