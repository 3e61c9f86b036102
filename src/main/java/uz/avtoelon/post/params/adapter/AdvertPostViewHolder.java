/*
 * Base view holder for one row of the advert parameter form, holding the bound Parameter, the
 * row's state of type T and an error string. A bind stores these three values, lets the subclass
 * fill its views through onBind(), and then marks required fields with a coloured asterisk. Saving
 * state and reading other rows both go through the Callback, keyed by parameter name, so
 * setCallback must be called before any saveState, removeState or neighbour call. recycle clears
 * the parameter, state and callback, after which the holder needs a new callback and a new bind.
 */
package uz.avtoelon.post.params.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.Reference;

import kz.albevo.sdk.api.models.Parameter;

import uz.avtoelon.R;
import uz.avtoelon.post.params.model.HardcodedDescriptor;
import uz.avtoelon.util.AppUtils;

public abstract class AdvertPostViewHolder<T> extends RecyclerView.ViewHolder {
    protected TextView titleTextView;

    protected Parameter parameter;

    protected T state;

    protected Callback mCallback;

    protected String mErrorString;

    public AdvertPostViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Subclasses fill their views here; it runs after parameter, state and mErrorString are set
     * and before checkForRequired.
     */
    protected abstract void onBind();

    public void onBind(final Parameter parameter, T state, String errorString) {
        this.parameter = parameter;
        this.state = state;
        this.mErrorString = errorString;
        // The asterisk check runs after the subclass bind and appends to whatever title text is
        // present, so a subclass with a title must set that text on every bind.
        this.onBind();
        if (this.parameter != null) {
            checkForRequired();
        }
    }

    protected void onRecycle() {
    }

    /**
     * Lets the subclass release its own resources first, then clears the fields and always returns
     * true. mCallback is nulled too, so any save or neighbour call made before setCallback throws
     * a NullPointerException.
     */
    public boolean recycle() {
        onRecycle();
        this.parameter = null;
        this.state = null;
        this.mCallback = null;
        return true;
    }

    /**
     * Keeps the new state locally and passes it to the callback under this parameter's name; needs
     * both a callback and a bound parameter.
     */
    public void saveState(T state) {
        this.state = state;
        this.mCallback.saveViewHolderState(this, this.parameter.getName(), this.state);
    }

    /**
     * Asks the callback to drop this parameter's entry first, then clears the local copy.
     */
    public void removeState() {
        this.mCallback.removeViewHolderState(this, this.parameter.getName());
        this.state = null;
    }

    protected Object getNeighbourState(String name) {
        return this.mCallback.getNeighbourState(name);
    }

    protected void removeNeighbourState(String name) {
        this.mCallback.removeNeighbourState(name);
    }

    protected Parameter getNeighbourParameter(String name) {
        return this.mCallback.getNeighbourParameter(name);
    }

    protected void notifyNeighbourChanged(Parameter parameter) {
        this.mCallback.notifyNeighbourChanged(parameter);
    }

    /**
     * Runs only for required parameters that have a title view: a title "Price" becomes "Price *",
     * and AppUtils colours the asterisk with the required-field colour.
     */
    protected void checkForRequired() {
        if (this.parameter.isRequired() && this.titleTextView != null) {
            String text = this.titleTextView.getText() + " *";
            this.titleTextView.setText(text, TextView.BufferType.SPANNABLE);
            AppUtils.setSpanColorToAsterisk(
                    this.titleTextView,
                    this.itemView.getResources().getColor(R.color.fragment_contacts_post_required));
        }
    }

    protected Drawable getDrawableErrorIcon() {
        // Looks up the platform input-error indicator by name at run time; 0 means the system has
        // no such drawable, in which case null is returned.
        int resId = Resources.getSystem().getIdentifier("indicator_input_error", "drawable", "android");
        if (resId == 0) {
            return null;
        }
        Drawable indicator = ContextCompat.getDrawable(this.titleTextView.getContext(), resId);
        if (indicator == null) {
            return null;
        }
        // A drawable returned by getDrawable has empty bounds, so they are set to its intrinsic
        // size for callers that draw it with the bounds it already carries.
        indicator.setBounds(0, 0, indicator.getIntrinsicWidth(), indicator.getIntrinsicHeight());
        return indicator;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public Parameter getParameter() {
        return this.parameter;
    }

    /**
     * Row kinds that HardcodedPostParameters assigns to parameter names.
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

    /**
     * Everything a row needs from outside itself, addressed by name; AutoRunViewHolder also uses a
     * key here that is not a parameter name.
     */
    public interface Callback {
        void updateNeighbourDescriptor(String parameterName);

        void notifyNeighbourChanged(Parameter parameter);

        void removeViewHolderState(AdvertPostViewHolder viewHolder, String parameterName);

        void saveViewHolderState(AdvertPostViewHolder viewHolder, String parameterName, Object state);

        Object getNeighbourState(String parameterName);

        void removeNeighbourState(String parameterName);

        Parameter getNeighbourParameter(String parameterName);

        void putAdapterReference(String parameterName, Reference<ArrayAdapter<String>> reference);

        Reference<ArrayAdapter<String>> getAdapterReference(String parameterName);

        HardcodedDescriptor getHardcodedDescriptor(String parameterName);
    }
}
