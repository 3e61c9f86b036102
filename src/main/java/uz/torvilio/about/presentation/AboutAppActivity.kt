/*
 * Shows the about-app screen: a version line and five rows whose clicks go, by view id, to
 * AboutAppViewModel, which answers with an AboutAppNavigation event. navigateTo turns each event
 * into an action: it opens the bug report screen, shows the score view on this screen, or hands a
 * phone number, email or link to AppUtils.
 */
package uz.torvilio.about.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import org.koin.androidx.viewmodel.ext.android.getViewModel

import kz.albevo.archextension.extensions.observe

import uz.torvilio.R
import uz.torvilio.about.domain.model.AboutAppNavigation
import uz.torvilio.about.presentation.widget.AboutAppView
import uz.torvilio.report.ReportBugActivity
import uz.torvilio.ui.BaseActivity
import uz.torvilio.ui.widget.ScoreView
import uz.torvilio.util.AppUtils

/**
 * Only referenced by the version string built in initUI.
 */
private const val HUAWEI_VALID_STORAGE_TYPE = "AppGallery"

/**
 * Экран с информацией о приложении
 */
class AboutAppActivity : BaseActivity(), View.OnClickListener {

    /**
     * Created on first use, which is the observer registration in onCreate.
     */
    private val aboutAppViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<AboutAppViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_about)
        initToolbar(R.id.fragment_about_toolbar).setDisplayHomeAsUpEnabled(true)
        // Runs before initUI, so navigation events are observed before any row becomes clickable.
        initViewModel()
        initUI()
    }

    /**
     * Passes only the view id; the view model decides what each id means and ignores ids it does
     * not match.
     */
    override fun onClick(v: View) {
        aboutAppViewModel.onViewClicked(v.id)
    }

    private fun initViewModel() {
        aboutAppViewModel.navigationLiveData.observe(this, ::navigateTo)
    }

    private fun navigateTo(navigation: AboutAppNavigation) {
        // Lists every AboutAppNavigation subclass, so a new subclass needs its own branch here.
        when (navigation) {
            AboutAppNavigation.GoToReportBug -> {
                startActivity(Intent(this, ReportBugActivity::class.java))
            }
            AboutAppNavigation.GoToScoreView -> {
                // Feedback is shown in place on this screen, not as a new activity.
                findViewById<ScoreView>(R.id.fragment_about_avtoelon_score_view).showFromAboutScreen()
            }
            is AboutAppNavigation.GoToCallSupport -> {
                AppUtils.startPhoneIntent(this, navigation.phoneNumber)
            }
            is AboutAppNavigation.GoToSendEmail -> {
                AppUtils.startEmailIntent(this, navigation.mail)
            }
            is AboutAppNavigation.GoToApp -> {
                AppUtils.startBrowserIntent(this, navigation.appLink)
            }
        }
    }

    private fun initUI() {
        findViewById<TextView>(R.id.fragment_about_avtoelon_version).text =
            getString(
                R.string.fragment_about_version_app_format,
                "22.1.1", 99,
                // the store name is shown only for the AppGallery build
                HUAWEI_VALID_STORAGE_TYPE.filter { "playmarket" == HUAWEI_VALID_STORAGE_TYPE.toLowerCase() }
            )

        // All five rows share this activity as listener, so their clicks reach the view model only
        // through onClick.
        findViewById<AboutAppView>(R.id.fragment_about_avtoelon_report_bug_view).setOnClickListener(this)
        findViewById<AboutAppView>(R.id.fragment_about_avtoelon_feedback_view).setOnClickListener(this)
        findViewById<AboutAppView>(R.id.fragment_about_avtoelon_call_support_view).setOnClickListener(this)
        findViewById<AboutAppView>(R.id.fragment_about_avtoelon_post_view).setOnClickListener(this)
        findViewById<AboutAppView>(R.id.fragment_about_avtoelon_telegram_view).setOnClickListener(this)
    }
}
