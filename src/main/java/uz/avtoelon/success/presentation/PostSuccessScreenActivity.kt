/*
 * Shows the screen that follows posting or editing an advert. The advert source and a
 * SuccessScreenState are read from intent extras and passed as parameters when the presenter is
 * resolved from the Koin scope. The presenter then calls one of the show methods, and each one
 * sets the highlighted title and chooses which of the three buttons are visible. Button clicks go
 * back to the presenter, which decides when the activity finishes; only the second-stage path also
 * sets a result. The back button is ignored.
 */
package uz.avtoelon.success.presentation

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import kz.albevo.kolesadesign.text_view.RoundedBackgroundSpan
import kz.albevo.sdk.util.extension.getColorCompat
import kz.albevo.sdk.util.extension.view.hide
import kz.albevo.sdk.util.extension.view.show
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.success.domain.model.SuccessScreenState
import uz.avtoelon.success.presentation.model.SuccessScreenAdvertData
import uz.avtoelon.ui.BaseActivity

@Suppress("TooManyFunctions")
class PostSuccessScreenActivity : BaseActivity(), View.OnClickListener, KoinComponent,
    PostSuccessScreenContract.View {
    /**
     * Resolved lazily from the Koin scope on first use, which happens in onCreate. Resolution
     * fails if the success state extra is missing, because getSuccessScreenState throws.
     */
    private val presenter: PostSuccessScreenContract.Presenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(
            PostSuccessScreenContract.Presenter::class,
            parameters = ::getParametersOf
        )
    }

    private lateinit var titleTextView: TextView
    private lateinit var secondStagePostButton: Button
    private lateinit var showUserAdvertsButton: Button
    private lateinit var goUserAdvertsButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_success_screen)
        // This must run before attachView and start, because the show methods touch these lateinit
        // views and would throw UninitializedPropertyAccessException if the presenter called them
        // first.
        initViews()
        presenter.attachView(this)
        presenter.start(mIsFirstOpen)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view reference so the presenter does not keep calling a destroyed activity.
        presenter.detachView()
    }

    override fun onClick(v: View?) {
        // A null view matches no branch and does nothing. Both advert-list buttons share one
        // action, and this screen always passes false for isPackageApplied.
        when (v?.id) {
            secondStagePostButton.id -> presenter.onSecondStagePostButtonClicked()
            showUserAdvertsButton.id, goUserAdvertsButton.id -> presenter.onUserAdvertisementButtonClicked(false)
        }
    }

    override fun showSuccessOldEdit() {
        titleTextView.text = getHighlightedText(
            resources.getString(uz.avtoelon.R.string.activity_post_success_screen_edit_title_text)
        )

        goUserAdvertsButton.show()
        secondStagePostButton.hide()
        showUserAdvertsButton.hide()
    }

    override fun showSuccessOldPost() {
        titleTextView.text = getHighlightedText(
            resources.getString(uz.avtoelon.R.string.activity_post_success_screen_post_title_text)
        )

        goUserAdvertsButton.show()
        secondStagePostButton.hide()
        showUserAdvertsButton.hide()
    }

    override fun showDoubleStageFirstSuccessNewPost() {
        titleTextView.text = getHighlightedText(
            resources.getString(uz.avtoelon.R.string.activity_post_success_screen_post_title_text)
        )

        // In the first stage of a double-stage post, the user can either continue to the second
        // stage or view their adverts.
        showUserAdvertsButton.show()
        secondStagePostButton.show()
        goUserAdvertsButton.hide()
    }

    override fun showDoubleStageSecondSuccessNewPost() {
        titleTextView.text = getHighlightedText(
            resources.getString(uz.avtoelon.R.string.activity_post_success_screen_post_title_text)
        )

        showUserAdvertsButton.show()
        // With the second-stage button hidden, this button becomes the main action, so it is
        // restyled with a blue rounded background and white text.
        showUserAdvertsButton.background = ContextCompat.getDrawable(
            this,
            R.drawable.bg_any_button_blue_rounded_8x_ripple
        )
        showUserAdvertsButton.setTextColor(ContextCompat.getColor(this, R.color.app_white))
        secondStagePostButton.hide()
        goUserAdvertsButton.hide()
    }

    override fun showSuccessOneStageNewPost() {
        titleTextView.text = getHighlightedText(
            resources.getString(uz.avtoelon.R.string.activity_post_success_screen_post_title_text)
        )

        goUserAdvertsButton.show()
        secondStagePostButton.hide()
        showUserAdvertsButton.hide()
    }

    override fun showSuccessCabinetLimitPayPost() {
        titleTextView.text = getHighlightedText(
            resources.getString(uz.avtoelon.R.string.activity_post_success_screen_post_title_text)
        )

        goUserAdvertsButton.show()
        secondStagePostButton.hide()
        showUserAdvertsButton.hide()
    }

    override fun closeView() {
        finish()
    }

    override fun showUserAdvertisementsScreen() {
        // This only finishes the activity and opens no other screen from here.
        finish()
    }

    override fun showSecondStagePost() {
        // Result code 1 equals Activity.RESULT_FIRST_USER, so the calling screen can tell this
        // exit apart from a plain finish, which leaves RESULT_CANCELED.
        setResult(1)
        finish()
    }

    private fun initViews() {
        titleTextView = findViewById(R.id.activity_post_success_screen_title)

        secondStagePostButton =
            findViewById<Button>(R.id.activity_post_success_screen_second_stage_post_button)
                .apply { setOnClickListener(this@PostSuccessScreenActivity) }

        showUserAdvertsButton =
            findViewById<Button>(R.id.activity_post_success_screen_show_user_adverts_button)
                .apply { setOnClickListener(this@PostSuccessScreenActivity) }

        goUserAdvertsButton =
            findViewById<Button>(R.id.activity_post_success_screen_go_user_adverts_button)
                .apply { setOnClickListener(this@PostSuccessScreenActivity) }
    }

    private fun getParametersOf() = parametersOf(
        getPostAdvertSource(),
        getSuccessScreenState()
    )

    /**
     * A missing "source" extra falls back to EMPTY_SOURCE, so the presenter never receives null.
     */
    private fun getPostAdvertSource() = intent.getStringExtra("source") ?: EMPTY_SOURCE

    /**
     * Throws IllegalArgumentException when the extra is absent or is not a SuccessScreenState.
     */
    private fun getSuccessScreenState(): SuccessScreenState =
        when (val serializable =
            intent?.getSerializableExtra("success_screen_state")) {
            is SuccessScreenState -> serializable
            else -> throw IllegalArgumentException("SuccessScreenState can not be null")
        }

    /**
     * Puts firstWord into the title template, then finds the highlight phrase in the result,
     * ignoring case, and draws a rounded coloured background behind it. For example, a 6-character
     * phrase found at index 10 gets a span from 10 to 16.
     */
    private fun getHighlightedText(firstWord: String): CharSequence {
        val backgroundColor = getColorCompat(R.color.post_background_highlighted_yellow_primary)
        val foregroundColor = getColorCompat(R.color.text_primary)

        // The paddings are whole pixel sizes, while the corner radius keeps its fractional value.
        val horizontalPadding =
            resources.getDimensionPixelSize(kz.albevo.kolesadesign.R.dimen.padding_8x)
        val verticalPadding =
            resources.getDimensionPixelSize(kz.albevo.kolesadesign.R.dimen.padding_2x)
        val cornerRadius =
            resources.getDimension(kz.albevo.kolesadesign.R.dimen.corner_radius_8x)

        val textFmt = resources.getString(
            R.string.activity_post_success_screen_title_text_fmt,
            firstWord
        )
        val wordToSpan: String =
            resources.getString(R.string.activity_post_success_screen_title_highlight_text)
        val start = textFmt.indexOf(wordToSpan, 0, ignoreCase = true)
        val end = start + wordToSpan.length

        return SpannableString(textFmt).apply {
            val backgroundSpan = RoundedBackgroundSpan(
                backgroundColor,
                foregroundColor,
                horizontalPadding,
                verticalPadding,
                cornerRadius
            )
            // With the exclusive-exclusive flag, text inserted at either edge of the phrase is not
            // given the background.
            setSpan(backgroundSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Back is swallowed, so the user can leave only through the buttons.
     */
    override fun onBackPressed() {
        //no-op
    }
}
