package uz.avtoelon.ui.widget;

import android.view.View;

import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;

/**
 * Обёртка над показом снекбаров.
 *
 */
public interface SnackbarHelper {

    /**
     * Показать снекбар с текстом.
     *
     * @param view Вью, от которой ищется Snackbar parent.
     * @param text Сообщение.
     */
    void showSnackbar(View view, String text);

    /**
     * Показать снекбар с текстом.
     *
     * @param view     Вью, от которой ищется Snackbar parent.
     * @param text     Сообщение.
     * @param duration Duration of time to show.
     */
    void showSnackbar(View view, String text, int duration);

    /**
     * Показать снекбар с текстом.
     *
     * @param view                 Вью, от которой ищется Snackbar parent.
     * @param text                 Сообщение.
     * @param duration             Duration of time to show.
     * @param actionTitleStringRes Строка действия.
     * @param listener             Слушатель.
     */
    void showSnackbar(View view, String text, int duration, String actionTitleStringRes, View.OnClickListener listener);

    /**
     * Показать снекбар с текстом по id.
     *
     * @param view        Вью, от которой ищется Snackbar parent.
     * @param titleResIds Id строки.
     */
    void showSnackbar(View view, @StringRes int titleResIds);

    /**
     * Показать снекбар с текстом и действием.
     *
     * @param view         Вью, от которой ищется Snackbar parent.
     * @param titleResIds  Сообщение.
     * @param duration     Duration of time to show.
     * @param actionTitle  Строка действия.
     * @param listener     Слушатель.
     * @param callbackListener Слушатель снекбара.
     */
    void showSnackbar(View view, String titleResIds, int duration, String actionTitle, View.OnClickListener listener, Snackbar.Callback callbackListener);
}
