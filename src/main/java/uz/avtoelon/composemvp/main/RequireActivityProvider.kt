/*
 * Returns the held fragment's activity at call time. requireActivity throws IllegalStateException
 * if the fragment is not attached.
 */
package uz.avtoelon.composemvp.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.functions.Function0

public class RequireActivityProvider(private val fragment: Fragment) : Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
