/*
 * Shows a time picker for one ScheduleHour, with an hour wheel from 0 to 23 and a minute wheel
 * whose labels come from a string resource. The picked hour and minute are held apart from the
 * ScheduleHour until OK, which writes both into it, passes it to the listener and closes the
 * dialog. The ScheduleHour arrives through the fragment arguments set by newInstance, and
 * setListener must be called for either button to act.
 */
package uz.avtoelon.advert.scheduler;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import uz.avtoelon.R;
import uz.avtoelon.ui.fragment.BaseDialogFragment;

public class TimeDialog extends BaseDialogFragment implements NumberPicker.OnValueChangeListener, View.OnClickListener {
    private static final String SCHEDULE = "schedule";
    private static final int POSSIBLE_HOURS = 24;

    private ScheduleHour mScheduleHour;
    private OnTimeChosen mListener;
    private String[] mMinutesArray;
    private int mHour;
    private int mMinute;

    /**
     * Storing the ScheduleHour in arguments lets it survive fragment recreation; onCreateDialog
     * reads it back from there.
     */
    public static TimeDialog newInstance(ScheduleHour scheduleHour) {
        Bundle args = new Bundle();
        args.putParcelable(SCHEDULE, scheduleHour);
        TimeDialog fragment = new TimeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        ScheduleHour scheduleHour = bundle == null ? null : bundle.getParcelable(SCHEDULE);
        // Without arguments or the hour the pickers have nothing to show, so creation fails at
        // once.
        if (scheduleHour == null) {
            throw new IllegalStateException("Scheduler hour is missed");
        }
        mScheduleHour = scheduleHour;
        mHour = mScheduleHour.getHour();
        mMinute = mScheduleHour.getMinute();

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_schedule_time, null);
        view.findViewById(R.id.dialog_schedule_time_ok).setOnClickListener(this);
        view.findViewById(R.id.dialog_schedule_time_cancel).setOnClickListener(this);

        NumberPicker hourPicker = view.findViewById(R.id.dialog_schedule_time_numberpicker_hour);
        hourPicker.setOnValueChangedListener(this);
        // Hour labels equal their indexes, so the picker value is the hour itself.
        String[] hours = getHours();
        hourPicker.setDisplayedValues(hours);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(hours.length - 1);
        hourPicker.setWrapSelectorWheel(false);
        hourPicker.setValue(mScheduleHour.getHour());

        NumberPicker minutePicker = view.findViewById(R.id.dialog_schedule_time_numberpicker_minute);
        minutePicker.setOnValueChangedListener(this);
        // The picker value is an index into these labels, and onValueChange parses the chosen
        // label back to a number.
        mMinutesArray = getResources().getStringArray(R.array.activity_schedule_minutes);
        minutePicker.setDisplayedValues(mMinutesArray);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(mMinutesArray.length - 1);
        minutePicker.setWrapSelectorWheel(false);
        // For example minute 30 selects the index whose label is "30"; a minute with no matching
        // label selects the first entry.
        minutePicker.setValue(getSelectedMinute(mScheduleHour.getMinute()));

        return new AlertDialog.Builder(getContext(), R.style.AvtoelonTheme_Dialog)
                .setView(view)
                .create();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (picker.getId()) {
            case R.id.dialog_schedule_time_numberpicker_hour:
                // Changes are kept aside and written into mScheduleHour only when OK is pressed.
                // Cancel only dismisses, without notifying the listener.
                mHour = newVal;
                break;
            case R.id.dialog_schedule_time_numberpicker_minute:
                // With labels such as {"0","15","30","45"}, index 2 gives minute 30.
                mMinute = Integer.parseInt(mMinutesArray[newVal]);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // With no listener set, neither button does anything, not even Cancel.
        if (mListener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.dialog_schedule_time_cancel:
                dismiss();
                break;
            case R.id.dialog_schedule_time_ok:
                mScheduleHour.setHour(mHour);
                mScheduleHour.setMinute(mMinute);
                mListener.onTimeDialogOkClicked(mScheduleHour);
                dismiss();
                break;
        }
    }

    public void setListener(OnTimeChosen listener) {
        mListener = listener;
    }

    /**
     * Needs the arguments created by newInstance, since getArguments() is otherwise null; updating
     * them keeps a recreated dialog on this hour.
     */
    public void setScheduleHour(ScheduleHour scheduleHour) {
        mScheduleHour = scheduleHour;
        getArguments().putParcelable(SCHEDULE, mScheduleHour);
    }

    public ScheduleHour getScheduleHour() {
        return mScheduleHour;
    }

    /**
     * Unpadded labels "0" through "23".
     */
    private String[] getHours() {
        String[] hours = new String[POSSIBLE_HOURS];
        for (int i = 0; i < POSSIBLE_HOURS; i++) {
            hours[i] = String.valueOf(i);
        }
        return hours;
    }

    /**
     * Exact string match, so 5 would not match a label "05"; returns 0 when no label matches.
     */
    private int getSelectedMinute(int minute) {
        for (int i = 0; i < mMinutesArray.length; i++) {
            if (mMinutesArray[i].equals(String.valueOf(minute))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Receives the dialog's ScheduleHour after OK has written the chosen hour and minute into it.
     */
    interface OnTimeChosen {
        void onTimeDialogOkClicked(ScheduleHour scheduleHour);
    }
}
