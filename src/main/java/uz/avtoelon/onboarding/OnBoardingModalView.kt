/*
 * Builds a vertical modal card from a layout resource, holding a title and a single button whose
 * press is forwarded to an optional close listener. The constructor inflates the layout into the
 * view itself and looks up both children there, so the setters only change their text and can be
 * called in any order after construction.
 */
package uz.avtoelon.onboarding

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import kz.albevo.sdk.util.extension.view.setBackground
import uz.avtoelon.R

internal class OnBoardingModalView : LinearLayout {

    private val title: TextView
    private val nextButton: Button

    constructor(context: Context) : super(context) {
        // Because this view is passed as the root, the layout is attached to it and the returned
        // view is this LinearLayout, so findViewById searches its new children.
        val rootView = inflate(
            context,
            R.layout.layout_onboarding_modal_view,
            this
        )
        this.orientation = VERTICAL
        this.setBackground(R.drawable.bg_onboarding_modal_view)
        this.title = rootView.findViewById(R.id.layout_onboarding_modal_view_title)
        this.nextButton = rootView.findViewById(R.id.layout_onboarding_modal_view_button)
    }

    fun setTitle(title: String?) {
        this.title.text = title
    }

    fun setButtonText(text: String?) {
        this.nextButton.text = text
    }

    /**
     * Each call replaces the button's earlier click handler; a null listener still leaves a
     * handler installed that does nothing when pressed.
     */
    fun setOnCloseClickListener(onBoardingTooltipCloseListener: OnBoardingTooltipCloseListener?) {
        this.nextButton.setOnClickListener {
            onBoardingTooltipCloseListener?.onClose()
        }
    }
}
