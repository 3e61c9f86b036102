/*
 * A bare DialogFragment subclass whose newInstance just calls the no-argument constructor.
 */
package uz.torvilio.ui.fragment;

import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {

  public static BaseDialogFragment newInstance() {
    return new BaseDialogFragment();
  }
}
