/*
 * Shows a dialog listing share targets and, on a tap, shares `shareValue` with a UTM query
 * appended. The targets come from `ShareAppsFactory`, and `ShareAppDialogAdapter` draws them from
 * the same list. The copy-link entry puts the text on the clipboard. Any other entry sends the
 * share intent pinned to that app's package. The caller sets `shareValue` and
 * `shareAppSelectListener` before showing the dialog, and the bundle keeps `shareValue` across
 * recreation.
 */
package uz.avtoelon.advert.shareapp

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialogFragment
import uz.avtoelon.R
import uz.avtoelon.advert.shareapp.model.ShareApp
import uz.avtoelon.util.AppUtils

/**
 * For appType "telegram" this formats to "/?utm_source=telegram&utm_medium=social_media", which is
 * appended straight after `shareValue`.
 */
const val ANALYTICS_QUERY_PARAMS = "/?utm_source=%s&utm_medium=social_media"

/**
 * Width fraction applied in onStart, so a 1080 px wide screen gives a 972 px dialog.
 */
private const val DIALOG_WIDTH_TO_SCREEN_RATIO = 0.9

private const val KEY_SHARE_VALUE = "share_value"

class ShareAppDialog : AppCompatDialogFragment() {

    var shareAppSelectListener: ShareAppSelectListener? = null
    var shareValue: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored bundle wins over the field. On first creation the bundle is null, so the
        // value the caller assigned is kept.
        shareValue = savedInstanceState?.getString(KEY_SHARE_VALUE) ?: shareValue
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_SHARE_VALUE, shareValue)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.layout_share_app_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Used for get installed share apps:
        val shareIntent = AppUtils.getShareIntent(null)

        val context = requireContext()
        val shareAppsFactory = ShareAppsFactory(context)
        // `!!` throws NullPointerException if `getShareIntent` returns null. The same intent
        // object is later reused and mutated for sending.
        val installedHardCodedShareApps = shareAppsFactory.getInstalledHardCodedShareApps(shareIntent!!)

        val listView = view.findViewById<ListView>(R.id.layout_share_app_dialog_list_view)
        listView.adapter = ShareAppDialogAdapter(installedHardCodedShareApps)
        // The position indexes the same list handed to the adapter, so each row maps to its
        // `ShareApp`, including the copy-link entry appended last.
        listView.setOnItemClickListener { _, _, position, _ ->
            val shareApp = installedHardCodedShareApps[position]
            handleShareAppDialog(shareIntent, shareApp)
        }
    }

    override fun onStart() {
        super.onStart()

        // The property is copied to a local so Kotlin can smart-cast it to non-null.
        val dialog = dialog
        if (dialog != null) {
            val displayMetrics = requireContext().resources.displayMetrics
            val dialogWidth = (displayMetrics.widthPixels * DIALOG_WIDTH_TO_SCREEN_RATIO).toInt()
            val dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog.window?.setLayout(dialogWidth, dialogHeight)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        shareAppSelectListener = null
    }

    private fun handleShareAppDialog(shareIntent: Intent, shareApp: ShareApp) {
        when {
            // The copy-link entry built by the factory uses `SHARED_TYPE_OTHER_KEY` as its package
            // name, so it takes this branch.
            shareApp.appPackageName.contains(SHARED_TYPE_OTHER_KEY) -> {
                copyShareAdvertToClipboard(shareApp)
            }
            else -> {
                sendShareAdvertIntent(shareIntent, shareApp)
            }
        }
        // Both branches dismiss, including when the clipboard service was unavailable.
        dismiss()
    }

    private fun copyShareAdvertToClipboard(shareApp: ShareApp) {
        val clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE)
        val shareUrlWithUtmParams = shareValue + String.format(
            ANALYTICS_QUERY_PARAMS,
            shareApp.appType
        )

        val clipboardText: String
        // `getSystemService` can return null. In that case an error toast is shown and the
        // listener gets `SHARED_TYPE_INDEFINITE_KEY` instead of the entry's type.
        when (clipboardManager) {
            null -> {
                clipboardText = requireContext().getString(R.string.error)
                showClipboardCopyToast(clipboardText)
                shareAppSelectListener?.onShareItemSelected(SHARED_TYPE_INDEFINITE_KEY)
            }
            else -> {
                // The clip label comes from an androidx.browser string resource, and the clip body
                // is the URL with UTM parameters.
                val clipData = ClipData.newPlainText(
                    requireContext().resources.getString(androidx.browser.R.string.copy_toast_msg),
                    shareUrlWithUtmParams
                )
                (clipboardManager as ClipboardManager).setPrimaryClip(clipData)

                clipboardText = requireContext().getString(R.string.layout_item_advert_details_link_success)
                showClipboardCopyToast(clipboardText)

                shareAppSelectListener?.onShareItemSelected(shareApp.appType)
            }
        }
    }

    private fun showClipboardCopyToast(toastText: String) =
        Toast.makeText(requireContext(), toastText, Toast.LENGTH_SHORT).show()

    private fun sendShareAdvertIntent(shareIntent: Intent, shareApp: ShareApp) {
        val shareUrlWithUtmParams = shareValue + String.format(
            ANALYTICS_QUERY_PARAMS,
            shareApp.appType
        )

        with(shareIntent) {
            // `setPackage` restricts resolution to the chosen app, so that app receives the intent
            // directly.
            setPackage(shareApp.appPackageName)
            putExtra(Intent.EXTRA_TEXT, shareUrlWithUtmParams)
        }

        requireContext().startActivity(shareIntent)
        // The listener hears the type only after `startActivity` returns without throwing.
        shareAppSelectListener?.onShareItemSelected(shareApp.appType)
    }
}
