/*
 * Shows a bottom sheet whose title, description, button texts and title icon all come from the
 * fragment arguments. onViewCreated binds the views and click handlers first and only then fills
 * them, so the lateinit fields are set before initValues reads them. The primary button reports to
 * the listener and dismisses, while the close icon and secondary button only dismiss. Every
 * dismissal, however it happens, ends in onDismiss, which notifies the listener.
 */
package kz.albevo.kolesadesign.dialog.info_bottom_dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.utils.base.ExpandedBottomSheetDialogFragment
import kz.albevo.sdk.util.extension.view.show

/**
 * Данные для отображения берутся из аргументов фрагмента
 *
 * @property [listener] слушатель действий в диалоге
 * @property [titleTextView] заголовок
 * @property [descriptionTextView] описание
 * @property [primaryButton] основная кнопка
 * @property [secondaryButton] фейк кнопка для закрытия диалога
 * @property [closeImageButton] кнопка для закрытия диалога
 */
class InfoBottomDialog : ExpandedBottomSheetDialogFragment() {

    private lateinit var titleTextView: TextView
    private lateinit var descriptionTextView: TextView
    private lateinit var primaryButton: Button
    private lateinit var secondaryButton: TextView
    private lateinit var closeImageButton: ImageButton

    private var listener: InfoBottomDialogActionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before the dialog is built, so the transparent theme applies to it.
        setStyle(STYLE_NORMAL, R.style.DefaultTransparentDialogTheme)
        // Back press and taps outside the sheet dismiss it, and these dismissals also reach
        // onDismiss.
        isCancelable = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        initValues()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // A primary click therefore produces onInfoBottomDialogPrimaryButtonClick followed by
        // onDialogDismiss.
        listener?.onDialogDismiss()
    }

    private fun initViews(view: View) {
        closeImageButton = view.findViewById(R.id.dialog_info_close_image_button)
        primaryButton = view.findViewById(R.id.dialog_info_primary_button)
        titleTextView = view.findViewById(R.id.dialog_info_title_text_view)
        descriptionTextView = view.findViewById(R.id.dialog_info_description_text_view)
        secondaryButton = view.findViewById(R.id.dialog_info_secondary_button)

        closeImageButton.setOnClickListener { dismiss() }

        primaryButton.setOnClickListener {
            listener?.onInfoBottomDialogPrimaryButtonClick()

            dismiss()
        }
        secondaryButton.setOnClickListener { dismiss() }
    }

    private fun initValues() {
        // A missing key or missing arguments give null, which the TextView shows as empty.
        titleTextView.text = arguments?.getString("info_title")
        descriptionTextView.text = arguments?.getString("info_description")
        primaryButton.text = arguments?.getString("info_primary_button_text")

        // The secondary button is made visible only when its text is supplied.
        arguments?.getString("info_secondary_button_text")?.let {
            secondaryButton.show()
            secondaryButton.text = it
        }

        // getInt returns 0 for an absent key, so without an icon this passes 0, meaning no start
        // drawable. The let skips only when arguments is null.
        arguments?.getInt("info_title_drawable_key")?.let(::setTitleDrawableStart)
    }

    private fun setTitleDrawableStart(drawableRes: Int) {
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
    }

    /**
     * With no listener, clicks and dismissal still work but report nothing.
     */
    fun setInfoBottomDialogActionListener(listener: InfoBottomDialogActionListener) {
        this.listener = listener
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, InfoBottomDialog::class.java.simpleName)
    }
}
