package uz.avtoelon.settings.logout

import android.content.Context
import android.content.Intent
import uz.avtoelon.main.MainActivity

class LogOutRouter {

    fun newInstance(): LogOutDialogFragment = LogOutDialogFragment()

    /**
     * NEW_TASK with CLEAR_TASK wipes the task, so the app restarts from MainActivity signed out.
     */
    fun intentForLogOut(context: Context): Intent =
        Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
}
