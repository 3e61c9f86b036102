/*
 * Shows the screen that follows an applied package. On create it logs an analytics event, sets up
 * the toolbar and reads the advert id and the package from the intent. It then hands the package
 * to the presenter, attaches itself as the view and starts the presenter, which calls back into
 * showPackageActivated and showCommentsScreen. Both ways out of the screen, back and continue, set
 * RESULT_OK.
 */
package uz.avtoelon.aps.apsservicepack

import android.os.Bundle
import android.os.Parcelable
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView

import kz.albevo.sdk.util.LocaleHelper

import org.koin.android.ext.android.inject

import uz.avtoelon.R
import uz.avtoelon.aps.apsservicepack.analytics.CommentPostApsPackageAppliedAnalyticsFacade
import uz.avtoelon.ui.BaseActivity

/**
 * This value is used when the intent carries no ADVERT_ID extra.
 */
private const val DEFAULT_ADVERT_ID = -1L

class CommentPostApsPackageAppliedActivity : BaseActivity(), CommentPostApsPackageAppliedContract.View {

    private val presenter by inject<CommentPostApsPackageAppliedContract.Presenter>()

    private val commentPostApsPackageAppliedAnalyticsFacade by inject<CommentPostApsPackageAppliedAnalyticsFacade>()

    private lateinit var packageTitleViewStub: ViewStub
    private var advertId: Long? = null
    private var apsPackage: ApsPackage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment_post_aps_package_applied)
        commentPostApsPackageAppliedAnalyticsFacade.sendEventOnPostAdvertSuccessPopupViewShown()

        val toolbar = initToolbar(R.id.layout_toolbar)
        toolbar.setTitle(R.string.activity_post_aps_package_applied_title)

        packageTitleViewStub = findViewById(R.id.activity_post_aps_package_applied_propaganda_title_stub)
        findViewById<Button>(R.id.item_comment_aps_package_applied_continue_button).setOnClickListener {
            commentPostApsPackageAppliedAnalyticsFacade.sendEventOnBackToCommentClicked()
            presenter.onContinueButtonClicked()
        }
        advertId = intent.getLongExtra(ADVERT_ID, DEFAULT_ADVERT_ID)
        // The safe cast gives null if the extra is missing or is another type, and the presenter
        // then shows no package title.
        apsPackage = intent.getParcelableExtra<Parcelable>(APS_PACKAGE) as? ApsPackage
        // The package must be set before start(), because start reads it. The view must be
        // attached before start() so that its callbacks reach this activity.
        presenter.setApsPackage(apsPackage)
        presenter.attachView(this)
        presenter.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the view keeps the presenter from calling back into a destroyed activity.
        presenter.detachView()
    }

    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    override fun showPackageActivated(apsPackage: ApsPackage) {
        // A ViewStub can only be inflated once. A second call here would throw because the stub
        // has already been replaced in the layout.
        val appliedApsPackage = packageTitleViewStub.inflate().findViewById<TextView>(R.id.item_aps_package_applied_package_name)
        appliedApsPackage.text = getString(R.string.item_aps_package_applied_title_fmt, LocaleHelper.getLabel(apsPackage.apsPackDescription.title))
    }

    override fun showCommentsScreen() {
        // This sets the same result as a back press, so the caller sees both exits the same way.
        setResult(RESULT_OK)
        finish()
    }
}
