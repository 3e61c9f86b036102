package kz.albevo.sdk.util.extension

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

/**
 * Used as the default when the global setting is absent, so a missing value reads as disabled.
 */
private const val ALWAYS_FINISH_ACTIVITIES_DISABLED = 0
private const val DEFAULT_CLIPBOARD_LABEL_TEXT = "Copied text"

/**
 * @return `true` если текущее [android.app.Activity] запущено через LAUNCHER и не является корнем задачи,
 *          в противном случае `false`
 *
 * Документация [Android Docs](https://developer.android.com/reference/android/app/Activity#isTaskRoot())
 */
fun Activity.isStartedFromLauncherAndNotRoot(): Boolean =
        intent.action?.let { action ->
            val isLauncherActivity =
                    intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action == Intent.ACTION_MAIN
            // True only for a MAIN + LAUNCHER intent when another activity already sits below this
            // one in the task. A null action gives false.
            !isTaskRoot && isLauncherActivity
        } ?: false

/**
 * Убирает экранную клавиатуру для видимого фокусного элемента [android.app.Activity.getCurrentFocus]
 */
fun Activity.hideKeyboard() = hideKeyboard(this, currentFocus)

private fun hideKeyboard(context: Context, focusedView: View?) {
    // With no focused view there is no window token to hide the keyboard from.
    if (focusedView == null) return
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
}

/**
 * Регистрация [androidx.activity.result.ActivityResultLauncher] для запуска
 * [androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult] activity и получения результата.
 *
 * @param onResult колбек, который возвращает результат
 *
 * @return Вернет объект [ActivityResultLauncher]
 */
fun ComponentActivity.registerStartActivityForResult(onResult: (ActivityResult) -> Unit): ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            onResult(activityResult)
        }

/**
 * Создает [androidx.activity.OnBackPressedCallback] для обрабатывания событий нажатия на back кнопку и добавляет его к
 * [androidx.activity.OnBackPressedDispatcher]
 *
 * @param enabled булевая переменная, позволяющая определить, стоит ли отключить данный callback при создании.
 * @param owner [androidx.lifecycle.LifecycleOwner] владелец [androidx.lifecycle.Lifecycle], с которым будет связан
 *          данный callback.
 * @param onBackPressed колбек, который включает код, который будет выполнен при нажатии на back кнопку.
 *
 * @return Возвращает объект [androidx.activity.OnBackPressedCallback]
 */
fun ComponentActivity.registerOnActivityBackPressed(
        enabled: Boolean = true,
        owner: LifecycleOwner = this,
        onBackPressed: () -> Unit
): OnBackPressedCallback {
    val callback = object : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }
    // Tied to the owner's lifecycle: the callback only runs while the owner is at least STARTED
    // and is removed on DESTROYED. The returned object lets callers toggle isEnabled.
    onBackPressedDispatcher.addCallback(owner, callback)
    return callback
}

/**
 * Возвращает признак уничтожения [android.app.Activity] при переходе на другую
 */
fun Activity.isAlwaysFinishActivitiesEnabled() =
    Settings.Global.getInt(contentResolver,Settings.Global.ALWAYS_FINISH_ACTIVITIES, ALWAYS_FINISH_ACTIVITIES_DISABLED) != 0

/**
 * Поделиться текстом с помощью системы Share
 *
 * @param text Текст, который будет передан
 * @param shareDialogTitle Заголовок share диалога
 */
fun Activity.showShareTextDialog(text: String, shareDialogTitle: String) {
    Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, text)
        type = "text/plain"
    }.let { sendIntent -> startActivity(Intent.createChooser(sendIntent, shareDialogTitle)) }
}

/**
 * Returns root viewGroup of activity.
 */
fun FragmentActivity.getRootView(): ViewGroup {
    // Throws if the content view is missing or is not a ViewGroup.
    return findViewById(android.R.id.content) as ViewGroup
}

/**
 * Returns current visible [Fragment]
 */
fun FragmentActivity.getCurrentFragment(): Fragment? {
    // Returns the first visible fragment in the list, or null if none is visible. Child fragments
    // are not searched.
    return supportFragmentManager.fragments.find { fragment -> fragment.isVisible }
}

/**
 * Returns current navigation bar height
 */
fun Activity.getNavigationBarHeight(): Int {
    val spaceRect = android.graphics.Rect()
    window.decorView.getWindowVisibleDisplayFrame(spaceRect)

    val metrics = android.util.DisplayMetrics()
    windowManager.defaultDisplay.getRealMetrics(metrics)
    // Real screen height minus the bottom edge of the visible frame. For example, 2400 - 80 - 2200
    // = 120 px. This is 0 when nothing covers the bottom.
    return metrics.heightPixels - spaceRect.top - spaceRect.height()
}

/**
 * Copy text to buffer
 *
 * @param text Текст, который будет помещен в буфер
 * @param label Описание текса, который хранится в буфере обмена
 */
fun Activity.copyTextToClipboard(text: String, label: String = DEFAULT_CLIPBOARD_LABEL_TEXT) {
    val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clipData = ClipData.newPlainText(label, text)
    clipboardManager.setPrimaryClip(clipData)
}
