/*
 * Renders a permission prompt from its own layout, with a title, body, accept button, close button
 * and decorative image. Fragment arguments supply the texts and image resource. The dialog theme
 * given to setStyle names a style for each view, and text size, color, background and icon are
 * read from those styles with fallback resources. onViewCreated wires the accept and close buttons
 * to the listener's positive and negative callbacks, then applies styles and data. The listener is
 * the host activity and is cleared on detach, so clicks after that do nothing.
 */
package kz.albevo.permissions.dialog.styled

import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import kz.albevo.permissions.R
import kz.albevo.permissions.dialog.PermissionDialog
import kz.albevo.permissions.dialog.PermissionDialogListener
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.getViewById

/**
 * These values match the literal keys the factory writes and the dialogs read, so all of them must
 * change together.
 */
const val TITLE_KEY = "title"
const val TEXT_KEY = "text"

const val BTN_TITLE_KEY = "btn_title"
const val NEGATIVE_BTN_TITLE_KEY = "negative_btn_title"

const val IMAGE_RES_KEY = "imageRes"

private const val NO_RES_STRING = ""
/**
 * Marks an absent int argument; a real value of -1 would also be read as absent.
 */
private const val NO_RES_ID = -1

private const val TITLE_STYLE = "titleStyle"
private const val TEXT_STYLE = "textStyle"
private const val ACCEPT_BUTTON_STYLE = "acceptButtonStyle"
private const val CLOSE_BUTTON_STYLE = "closeButtonStyle"

private val TAG: String = Logger.makeLogTag("StyledPermissionDialog")

internal class StyledPermissionDialog : DialogFragment(), PermissionDialog {

    private var dialogListener: PermissionDialogListener? = null

    private val acceptButton by getViewById<Button>(R.id.styled_permission_dialog_accept_button)
    private val closeButton by getViewById<ImageButton>(R.id.styled_permission_dialog_close_button)
    private val titleView by getViewById<TextView>(R.id.styled_permission_dialog_title_view)
    private val bodyView by getViewById<TextView>(R.id.styled_permission_dialog_body_view)
    private val decorateView by getViewById<ImageView>(R.id.styled_permission_dialog_decorate_image)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        dialogListener = context as? PermissionDialogListener
                ?: throw IllegalArgumentException("Activity should implement PermissionDialogListener")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the DialogFragment attaches the returned view to its
        // dialog itself.
        return inflater.inflate(R.layout.styled_permission_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        acceptButton.setOnClickListener { dialogListener?.onPositiveButtonClicked(this) }
        closeButton.setOnClickListener { dialogListener?.onNegativeButtonClicked(this) }
        // Runs after inflation, so every looked-up view exists; a close click reports a negative
        // answer just as an accept click reports a positive one.
        setupDialogStyle()
        setupDialogData()
    }

    private fun setupDialogData() {
        // Each absent argument leaves the layout's own text or image in place instead of clearing
        // it.
        getStringArg("title")?.let { titleView.text = it }
        getStringArg("text")?.let { bodyView.text = it }
        getStringArg("btn_title")?.let { acceptButton.text = it }
        getIntArg("imageRes")?.let { decorateView.setImageResource(it) }
    }

    private fun setupDialogStyle() {
        // Without an attached context no styles can be resolved, so the views keep their layout
        // defaults.
        val tempContext = context ?: return
        // Reads the styles configured by the dialog theme passed to setStyle()
        val attr = tempContext.obtainStyledAttributes(theme, R.styleable.StyleablePermissionDialog)
        // Each attribute must point to a style resource. When the theme lacks it, the view is left
        // unstyled and an error is logged; otherwise the style's values are applied, with the
        // listed dimen, color and drawable as fallbacks.
        val titleStyle = attr.getStyleableRes(R.styleable.StyleablePermissionDialog_titleStyle)
        if (titleStyle != null) setupTextView(tempContext, titleView, titleStyle,
                R.dimen.permission_text_large_size, R.color.styled_permission_dialog_title)
        else logAttributeError("titleStyle")
        val textStyle = attr.getStyleableRes(R.styleable.StyleablePermissionDialog_textStyle)
        if (textStyle != null) setupTextView(tempContext, bodyView, textStyle,
                R.dimen.permission_body_text_size, R.color.styled_permission_dialog_text)
        else logAttributeError("textStyle")
        val acceptButtonStyle = attr.getStyleableRes(R.styleable.StyleablePermissionDialog_acceptButtonStyle)
        if (acceptButtonStyle != null) setupButton(tempContext, acceptButton, acceptButtonStyle,
                R.dimen.permission_button_text_size, R.color.styled_permission_dialog_text,
                R.drawable.bg_permission_dialog_rounded_button)
        else logAttributeError("acceptButtonStyle")
        val closeButtonStyle = attr.getStyleableRes(R.styleable.StyleablePermissionDialog_closeButtonStyle)
        if (closeButtonStyle != null) setupCloseButton(tempContext, closeButton, closeButtonStyle,
                R.drawable.ic_permission_dialog_close_button)
        else logAttributeError("closeButtonStyle")
        // Recycled only after all four lookups, since every one of them reads from this array.
        attr.recycle()
    }

