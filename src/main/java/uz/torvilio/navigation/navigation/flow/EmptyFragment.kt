/*
 * Blank BaseFragment that FlowFragment shows when a tab screen matches no known type.
 */
package uz.torvilio.navigation.navigation.flow

import uz.torvilio.ui.fragment.BaseFragment

class EmptyFragment : BaseFragment()
