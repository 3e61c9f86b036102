/*
 * Shows a Compose success screen after a paid package is applied to a posted or edited advert,
 * acting as the view for a Koin-injected presenter. The presenter is built from the source and
 * screen state in the launching intent. It is attached in onCreate, detached in onDestroy, and
 * calls showAdvertisement to render the advert. The presenter's navigation callbacks both finish
 * the activity, and back presses are ignored.
 */
package uz.avtoelon.success.presentation

import android.os.Bundle
import androidx.activity.compose.setContent
import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme
import kz.albevo.sdk.util.LocaleHelper
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import uz.avtoelon.R
import uz.avtoelon.payment.domain.PaidPackageIconProvider
import uz.avtoelon.success.domain.model.SuccessScreenState
import uz.avtoelon.success.presentation.compose.PostPackageAppliedSuccessScreen
import uz.avtoelon.success.presentation.model.SuccessScreenAdvertData
import uz.avtoelon.ui.BaseActivity
import java.util.Locale

internal class PostPackageAppliedSuccessScreenActivity : BaseActivity(), KoinComponent, PostSuccessScreenContract.View {

    /**
     * The lambda runs on first access and reads intent extras, so a missing screen state makes
     * that first access throw.
     */
    private val presenter: PostSuccessScreenContract.Presenter by inject {
        getParametersOf()
    }

    private val paidPackageIconProvider: PaidPackageIconProvider by inject(named("paid_package_large_icon_provider"))

    /**
     * Read once when the activity is constructed, and used only to choose the no-photo drawable.
     */
    private val locale: Locale = LocaleHelper.getInstance().locale

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter.attachView(this)
        presenter.start(mIsFirstOpen)
    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.detachView()
    }

    override fun showAdvertisement(successAdvert: SuccessScreenAdvertData) {
        // Both titles use one format string, filled with either the edit wording or the post
        // wording.
        val title = if (successAdvert.isEdit) getEditAdvertTitle() else getPostAdvertTitle()
        // The name in the advert data wins and the intent extra is only a fallback. If both are
        // null, no package icon is passed to the screen.
        val appliedPaidPackageName = getAppliedPaidPackageName(successAdvert.appliedPaidPackageName)

        setContent {
            TorvilioMaterialTheme {
                PostPackageAppliedSuccessScreen(
                    titleText = title,
                    highlightedTitleText = resources.getString(R.string.activity_post_success_screen_title_highlight_text),
                    appliedPackageIcon = appliedPaidPackageName?.let { paidPackageIconProvider.getPaidPackageIcon(it) },
                    advertImageNoPhotoDrawable = getAdvertImageNoPhotoDrawable(),
                    advertImagePath = successAdvert.photoPath,
                    carPriceText = successAdvert.price,
                    carTitleText = successAdvert.title,
                    onGoToCabinetButtonClick = { presenter.onUserAdvertisementButtonClicked(true) }
                )
            }
        }
    }

    /**
     * Going to the user's adverts simply closes this screen.
     */
    override fun showUserAdvertisementsScreen() {
        finish()
    }

    /**
     * Empty body swallows back presses, so leaving goes through the presenter's callbacks instead.
     */
    public override fun onBackPressed() {
    }

    override fun closeView() {
        finish()
    }

    private fun getEditAdvertTitle(): String {
        return String.format(
            resources.getString(R.string.activity_post_package_applied_success_screen_title_text_fmt),
                resources.getString(R.string.activity_post_success_screen_edit_title_text)
        )
    }

    private fun getPostAdvertTitle(): String {
        return String.format(
            resources.getString(R.string.activity_post_package_applied_success_screen_title_text_fmt),
                resources.getString(R.string.activity_post_success_screen_post_title_text)
        )
    }

    /**
     * The Uzbek locale gets its own no-photo image; every other locale uses the default one.
     */
    private fun getAdvertImageNoPhotoDrawable(): Int {
        return if (locale == LocaleHelper.LOCALE_UZ)
            R.drawable.ic_success_no_photo_uz
        else
            R.drawable.ic_success_no_photo
    }

    /**
     * Koin receives these positionally: source first, state second.
     */
    private fun getParametersOf() = parametersOf(getPostAdvertSource(), getSuccessScreenState())

    private fun getPostAdvertSource(): String {
        // A missing source extra becomes EMPTY_SOURCE, which happens when the router was given a
        // null source.
        return intent.getStringExtra(POST_ADVERT_SOURCE_KEY) ?: EMPTY_SOURCE
    }

    /**
     * Throws IllegalArgumentException when the extra is absent or not a SuccessScreenState,
     * because the presenter cannot be built without it.
     */
    private fun getSuccessScreenState(): SuccessScreenState {
        val state = intent?.getSerializableExtra(SCREEN_STATE_KEY) as? SuccessScreenState
        return state ?: throw IllegalArgumentException("SuccessScreenState can not be null")
    }

    private fun getAppliedPaidPackageName(appliedPaidPackageName: String?): String? {
        return appliedPaidPackageName ?: intent?.getStringExtra(APPLIED_PAID_PACKAGE_NAME)
    }
}
