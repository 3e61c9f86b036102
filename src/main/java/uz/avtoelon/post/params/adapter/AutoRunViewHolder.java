/*
 * Mileage input row that adds a unit spinner beside the text field inherited from InputViewHolder.
 * On bind it restores the spinner position from the shared state stored under
 * DIMENSIONS_STATE_KEY. When the user picks another unit, it converts the typed number through
 * AppUtils and saves again. Every save stores the spinner position alongside the text state, so
 * the chosen unit survives rebinding.
 */
package uz.avtoelon.post.params.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import uz.avtoelon.R;
import uz.avtoelon.util.AppUtils;

public class AutoRunViewHolder extends InputViewHolder implements AdapterView.OnItemSelectedListener {

    public static final String DIMENSIONS_STATE_KEY = "dimensions_state_key";

    /**
     * convertNumber treats position 0 as km and any other position as miles.
     */
    public static final int KM_SELECTED = 0;

    public static final int MILES_SELECTED = 1;

    Spinner spinner;

    /**
     * The last position the number was converted for; onItemSelected compares against it so that
     * it acts only on real unit changes.
     */
    int oldSelectedItemPosition;

    public AutoRunViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(
                inflater.inflate(
                        R.layout.layout_advert_post_input_auto_run, parent, false),
                R.id.layout_advert_post_input_auto_run_text_input_layout,
                R.id.layout_advert_post_input_auto_run_edit_text,
                R.id.layout_advert_post_input_auto_run_btn_clear);
        this.titleTextView = (TextView) this.itemView.findViewById(R.id.layout_advert_post_input_auto_run_tv_title);
        this.spinner = (Spinner) this.itemView.findViewById(R.id.layout_advert_post_input_auto_run_spinner);
        this.spinner.setOnItemSelectedListener(this);
    }

    @Override
    protected void onBind() {
        super.onBind();
        this.titleTextView.setText(this.parameter.getLocalizedLabel());
        // The adapter is created only once per holder, so later binds reuse it.
        if (this.spinner.getAdapter() == null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this.spinner.getContext(), android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spinner.setAdapter(adapter);
        }
        // Read back as an Integer because saveState stores the boxed spinner position under this
        // key; null means no unit has been saved yet, and the spinner keeps its current position.
        Integer dimensionsState = (Integer) this.getNeighbourState(DIMENSIONS_STATE_KEY);
        if (dimensionsState != null) {
            this.spinner.setSelection(dimensionsState);
        }
        // Recorded after the restore, so the selection event triggered by setSelection sees the
        // same position and does not convert the number again.
        this.oldSelectedItemPosition = this.spinner.getSelectedItemPosition();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Switching from position 0 to 1 passes true to convertLengthDimensions. A result of 0 or
        // less leaves the text unchanged, but the state and the new unit are still saved.
        if (position != this.oldSelectedItemPosition) {
            String text = this.inputEditText.getText().toString();
            int linkedNumber = this.convertNumber(text, position);
            if (linkedNumber > 0) {
                this.inputEditText.setText(String.valueOf(linkedNumber));
            }
            this.saveState(this.state);
            this.oldSelectedItemPosition = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Saves the text state under the parameter name, then saves the spinner position under
     * DIMENSIONS_STATE_KEY with this holder as the owner.
     */
    @Override
    public void saveState(String state) {
        super.saveState(state);
        this.mCallback.saveViewHolderState(this, DIMENSIONS_STATE_KEY, this.spinner.getSelectedItemPosition());
    }

    private int convertNumber(String number, int position) {
        return AppUtils.convertLengthDimensions(number, position != KM_SELECTED);
    }
}
