/*
 * A toolbar that inflates a layout holding a category button, a category title and a post-advert
 * button, and sends taps on the two buttons to one settable listener. The show methods fade views
 * in from their current or zero alpha. Hiding the post-advert button fades it out and hides it
 * when the fade ends, while the category button and title are hidden at once. The text setters
 * skip the assignment when the shown text already equals the new text.
 */
package uz.avtoelon.advertlist.toolbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import uz.avtoelon.R
import uz.avtoelon.advertlist.toolbar.SearchToolbar.SearchToolbarClickListener
import uz.avtoelon.extensions.hide
import androidx.core.view.isVisible
import uz.avtoelon.extensions.show

/**
 * Length in milliseconds of every fade in and fade out.
 */
private const val DEFAULT_ANIMATION_DURATION = 250L

/**
 * Alpha values at the two ends of each fade.
 */
private const val TRANSPARENT = 0F
private const val NON_TRANSPARENT = 1F

class DefaultSearchToolbar
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : Toolbar(context, attrs, defStyle), SearchToolbar, View.OnClickListener {

    // Starts as null, and taps made while it is null are dropped.
    private var clickListener: SearchToolbarClickListener? = null
    // Because this toolbar is passed as root, the layout is attached to it and the call returns
    // the toolbar, so the lookups below search its new children.
    private val view = inflate(context, R.layout.layout_search_toolbar_view, this)

    private val categoryButton = view.findViewById<Button>(R.id.layout_search_toolbar_category_button)
    private val categoryTitleTextView = view.findViewById<TextView>(R.id.layout_search_toolbar_category_title_text_view)
    private val postAdvertButton = view.findViewById<Button>(R.id.layout_search_toolbar_new_advert_button)

    // Both buttons share this toolbar as click handler, and onClick tells them apart by id. The
    // title text view gets no handler.
    init {
        categoryButton.setOnClickListener(this)
        postAdvertButton.setOnClickListener(this)
    }

    override fun showPostAdvertButton() {
        showWithAnimation(postAdvertButton)
    }

    override fun hidePostAdvertButton() {
        hideWithAnimation(postAdvertButton)
    }

    override fun setCategoryButtonText(text: String) {
        if (categoryButton.text == text) {
            return
        }
        categoryButton.text = text
    }

    override fun setCategoryTitleText(text: String) {
        if (categoryTitleTextView.text == text) {
            return
        }
        categoryTitleTextView.text = text
    }

    override fun showCategoryButton() {
        showWithAnimation(categoryButton)
    }

    // Hides without a fade, unlike showCategoryButton, and does not cancel a fade-in that may
    // still be running.
    override fun hideCategoryButton() {
        categoryButton.hide()
    }

    override fun showCategoryTitleTextView() {
        showWithAnimation(categoryTitleTextView)
    }

    override fun hideCategoryTitleTextView() {
        categoryTitleTextView.hide()
    }

    override fun setClickListener(listener: SearchToolbarClickListener?) {
        clickListener = listener
    }

    // Passes null to Toolbar's setLogo(Drawable) to clear the logo. SearchToolbar's setLogo(Int)
    // is met by Toolbar's own resource overload.
    override fun removeLogo() {
        setLogo(null)
    }

    // A null view returns at once, and ids other than the two buttons are ignored.
    override fun onClick(v: View?) {
        val id = v?.id ?: return
        when (id) {
            R.id.layout_search_toolbar_category_button -> clickListener?.onCategoryButtonClicked()
            R.id.layout_search_toolbar_new_advert_button -> clickListener?.onPostAdvertButtonClicked()
        }
    }

    // Children added without layout params take their content's width and the toolbar's full
    // height.
    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun showWithAnimation(view: View) {
        // animate() returns the same animator for a view, so a running fade-out is cancelled.
        // The listener is cleared first, so its hide listener does not fire on cancel.
        view.animate().setListener(null).cancel()
        // A view that is already fully shown is left as is, so repeated calls do not restart the
        // fade.
        if (view.isVisible && view.alpha == NON_TRANSPARENT) {
            return
        }
        // A hidden view starts from alpha 0; one caught in a fade-out fades in from its alpha.
        if (!view.isVisible) view.alpha = TRANSPARENT
        view.show()

        // Setting a null listener here as well means the end of this fade-in can never run a hide
        // listener left over from a fade-out.
        view.animate()
            .alpha(NON_TRANSPARENT)
            .setListener(null)
            .setDuration(DEFAULT_ANIMATION_DURATION)
            .start()
    }

    // A view that is already hidden is left untouched. Otherwise the fade runs from its current
    // alpha, so a view halfway through a fade-in at 0.5 fades from 0.5 to 0 over 250 ms.
    private fun hideWithAnimation(view: View) {
        if (!view.isVisible) {
            return
        }
        view.animate().cancel()
        view.animate()
            .alpha(TRANSPARENT)
            .setDuration(DEFAULT_ANIMATION_DURATION)
            .setListener(object : AnimatorListenerAdapter() {

                // Runs when the fade reaches alpha 0 and also when it is cancelled, which is why
                // showWithAnimation clears this listener before cancelling.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    view.hide()
                }
            })
            .start()
    }
}
