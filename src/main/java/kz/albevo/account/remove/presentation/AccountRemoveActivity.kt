/*
 * Screen that shows a bulleted list from a string array, an agreement checkbox and a button that
 * opens a confirmation bottom sheet. onCreate inflates the layout, binds the views, builds the
 * list and then subscribes to the view model. The checkbox only reports changes to the view model.
 * Its checked-state LiveData drives both the checkbox display and whether the button is enabled. A
 * button press goes to the view model, whose event LiveData then shows the dialog.
 */
package kz.albevo.account.remove.presentation

import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableString
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import kz.albevo.account.remove.R
import kz.albevo.account.remove.extensions.addBulletSpan
import kz.albevo.account.remove.extensions.toStyledSpannable
import kz.albevo.account.remove.presentation.bottom_dialog.AccountRemoveBottomDialogRouter
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.compose.kolesadesign.checkbox.TextCheckboxView
import kz.albevo.compose.kolesadesign.checkbox.model.CheckboxState
import kz.albevo.kolesadesign.buttons.ProgressButton
import kz.albevo.kolesadesign.utils.setTextColorRes
import kz.albevo.sdk.util.locale.presentation.LocalizedActivity

import org.koin.androidx.viewmodel.ext.android.stateViewModel

class AccountRemoveActivity : LocalizedActivity() {

    private val accountRemoveViewModel: AccountRemoveViewModel by stateViewModel()

    private lateinit var toolbar: Toolbar
    private lateinit var textCheckBox: TextCheckboxView
    private lateinit var progressButton: ProgressButton
    private lateinit var unorderedListContainer: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_account_remove)

        // initViews must run before observeViewModel, because the observers use the lateinit
        // progressButton and textCheckBox.
        initViews()
        setupToolbar()
        // If the extra is absent it defaults to false, and every array item is shown.
        setupBulletList(intent.getBooleanExtra("extra_should_skip_first_condition", false))
        observeViewModel(viewModel = accountRemoveViewModel)
    }

    private fun initViews() {
        textCheckBox = findViewById(
            R.id.activity_account_remove_agreement_checkbox
        )
        textCheckBox.apply {
            // The box is not toggled here. Its displayed state comes back through
            // isCheckBoxCheckedLiveData.
            setOnValueChangeCallback {
                accountRemoveViewModel.onCheckBoxClicked(it)
            }
        }
        progressButton = findViewById(
            R.id.activity_account_remove_account_remove_button
        )

        progressButton.apply {
            // The button starts disabled and is enabled only once the LiveData reports the box as
            // checked.
            isEnabled = false
            setOnClickListener {
                accountRemoveViewModel.onConfirmationButtonClicked()
            }
        }
    }

    private fun observeViewModel(viewModel: AccountRemoveViewModel) {
        with(viewModel) {
            // Keeps the button's enabled flag and the checkbox state in step with one value.
            isCheckBoxCheckedLiveData.observe(this@AccountRemoveActivity) { isChecked ->
                progressButton.isEnabled = isChecked
                textCheckBox.apply {
                    setCheckboxState(
                        if (isChecked) CheckboxState.Checked() else CheckboxState.Unchecked()
                    )
                }
            }

            openConfirmationDialogLiveData.observeOnce(this@AccountRemoveActivity) {
                showDialog()
            }
        }
    }

    private fun setupToolbar() {
        // A missing toolbar id fails fast with a NotFoundException instead of a later null access.
        toolbar = findViewById<Toolbar>(R.id.activity_account_remove_toolbar)
            ?: throw Resources.NotFoundException("Toolbar not found")

        with(toolbar) {
            title = getString(R.string.activity_account_remove_account_removing)
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    /**
     * Each kept item becomes a TextView with styled, bulleted text, appended in array order.
     */
    private fun setupBulletList(shouldSkipFirstCondition: Boolean) {
        unorderedListContainer = findViewById(R.id.unordered_list_container)

        resources.getStringArray(R.array.activity_account_remove_things_to_be_removed)
            .forEachIndexed { index, string ->
                if (index != 0 || !shouldSkipFirstCondition) {
                    unorderedListContainer.addView(
                        createTextView(
                            spannable = string.toStyledSpannable(this).addBulletSpan(this)
                        ),
                        receiveLayoutParams(
                            unorderedListContainer,
                            if (shouldSkipFirstCondition) index - 1 else index
                        )
                    )
                }
            }
    }

    private fun createTextView(spannable: SpannableString): TextView {
        return TextView(this).apply {
            setTextColorRes(kz.albevo.kolesadesign.R.color.text_primary)
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(kz.albevo.kolesadesign.R.dimen.text_size_16x)
            )
            text = spannable
        }
    }

    /**
     * Rows are full width and wrap their height. Every row except index 0 gets a margin_4x top
     * margin between rows.
     */
    private fun receiveLayoutParams(
        container: LinearLayout,
        index: Int
    ): LinearLayout.LayoutParams {
        val padding = container.resources.getDimensionPixelSize(kz.albevo.kolesadesign.R.dimen.margin_4x)

        return LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            if (index != 0) {
                setMargins(0, padding, 0, 0)
            } else {
                setMargins(0, 0, 0, 0)
            }
        }
    }

    private fun showDialog() {
        // The sheet is shown on supportFragmentManager with no tag.
        val dialog = AccountRemoveBottomDialogRouter().createFragment()

        dialog.show(supportFragmentManager, null)
    }
}
