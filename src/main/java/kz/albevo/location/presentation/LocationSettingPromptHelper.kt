/*
 * Builds a two-button alert dialog asking the user to turn on location, with one variant tied to a
 * Fragment and one to an Activity. The negative button reports PromptDenied to the optional
 * callback. The positive button looks for a settings intent: if one exists, it starts that intent
 * for result with the given request code and reports PromptAccepted; otherwise it reports
 * CannotOpenSettings. Both variants only create the dialog, so callers must call show themselves.
 */
package kz.albevo.location.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.appcompat.R
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import kz.albevo.location.R as LocationR

/**
 * Prompts user to enable Location Settings
 */
internal object LocationSettingPromptHelper
{
    /**
     * Creates dialog to prompt user with [fragment]
     * @param fragment to prompt user for enabling location
     * @param requestCode to start activity for result with
     *        @see [Fragment.startActivityForResult] for details
     * @param callback triggered with [LocationSettingsPromptDialogResult] result
     */
    fun makeLocationSettingPromptDialog(
            fragment: Fragment,
            requestCode: Int,
            callback: ((LocationSettingsPromptDialogResult) -> Unit)?
    ): AlertDialog
    {
        // The AppCompat light alert theme is passed explicitly, so the dialog uses it whatever
        // theme the fragment's context declares.
        val builder = AlertDialog.Builder(fragment.requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
        builder.apply {
            setTitle(LocationR.string.setting_prompt_access_location_title_text)
            setMessage(LocationR.string.setting_prompt_dialog_enable_location_body_text)

            // Cancel only reports PromptDenied; the standard button handling of AlertDialog
            // dismisses the dialog.
            setNegativeButton(
                    LocationR.string.setting_prompt_dialog_cancel) { _, _ ->
                callback?.invoke(LocationSettingsPromptDialogResult.PromptDenied)
            }

            // The callback result comes from openSettings, so pressing this button can still end
            // as CannotOpenSettings.
            setPositiveButton(LocationR.string.setting_prompt_dialog_go_to) { _, _ ->
                openSettings(fragment, requestCode, callback)
            }
        }
        return builder.create()
    }

    /**
     * Creates dialog to prompt user with [activity]
     * @param activity to prompt user for enabling location
     * @param requestCode to start activity for result with
     *        @see [Activity.startActivityForResult] for details
     * @param callback triggered with [LocationSettingsPromptDialogResult] result
     */
    fun makeLocationSettingPromptDialog(
            activity: Activity,
            requestCode: Int,
            callback: ((LocationSettingsPromptDialogResult) -> Unit)?
    ): AlertDialog
    {
        // Same flow as the Fragment variant, but the Activity is the dialog context and receives
        // the result in its own onActivityResult.
        val builder = AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
        builder.apply {
            setTitle(LocationR.string.setting_prompt_access_location_title_text)
            setMessage(LocationR.string.setting_prompt_dialog_enable_location_body_text)

            setNegativeButton(
                    LocationR.string.setting_prompt_dialog_cancel) { _, _ ->
                callback?.invoke(LocationSettingsPromptDialogResult.PromptDenied)
            }

            setPositiveButton(LocationR.string.setting_prompt_dialog_go_to) { _, _ ->
                openSettings(activity, requestCode, callback)
            }
        }
        return builder.create()
    }

    private fun openSettings(
            fragment: Fragment,
            requestCode: Int,
            callback: ((LocationSettingsPromptDialogResult) -> Unit)?
    )
    {
        // requireContext throws if the fragment is no longer attached when the button is pressed.
        val context = fragment.requireContext()
        val settingsIntent = getSettingsIntent(context)

        if (settingsIntent != null)
        {
            fragment.startActivityForResult(settingsIntent, requestCode)
            // PromptAccepted is sent as soon as the screen launches, before the user changes
            // anything, so whether location is now on must be checked in the result for
            // requestCode.
            callback?.invoke(LocationSettingsPromptDialogResult.PromptAccepted)
        }
        else
        {
            callback?.invoke(LocationSettingsPromptDialogResult.CannotOpenSettings)
        }
    }

    private fun openSettings(
            activity: Activity,
            requestCode: Int,
            callback: ((LocationSettingsPromptDialogResult) -> Unit)?
    )
    {
        val settingsIntent = getSettingsIntent(activity)

        if (settingsIntent != null)
        {
            activity.startActivityForResult(settingsIntent, requestCode)
            callback?.invoke(LocationSettingsPromptDialogResult.PromptAccepted)
        }
        else
        {
            callback?.invoke(LocationSettingsPromptDialogResult.CannotOpenSettings)
        }
    }

    private fun getSettingsIntent(context: Context): Intent?
    {
        // Prefers the location source screen and falls back to the general settings screen; null
        // is returned only when neither intent resolves, for example on a device that has no
        // activity for either action.
        val locationSourceIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        val generalSettingsIntent = Intent(Settings.ACTION_SETTINGS)

        return checkHandleIntent(locationSourceIntent, context)
                ?: checkHandleIntent(generalSettingsIntent, context)
    }

    private fun checkHandleIntent(intent: Intent, context: Context): Intent?
    {
        // resolveActivity gives null when no installed activity handles the intent, and launching
        // such an intent would throw instead of starting anything.
        val resolveInfo = intent.resolveActivity(context.packageManager)
        return if (resolveInfo != null)
        {
            intent
        }
        else
        {
            null
        }
    }
}
