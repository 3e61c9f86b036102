/*
 * Base RecyclerView holder for one form row, holding a parameter and a state of type T. The bind
 * call stores the parameter, state and error, lets the subclass fill its views, and then marks
 * required titles. The holder does not store state itself: saving, removing and reading a
 * neighbour's state or parameter all go through the Callback, keyed by parameter name. The
 * Callback must be set before any of these calls and is cleared by recycle(), so a holder needs
 * setCallback again after recycling.
 */
package uz.torvilio.post.params.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.Reference;

import kz.albevo.sdk.api.models.Parameter;

import uz.torvilio.R;
import uz.torvilio.post.params.model.HardcodedDescriptor;
import uz.torvilio.util.AppUtils;

public abstract class AdvertPostViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Null until setCallback and after recycle(). Every save, remove or neighbour call made while
     * it is null throws NullPointerException.
     */
    protected Callback mCallback;

    protected TextView titleTextView;
    protected String mErrorString;

    /**
     * The value last bound or saved for this row. It is null when nothing is stored.
     */
    protected T state;

    protected Parameter parameter;

    public AdvertPostViewHolder(View itemView) {
        super(itemView);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Fields are set before the subclass onBind so that it can read them. Required marking runs
     * after it, because it edits the title the subclass has just set.
     */
    public void onBind(final Parameter parameter, final T state, String error) {
        this.parameter = parameter;
        this.state = state;
        this.mErrorString = error;
        onBind();

        if (this.parameter != null) {
            checkForRequired();
        }
    }

    /**
     * Returns true in every case. onRecycle runs before the fields are cleared, so subclasses can
     * still see parameter and state there.
     */
    public boolean recycle() {
        onRecycle();
        parameter = null;
        state = null;
        mCallback = null;
        return true;
    }

    protected void onRecycle() {

    }

    protected abstract void onBind();

    /**
     * The local field is updated first so the holder and the store agree. parameter must be
     * non-null, since its name is the storage key.
     */
    public void saveState(T value) {
        state = value;
        mCallback.saveViewHolderState(this, parameter.getName(), value);
    }

    /**
     * The stored entry is removed through the callback before the local copy is cleared.
     */
    public void removeState() {
        mCallback.removeViewHolderState(this, parameter.getName());
        state = null;
    }

    protected Object getNeighbourState(String neighbourParameterName) {
        return mCallback.getNeighbourState(neighbourParameterName);
    }

    protected void removeNeighbourState(String neighbourParameterName) {
        mCallback.removeNeighbourState(neighbourParameterName);
    }

    protected Parameter getNeighbourParameter(String neighbourParameterName) {
        return mCallback.getNeighbourParameter(neighbourParameterName);
    }

    protected void notifyNeighbourChanged(Parameter neighbourParameter) {
        mCallback.notifyNeighbourChanged(neighbourParameter);
    }

    /**
     * Adds the marker to the text already in the title, so "Price" becomes "Price *".
     * BufferType.SPANNABLE lets AppUtils colour the asterisk span afterwards.
     */
    protected void checkForRequired() {
        if (parameter.isRequired() && titleTextView != null) {
            String textViewString = titleTextView.getText().toString() + " *";
            titleTextView.setText(textViewString, TextView.BufferType.SPANNABLE);
            final int color = itemView.getResources().getColor(R.color.fragment_contacts_post_required);
            AppUtils.setSpanColorToAsterisk(titleTextView, color);
        }
    }

    /**
     * Looks up the platform's input-error drawable by name, and a resId of 0 means no such
     * resource. Bounds are set to the intrinsic size because a drawable has empty bounds until
     * they are set. It requires titleTextView to be non-null for the context.
     */
    protected Drawable getDrawableErrorIcon() {
        int resId = Resources.getSystem().getIdentifier("indicator_input_error",
                "drawable", "android");
        if (resId == 0) {
            return null;
        }
        Drawable errorDrawable = ContextCompat.getDrawable(titleTextView.getContext(), resId);
        if (errorDrawable == null) {
            return null;
        }
        errorDrawable.setBounds(0, 0, errorDrawable.getIntrinsicWidth(), errorDrawable.getIntrinsicHeight());
        return errorDrawable;
    }

    public Parameter getParameter() {
        return parameter;
    }

    /**
     * Implemented by the owner of the form's shared state, so that rows can read and change each
     * other's state and parameters by name.
     */
    public interface Callback {

        Object getNeighbourState(String neighbourParameterName);

        void removeNeighbourState(String neighbourParameterName);

        Parameter getNeighbourParameter(String neighbourParameterName);

        void notifyNeighbourChanged(Parameter parameter);

        void saveViewHolderState(AdvertPostViewHolder viewHolder, String parameterName, Object value);

        void removeViewHolderState(AdvertPostViewHolder viewHolder, String parameterName);

        void updateNeighbourDescriptor(String parameterName);

        HardcodedDescriptor getHardcodedDescriptor(String parameterName);

        void putAdapterReference(String parameterName, Reference<ArrayAdapter<String>> adapterReference);

        Reference<ArrayAdapter<String>> getAdapterReference(String parameterName);
    }


    /**
     * Row kinds for the form, also used as the override values in HardcodedPostParameters.
     */
    public enum ViewType {
        Header,
        Price,
        AutoRun,
        Input,
        InputMultiLine,
        Select,
        SelectDependent,
        CheckboxGroup,
        CheckboxLeft,
        CheckboxRight,
        Switcher,
        Group,
        RentTerms,
        Delivery,
        Description,
        Hide,
        Remove,
        Unknown
    }
}
