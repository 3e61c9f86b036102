/*
 * Extensions that act on the receiver view right away, covering visibility, padding, keyboard,
 * inflation, compound drawables, HTML and link text, and touch scrolling. The only state they
 * leave behind is what they install on the view: an animation listener, a text watcher, link spans
 * with a movement method, or a touch listener.
 */
package kz.albevo.sdk.util.extension.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import kz.albevo.sdk.util.domain.model.Padding
import kz.albevo.sdk.util.extension.fromHtml

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // INVISIBLE keeps the view's layout space, unlike gone.
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Visible or gone.
 */
fun View.setVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

/**
 * True only for VISIBLE, so both INVISIBLE and GONE read as false. Ancestors are not checked.
 */
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

/**
 * A null side keeps its current padding, so a Padding with only top set changes only the top.
 */
fun View.setPadding(padding: Padding) = setPadding(
    padding.left ?: paddingLeft,
    padding.top ?: paddingTop,
    padding.right ?: paddingRight,
    padding.bottom ?: paddingBottom
)

fun View.setBackground(@DrawableRes resource: Int) = setBackgroundResource(resource)

/**
 * Does nothing when the parent is not a View, as for a window's root view.
 */
fun View.setParentViewBackgroundColor(color: Int) {
    (parent as? View)?.setBackgroundColor(color)
}

fun View.animateWith(@AnimRes animationRes: Int, onAnimationEnd: () -> Unit = {}) {
    val animation = AnimationUtils.loadAnimation(context, animationRes)
    // onAnimationEnd defaults to doing nothing.
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) = Unit
        override fun onAnimationRepeat(animation: Animation?) = Unit
        override fun onAnimationEnd(animation: Animation?) = onAnimationEnd()
    })
    startAnimation(animation)
}

fun View.showKeyboard() {
    // Focus comes first so the input method has this view as its target.
    requestFocus()
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses the window token, so the keyboard is hidden for the whole window whichever view holds
    // focus.
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun Fragment.showKeyboard(view: View) = view.showKeyboard()

val ViewGroup.childViews: List<View>
    /**
     * Java sees this getter as childViewsOf, because getChildViews below would otherwise have the
     * same JVM signature.
     */
    @JvmName("childViewsOf")
    get() = (0 until childCount).map { getChildAt(it) }

fun ViewGroup.getChildViews(): List<View> = childViews

/**
 * With attachToRoot false, the layout gets this group's layout params without being added. With
 * true, LayoutInflater returns the group itself rather than the inflated child.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

fun ViewGroup.inflateToRoot(@LayoutRes layoutRes: Int) {
    inflate(layoutRes, true)
}

/**
 * Scrolls so that the focused descendant is on screen.
 */
fun ViewGroup.scrollToFocusedChild() {
    val focused = findFocus() ?: return
    val rect = Rect()
    // The rect is in the focused view's own coordinates, which is what requestRectangleOnScreen
    // expects. false lets parents scroll smoothly rather than jump.
    focused.getDrawingRect(rect)
    focused.requestRectangleOnScreen(rect, false)
}

fun TextView.clear() {
    text = ""
}

fun TextView.setMaxLength(length: Int) {
    // Replaces every existing filter with the single length filter.
    filters = arrayOf(InputFilter.LengthFilter(length))
}

/**
 * Relative drawables follow layout direction, so start is left in left-to-right layouts and right
 * in right-to-left ones. Passing 0 clears the other sides.
 */
fun TextView.setDrawableStart(@DrawableRes drawableRes: Int) =
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0)

fun TextView.setDrawableEnd(@DrawableRes drawableRes: Int) =
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableRes, 0)

fun TextView.hideDrawables() = setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)

/**
 * Shows [text] as HTML with its links clickable.
 */
fun TextView.setHtmlText(text: String?) {
    setHtmlTextWithoutLinkify(text)
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Shows [text] as HTML; a click on one of its links calls [onLinkClick] with the link's url.
 */
fun TextView.setHtmlText(text: String?, onLinkClick: (String) -> Unit) {
    // A null text gives an empty spannable.
    val spannable = SpannableString(text?.fromHtml() ?: "")
    // Each URLSpan is swapped for a ClickableSpan over the same range. Its url is captured by the
    // new span, so clicks reach onLinkClick instead of the default link handler.
    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        spannable.removeSpan(span)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onLinkClick(span.url)
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.text = spannable
    // Without a movement method, no span in the text receives clicks.
    movementMethod = LinkMovementMethod.getInstance()
}

fun TextView.setHtmlTextWithoutLinkify(text: String?) {
    this.text = text?.fromHtml()
}

/**
 * Shows [fullText] with its part [urlText] as a link to [url]; a click calls [onUrlClick].
 */
fun TextView.setUrlSpannable(fullText: String, urlText: String, url: String, onUrlClick: (String) -> Unit) {
    val spannable = SpannableString(fullText)
    // Only the first occurrence becomes a link. If urlText is absent, the text is shown plain.
    val start = fullText.indexOf(urlText)
    if (start >= 0) {
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onUrlClick(url)
        }, start, start + urlText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spannable
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Calls [onTextChanged] with the new text after each change.
 */
fun TextView.setOnTextChanged(onTextChanged: (String) -> Unit) {
    // Each call adds another watcher; earlier ones stay attached.
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        // A null Editable is reported as an empty string.
        override fun afterTextChanged(s: Editable?) = onTextChanged(s?.toString().orEmpty())
    })
}

fun EditText.placeCursorToEnd() {
    setSelection(text?.length ?: 0)
}

/**
 * Lets a multi-line field scroll its own text inside a scrolling parent.
 */
@SuppressLint("ClickableViewAccessibility")
fun EditText.enableTextScrollInScrollView() {
    setOnTouchListener { view, event ->
        if (view.canScrollVertically(1) || view.canScrollVertically(-1)) {
            view.parent.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
        }
        // Returning false lets the field still handle the touch itself.
        false
    }
}

fun EditText.disableTextScrollInScrollView() {
    // Clears any touch listener, including ones not set by enableTextScrollInScrollView.
    setOnTouchListener(null)
}
