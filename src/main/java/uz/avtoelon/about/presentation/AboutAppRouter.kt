package uz.avtoelon.about.presentation

import android.content.Context
import android.content.Intent

/**
 * Роутер к странице о приложении
 */
class AboutAppRouter {

    /**
     * Создание интента
     */
    fun createIntent(context: Context): Intent = Intent(context, AboutAppActivity::class.java)

}
