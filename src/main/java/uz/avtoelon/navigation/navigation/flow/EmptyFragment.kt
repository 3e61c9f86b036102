/*
 * Blank placeholder fragment used when a screen type has no mapping.
 */
package uz.avtoelon.navigation.navigation.flow

import uz.avtoelon.ui.fragment.BaseFragment

internal class EmptyFragment : BaseFragment()
