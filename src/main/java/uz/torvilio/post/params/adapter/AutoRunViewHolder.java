/*
 * Number input row with a unit spinner, where position 0 is km and 1 is miles. The chosen position
 * is stored under DIMENSIONS_STATE_KEY next to the row's own value, and is restored from there on
 * bind. When the user changes the unit, the typed number is converted through AppUtils, and the
 * value is saved again so the new unit is stored too.
 */
package uz.torvilio.post.params.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import uz.torvilio.R;
import uz.torvilio.util.AppUtils;

public class AutoRunViewHolder extends InputViewHolder implements AdapterView.OnItemSelectedListener {

    public static final String DIMENSIONS_STATE_KEY = "dimensions_state_key";
    public static final int KM_SELECTED = 0;
    public static final int MILES_SELECTED = 1;
    Spinner spinner;
    /**
     * The last unit position seen. Selection callbacks that report the same position, such as one
     * fired after a restore during bind, are ignored.
     */
    int oldSelectedItemPosition;

    public AutoRunViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(inflater.inflate(R.layout.layout_advert_post_input_auto_run, parent, false),
                R.id.layout_advert_post_input_auto_run_text_input_layout,
                R.id.layout_advert_post_input_auto_run_edit_text,
                R.id.layout_advert_post_input_auto_run_btn_clear);
        titleTextView = (TextView) itemView.findViewById(R.id.layout_advert_post_input_auto_run_tv_title);
        spinner = (Spinner) itemView.findViewById(R.id.layout_advert_post_input_auto_run_spinner);
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    protected void onBind() {
        super.onBind();

        titleTextView.setText(parameter.getLocalizedLabel());

        // The adapter is created once and reused across binds of this holder.
        if (spinner.getAdapter() == null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(spinner.getContext(), android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }

        // The stored value is the int position saved by saveState, boxed, so the cast holds. null
        // means no unit has been saved yet, and the spinner is left as it is.
        final Integer dimensionValue = (Integer) getNeighbourState(DIMENSIONS_STATE_KEY);
        if (dimensionValue != null) {
            spinner.setSelection(dimensionValue);
        }

        // Taken after the restore, so a later callback for the restored position is not treated as
        // a change.
        oldSelectedItemPosition = spinner.getSelectedItemPosition();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only a real unit change converts the number. If the result is not above 0 (for example,
        // empty or zero text), the field is left unchanged.
        if (position != oldSelectedItemPosition) {
            final String text = inputEditText.getText().toString();
            final int numberValue = convertNumber(text, position);
            if (numberValue > 0) {
                inputEditText.setText(String.valueOf(numberValue));
            }

            // Saves again so that the new unit position is stored next to the value.
            saveState(state);
            oldSelectedItemPosition = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Every value save also stores the current spinner position, so the value and its unit are
     * always written together.
     */
    @Override
    public void saveState(String value) {
        super.saveState(value);
        mCallback.saveViewHolderState(this, DIMENSIONS_STATE_KEY, spinner.getSelectedItemPosition());
    }

    private int convertNumber(String text, int position) {
        // Any position other than KM_SELECTED counts as miles.
        boolean milesSelected = position != KM_SELECTED;
        return AppUtils.convertLengthDimensions(text, milesSelected);
    }

}
