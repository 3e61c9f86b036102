/*
 * Declares overloads for showing a Material Snackbar on a view, from int or String text, with
 * optional duration, action and dismissal callback.
 */
package uz.torvilio.ui.widget;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public interface SnackbarHelper {
    void showSnackbar(View view, int text);

    void showSnackbar(View view, String text);

    void showSnackbar(View view, String text, int duration);

    void showSnackbar(View view, String text, int duration, String actionText, View.OnClickListener action);

    void showSnackbar(View view, String text, int duration, String actionText, View.OnClickListener action, Snackbar.Callback callback);

}