    override fun onDetach() {
        super.onDetach()
        this.dialogListener = null
    }

    override fun showDialog(isCancelable: Boolean, fragmentManager: FragmentManager, tag: String) {
        // Cancelability is set before show so it applies to the dialog that show creates.
        setCancelable(isCancelable)
        show(fragmentManager, tag)
    }

    override fun dismissDialog() = dismiss()

    private fun setupTextView(
            tempContext: Context,
            textView: TextView,
            styleId: Int,
            defTextSize: Int,
            defTextColor: Int
    ) {
        val attr = tempContext.obtainStyledAttributes(styleId, R.styleable.StyleableDialogTextView)
        // Both the fallback and the styled size are in pixels; for example, 16sp at a scale factor
        // of 2 gives 32.
        val defSize = tempContext.resources.getDimension(defTextSize)
        val textSize = attr.getDimension(R.styleable.StyleableDialogTextView_textSize, defSize)
        val defColor = ContextCompat.getColor(tempContext, defTextColor)
        val textColor = attr.getColor(R.styleable.StyleableDialogTextView_textColor, defColor)
        // COMPLEX_UNIT_PX keeps that pixel value as it is; the default sp unit would scale it
        // again, turning 32 into 64 at the same factor.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        textView.setTextColor(textColor)
        attr.recycle()
    }

    private fun setupButton(
            tempContext: Context,
            button: Button,
            styleId: Int,
            defTextSize: Int,
            defTextColor: Int,
            defBackground: Int
    ) {
        // A Button is a TextView, so its text goes through the same styling path before the
        // background is read from a separate styleable.
        setupTextView(tempContext, button, styleId, defTextSize, defTextColor)
        val attr = tempContext.obtainStyledAttributes(styleId, R.styleable.StyleableDialogButton)
        // When the style names no background, defBackground is used.
        val backgroundRes = attr.getResourceId(R.styleable.StyleableDialogButton_background, defBackground)
        button.setBackgroundResource(backgroundRes)
        attr.recycle()
    }

    private fun setupCloseButton(tempContext: Context, button: ImageButton, styleId: Int, defImageRes: Int) {
        val attr = tempContext.obtainStyledAttributes(styleId, R.styleable.StyleableDialogImageButton)
        // For the close button only the icon is styled; a style without an image falls back to
        // defImageRes.
        val imageRes = attr.getResourceId(R.styleable.StyleableDialogImageButton_imageResource, defImageRes)
        button.setImageResource(imageRes)
        attr.recycle()
    }

    // getResourceId returns View.NO_ID (-1) for an undefined attribute, and this maps it to null
    // so callers can log the gap.
    private fun TypedArray.getStyleableRes(attr: Int): Int? =
            getResourceId(attr, View.NO_ID).takeIf { it != View.NO_ID }

    private fun getStringArg(key: String): String? {
        // A missing key and a null value both return the empty default, so both are logged and
        // give null. With no arguments bundle, nothing is logged.
        val value = arguments?.getString(key, "") ?: return null
        return value.takeIf { it != "" }.also {
            if (it == null) Logger.e(TAG, "Can not resolve argument with key = $key in bundle = $arguments")
        }
    }

    private fun getIntArg(key: String): Int? {
        val args = arguments ?: return null
        // For example, a bundle without imageRes returns -1, which becomes null and is logged,
        // leaving the layout's image unchanged.
        return args.getInt(key, -1).takeIf { it != -1 }.also {
            if (it == null) Logger.e(TAG, "Can not resolve argument with key = $key in bundle = $arguments")
        }
    }

    private fun logAttributeError(attribute: String) {
        Logger.e(TAG, "Can not resolve attribute = $attribute\nYou must inherit from style - StyleablePermissionDialog")
    }

}
