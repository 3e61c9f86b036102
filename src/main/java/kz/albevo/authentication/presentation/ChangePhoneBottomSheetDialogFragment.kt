/*
 * Shows a bottom sheet that cannot be cancelled and offers either logging in or binding another
 * phone number, with the "phone_number" argument shown in its title. Dialog setup forces the sheet
 * expanded and installs a callback that snaps it back when dragged. All clicks pass through one
 * onClick handler. Login starts the auth screen for result with request code 101, and a successful
 * result presses back on the host activity. The change button shows the confirmation dialog and
 * then dismisses this one. Analytics events are sent on the first view and when login opens.
 */
package kz.albevo.authentication.presentation

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.authentication.R
import org.koin.android.ext.android.inject

/**
 * BottomSheet, предлагающий войти в аккаунт или привязать другой номер телефона.
 */
internal class ChangePhoneBottomSheetDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

    private val authRouter: AuthRouter by inject()
    private val confirmPhoneBottomSheetDialogRouter: ConfirmPhoneBottomSheetDialogRouter by inject()
    private val analyticsFacade: AnalyticsFacade by inject()

    private lateinit var loginButton: Button
    private lateinit var changePhoneButton: Button
    private lateinit var closeButton: ImageButton
    private lateinit var titleText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DefaultTransparentDialogTheme)
        // Blocks closing by back press or by a touch outside, so only the buttons and the login
        // result decide when the sheet goes away.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet view is only looked up once the dialog is shown. If the dialog is not a
        // BottomSheetDialog or the view is missing, no behavior is configured.
        dialog.setOnShowListener { dialogInterface ->
            (dialogInterface as? BottomSheetDialog)?.run {
                findViewById<FrameLayout>(R.id.design_bottom_sheet)
                    ?.let { bottomSheet ->
                        BottomSheetBehavior.from(bottomSheet).apply {
                            state = BottomSheetBehavior.STATE_EXPANDED
                            setBottomSheetCallback(getBottomSheetCallback(this))
                        }
                    }
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_change_phone, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        // A null state means a fresh show rather than a recreation after rotation, so the view
        // event is sent once per display.
        if (savedInstanceState == null) {
            analyticsFacade.sendEvent("auth_bind_phone_used_view")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result counts. Request 101 matches the code used in navigateToLogin,
        // and the back press on the host activity then closes the flow.
        if (resultCode != Activity.RESULT_OK) return
        // 101 - код запроса экрана входа
        if (requestCode == 101) {
            // Does nothing if activity is null.
            activity?.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_phone_confirmation_login_button -> navigateToLogin()
            R.id.dialog_change_phone_apply_button -> {
                // The confirmation dialog is shown on the activity's fragment manager rather than
                // this fragment's, so it stays up after this sheet is dismissed on the next line.
                confirmPhoneBottomSheetDialogRouter.createDialog().run {
                    show(activity!!.supportFragmentManager, tag)
                }
                dismiss()
            }
            R.id.layout_phone_confirmation_close_button -> dismiss()
        }
    }

    private fun initViews(view: View) {
        loginButton = view.findViewById(R.id.layout_phone_confirmation_login_button)
        loginButton.setOnClickListener(this)

        changePhoneButton = view.findViewById(R.id.dialog_change_phone_apply_button)
        changePhoneButton.setOnClickListener(this)

        closeButton = view.findViewById(R.id.layout_phone_confirmation_close_button)
        closeButton.setOnClickListener(this)

        titleText = view.findViewById(R.id.dialog_change_phone_title_text)

        setTitleText(arguments)
    }

    private fun getBottomSheetCallback(
        bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    ) = object : BottomSheetBehavior.BottomSheetCallback() {
        // Dragging is turned back into expanded at once, so a swipe never reaches a collapsed or
        // hidden state.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Не даём закрыть диалог свайпом
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    private fun navigateToLogin() {
        startActivityForResult(
            authRouter.createIntent(requireContext()),
            101
        )
        // The analytics event is sent after the login screen is launched and tags the source as
        // used_phone_screen.
        sendAuthOpenEvent("used_phone_screen")
    }

    private fun sendAuthOpenEvent(source: String) {
        val event = EventParameter("source", source)
        analyticsFacade.sendEvent("auth_open", event)
    }

    /**
     * Without arguments, the title keeps its layout text. Otherwise the phone number fills the
     * format string, and a missing key is formatted as null.
     */
    private fun setTitleText(arguments: Bundle?) {
        if (arguments == null) return
        titleText.text = String.format(
            getString(R.string.dialog_change_phone_title_text_fmt),
            arguments.getString("phone_number")
        )
    }
}
