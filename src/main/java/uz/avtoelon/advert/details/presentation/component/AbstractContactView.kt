/*
 * Base for contact panels: a LinearLayout whose subclasses are handed message and call controllers
 * through initView and apply the pro contact state through setProContact.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import uz.avtoelon.advert.details.presentation.CallViewController
import uz.avtoelon.advert.details.presentation.MessageViewController

abstract class AbstractContactView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * Receives the controllers the subclass uses to handle message and call actions.
     */
    abstract fun initView(messageViewController: MessageViewController, callViewController: CallViewController)

    abstract fun setProContact()
}
