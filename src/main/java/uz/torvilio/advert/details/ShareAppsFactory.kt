/*
 * Builds the list of share targets for an advert. It asks the package manager which activities
 * handle the given share intent and keeps those whose package is on a fixed list of messenger and
 * social apps, attaching each match's icon. A copy-link entry is always appended last, so the
 * result is never empty. Callers supply the intent; the Context serves the package manager and
 * resources.
 */
package uz.torvilio.advert.details

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import uz.torvilio.R
import uz.torvilio.advert.details.domain.model.ShareApp

class ShareAppsFactory(
    private val context: Context
) {

    /**
     * Result order follows this set, because setOf keeps insertion order; appType groups variants
     * such as Telegram and Telegram X under one value.
     */
    private val hardCodedShareApps: Set<ShareApp> = setOf(
        //region Messengers
        ShareApp("org.telegram.messenger", "Telegram", "telegram"),
        ShareApp("org.thunderdog.challegram", "Telegram X", "telegram"),
        ShareApp("com.whatsapp", "WhatsApp", "whatsapp"),
        ShareApp("com.whatsapp.w4b", "WA Business", "whatsapp"),
        //endregion
        //region Socials
        ShareApp("com.facebook.katana", "Facebook", "facebook"),
        ShareApp("com.vkontakte.android", "VK", "vkontakte"),
        ShareApp("com.vk.im", "VK Me", "vkontakte"),
        //endregion
    )

    fun getInstalledHardCodedShareApps(intent: Intent): List<ShareApp> {
        val installedApps = context.packageManager.queryIntentActivities(
                intent,
                NONE_QUERY_INTENT_ACTIVITIES_FLAG
        )
        val sharedApps = mutableListOf<ShareApp>()
        // Example: if com.whatsapp resolves twice and com.vk.im once, the result is WhatsApp, VK
        // Me, then the copy entry, because the none check keeps only the first activity per
        // package.
        hardCodedShareApps.forEach { shareApp ->
            installedApps.forEach { installedShareApp ->
                if (installedShareApp.activityInfo.applicationInfo.packageName == shareApp.appPackageName &&
                    sharedApps.none { it.appPackageName == shareApp.appPackageName }) {
                    val preparedShareApp = ShareApp(
                        shareApp.appPackageName,
                        shareApp.appName,
                        shareApp.appType,
                        installedShareApp.loadIcon(context.packageManager)
                    )
                    sharedApps.add(preparedShareApp)
                }
            }
        }
        sharedApps.add(getCopyShareApp())
        return sharedApps
    }

    private fun getCopyShareApp(): ShareApp {
        val shareAppName = context.getString(R.string.layout_item_advert_details_copy_link)
        val shareAppDrawable = ContextCompat.getDrawable(context, R.drawable.ic_copy_share_alert_dialog)
        return ShareApp(SHARED_TYPE_OTHER_KEY, shareAppName, SHARED_TYPE_OTHER_KEY, shareAppDrawable)
    }
}

private const val NONE_QUERY_INTENT_ACTIVITIES_FLAG = 0

const val SHARED_TYPE_OTHER_KEY = "other"
const val SHARED_TYPE_INDEFINITE_KEY = "indefinite"
