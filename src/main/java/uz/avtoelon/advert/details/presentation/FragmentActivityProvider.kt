package uz.avtoelon.advert.details.presentation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Supplies the host activity of the fragment, used as the owner of shared view models.
 */
class FragmentActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {

  /**
   * Throws IllegalStateException if the fragment is not attached to an activity when called.
   */
  override fun invoke(): FragmentActivity = fragment.requireActivity()
}
