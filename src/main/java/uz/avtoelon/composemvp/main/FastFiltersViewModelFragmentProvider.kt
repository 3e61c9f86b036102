/*
 * Hands back the fragment it was given, as a producer for view-model lookups.
 */
package uz.avtoelon.composemvp.main

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

public class FastFiltersViewModelFragmentProvider(private val viewModel: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = (viewModel)
}
