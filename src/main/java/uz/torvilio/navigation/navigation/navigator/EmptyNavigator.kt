/*
 * A navigator whose screen is a new EmptyFragment each time the property is read.
 */
package uz.torvilio.navigation.navigation.navigator

import androidx.fragment.app.Fragment
import uz.torvilio.navigation.navigation.flow.EmptyFragment

internal class EmptyNavigator : ScreenNavigator() {

    override val navigationFragment: Fragment
        get() = EmptyFragment()
}
