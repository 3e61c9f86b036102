/*
 * Builds the dialog's share targets. A fixed set of known messenger apps is filtered down to those
 * whose package resolves the given intent, and the resolver's icon is attached to each. A
 * copy-link entry is always appended at the end. Package variants share one `appType` (Telegram
 * and Telegram X are both "telegram"), so analytics group them. `SHARED_TYPE_OTHER_KEY` serves as
 * both package name and type of the copy entry, and the dialog and adapter test it to pick
 * clipboard behaviour and hide the divider.
 */
package uz.avtoelon.advert.shareapp

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import uz.avtoelon.R
import uz.avtoelon.advert.shareapp.model.ShareApp

/**
 * Passes no PackageManager flags to the query.
 */
private const val NONE_QUERY_INTENT_ACTIVITIES_FLAG = 0

/**
 * Reported by the dialog when no clipboard service is available.
 */
const val SHARED_TYPE_INDEFINITE_KEY = "indefinite"
const val SHARED_TYPE_OTHER_KEY = "other"

class ShareAppsFactory(private val context: Context) {

    /**
     * `setOf` keeps insertion order, so the dialog lists apps in this declaration order. None of
     * these entries carries an icon.
     */
    private val hardCodedShareApps: Set<ShareApp> = setOf(
        ShareApp(
            appPackageName = "org.telegram.messenger",
            appName = "Telegram",
            appType = "telegram"
        ),
        ShareApp(
            appPackageName = "org.thunderdog.challegram",
            appName = "Telegram X",
            appType = "telegram"
        ),
        ShareApp(
            appPackageName = "com.whatsapp",
            appName = "WhatsApp",
            appType = "whatsapp"
        ),
        ShareApp(
            appPackageName = "com.whatsapp.w4b",
            appName = "WA Business",
            appType = "whatsapp"
        ),
        ShareApp(
            appPackageName = "com.facebook.katana",
            appName = "Facebook",
            appType = "facebook"
        ),
        ShareApp(
            appPackageName = "com.vkontakte.android",
            appName = "VK",
            appType = "vkontakte"
        ),
        ShareApp(
            appPackageName = "com.vk.im",
            appName = "VK Me",
            appType = "vkontakte"
        )
    )

    fun getInstalledHardCodedShareApps(intent: Intent): List<ShareApp> {
        // Lists the activities that can handle the share intent. Only their application package
        // names are compared below.
        val resolvedInfoList = context.packageManager.queryIntentActivities(
            intent,
            NONE_QUERY_INTENT_ACTIVITIES_FLAG
        )

        val installedShareAppsList = mutableListOf<ShareApp>()
        // The outer loop follows the hard-coded order rather than resolver order. A package with
        // several matching activities is added only once.
        for (item in hardCodedShareApps) {
            for (resolvedInfo in resolvedInfoList) {
                if (resolvedInfo.activityInfo.applicationInfo.packageName == item.appPackageName) {
                    // A fresh `ShareApp` copies the fixed fields and adds the icon loaded from the
                    // matching resolver entry.
                    val shareApp = ShareApp(
                        appPackageName = item.appPackageName,
                        appName = item.appName,
                        appType = item.appType,
                        appIcon = resolvedInfo.loadIcon(context.packageManager)
                    )
                    installedShareAppsList.add(shareApp)
                    break
                }
            }
        }

        // Add: Copy Link
        val copyLinkText = context.getString(R.string.layout_item_advert_details_copy_link)
        // `getDrawable` may return null, in which case the row shows no icon.
        val copyLinkDrawableIcon = ContextCompat.getDrawable(context, R.drawable.ic_copy_share_app_dialog)
        installedShareAppsList.add(
            ShareApp(
                appPackageName = SHARED_TYPE_OTHER_KEY,
                appName = copyLinkText,
                appType = SHARED_TYPE_OTHER_KEY,
                appIcon = copyLinkDrawableIcon
            )
        )

        // The list is never empty: with no known apps installed it holds just the copy-link entry.
        return installedShareAppsList
    }
}
