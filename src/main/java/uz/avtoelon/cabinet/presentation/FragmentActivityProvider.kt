/*
 * Returns the activity hosting the wrapped fragment at call time.
 */
package uz.avtoelon.cabinet.presentation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class FragmentActivityProvider(
    private val fragment: Fragment
) : () -> FragmentActivity {

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached.
     */
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
