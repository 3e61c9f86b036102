/*
 * Shows a dialog offering the advert's free prolongation, with the remaining time taken from the
 * advert's ApsPrice, plus prolong and cancel buttons. newInstance puts the UserAdvert and the
 * TorvilioService into the arguments, and onCreate reads them back, so they survive the fragment
 * being recreated. onViewCreated builds the message and wires both buttons to onClick. On prolong,
 * the listener given to setListener gets the same advert and service. mListener is a plain field
 * and not part of the arguments, so a recreated instance has no listener until setListener is
 * called again.
 */
package uz.avtoelon.useradverts;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import kz.albevo.sdk.api.models.ApsPrice;

import uz.avtoelon.R;
import uz.avtoelon.model.TorvilioService;
import uz.avtoelon.ui.fragment.BaseDialogFragment;
import uz.avtoelon.util.AppUtils;

/**
 * Asks whether to prolong an advert. The arguments must hold a UserAdvert and a TorvilioService, or
 * onCreate throws. Build it through newInstance so both are set.
 */
public class ProlongationDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * These keys are shared by newInstance, which writes the arguments, and onCreate, which reads
     * them. Renaming one side alone makes onCreate throw.
     */
    private static final String USER_ADVERT_KEY = "user_advert_key";
    private static final String TORVILIO_SERVICE_KEY = "torvilio_service_key";

    /**
     * This is a fraction of the shorter screen side, not of the width. On a 1080x1920 screen it
     * gives (int)(1080 * 0.95) = 1026 pixels.
     */
    private static final float MAX_PERCENT_DIALOG_WIDTH = 0.95f;

    /**
     * This is set only through setListener. If it is null, the prolong button does nothing.
     */
    private OnSetServiceClicked mListener;
    private UserAdvert mUserAdvert;
    private TorvilioService mTorvilioService;

    /**
     * Called with the dialog's own advert and service when the user confirms prolongation.
     */
    interface OnSetServiceClicked {
        void onSetService(UserAdvert userAdvert, TorvilioService service);
    }


    /**
     * The framework needs a no-argument constructor to recreate the fragment, so all state travels
     * in the arguments.
     */
    public ProlongationDialog() {
    }

    public static ProlongationDialog newInstance(UserAdvert userAdvert, TorvilioService service) {
        ProlongationDialog dialog = new ProlongationDialog();
        Bundle args = new Bundle();
        args.putParcelable(USER_ADVERT_KEY, userAdvert);
        args.putSerializable(TORVILIO_SERVICE_KEY, service);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onStart() {
        Resources resources = getResources();
        // The shorter side is used so the width is the same in portrait and landscape and never
        // exceeds the screen.
        int min = Math.min(
            resources.getDisplayMetrics().widthPixels, resources.getDisplayMetrics().heightPixels);
        int dialogWidth = (int) (min * MAX_PERCENT_DIALOG_WIDTH);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Only the width is fixed here. The height wraps the inflated content. This runs on
            // every start, so the size is applied again after a configuration change.
            dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments none of the fields could be filled, so the fragment fails at once
        // instead of failing later in onViewCreated.
        if (arguments == null) {
            throw new IllegalArgumentException("Re service dialog args is empty");
        }

        UserAdvert userAdvert = arguments.getParcelable(USER_ADVERT_KEY);
        if (userAdvert == null) {
            throw new IllegalArgumentException("You should pass advert");
        }
        mUserAdvert = userAdvert;

        // The service was stored with putSerializable, so it is read back the same way and cast.
        TorvilioService service = (TorvilioService) arguments.getSerializable(TORVILIO_SERVICE_KEY);
        if (service == null) {
            throw new IllegalArgumentException("You should pass service");
        }
        mTorvilioService = service;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The title bar is removed before the content view is set, because window features
            // can't be requested after that.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.dialog_set_service, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The price is used without a null check, so the advert must carry an ApsPrice.
        ApsPrice apsPrice = mUserAdvert.getApsPrice();

        long prolongDate = apsPrice.getRestoreAvailableAfter();

        // The fixed prompt is joined with a space to the remaining-time text. AppUtils formats
        // that text from the restore value using the day, hour and minute plural resources.
        String message = getString(R.string.fragment_advert_statistics_prolong_free_one_time) + " " +
            AppUtils.getFreeProlongTimeText(getContext(), prolongDate, R.plurals.days_fmt, R.plurals.hours_fmt, R.plurals.minutes_fmt);

        TextView messageTextView = view.findViewById(R.id.dialog_set_service_message);
        messageTextView.setText(message);

        Button prolong = view.findViewById(R.id.dialog_set_service_message_prolong);
        View cancel = view.findViewById(R.id.dialog_set_service_message_cancel);

        cancel.setOnClickListener(this);
        prolong.setOnClickListener(this);
    }

    public void setListener(OnSetServiceClicked listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener and are told apart by view id. Any other id is ignored.
        switch (view.getId()) {
            case R.id.dialog_set_service_message_cancel:
                dismiss();
                break;
            case R.id.dialog_set_service_message_prolong:
                // When no listener is set, the dialog stays open, so the user can tap prolong with
                // no effect.
                if (mListener != null) {
                    mListener.onSetService(mUserAdvert, mTorvilioService);
                    dismiss();
                }
                break;
        }
    }

    /**
     * These return the values read in onCreate. They are null if called before onCreate.
     */
    public UserAdvert getUserAdvert() {
        return mUserAdvert;
    }

    public TorvilioService getTorvilioService() {
        return mTorvilioService;
    }
}
