/*
 * Minimal DialogFragment subclass whose static factory returns a fresh instance, adding no
 * behavior.
 */
package uz.avtoelon.ui.fragment;

import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {

    public static BaseDialogFragment newInstance() {
        return new BaseDialogFragment();
    }

}
