/*
 * A vertical LinearLayout that shows an icon, a message and an action button for photo error
 * states. The three child views either come from a layout named by the errorViewLayout attribute
 * and found by fixed ids, or are built in code from the icon, text and button attributes.
 * setErrorViewState applies preset icons and messages for each state. The public setters forward
 * to whichever child views are held. Each setter does nothing when its view is null, as happens
 * when an inflated layout lacks one of the ids. addErrorLayout swaps in a different layout and
 * repoints the three fields at its children.
 */
package uz.avtoelon.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;

import uz.avtoelon.R;

public class PhotoErrorView extends LinearLayout {

    /**
     * States for setErrorViewState. NO_ERROR leaves the current icon, text and button untouched.
     */
    public static final int NO_ERROR = 0;
    public static final int NO_PHOTO_ERROR = 1;
    public static final int PHOTO_MODERATION_ERROR = 2;
    public static final int PHOTO_LOAD_ERROR = 3;

    public @interface PhotoError{}

    /**
     * Any of these three may be null; every method that uses them checks first.
     */
    private ImageView mErrorIcon;
    private TextView mErrorMessage;
    private Button mErrorButton;

    public PhotoErrorView(Context context) {
        super(context);
        // With no attributes, the children are built in code with no icon, no message text and no
        // button title.
        init();
    }

    public PhotoErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);

        // Unset attributes read as 0 or null. recycle in finally returns the array even if init
        // throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PhotoErrorView, 0, 0);
        try {
            int errorViewLayoutRes = typedArray.getResourceId(R.styleable.PhotoErrorView_errorViewLayout, 0);
            // Both the drawable and its resource id are read; init prefers the drawable when
            // present.
            final Drawable errorIconDrawable = typedArray.getDrawable(R.styleable.PhotoErrorView_errorIcon);
            final int errorIconRes = typedArray.getResourceId(R.styleable.PhotoErrorView_errorIcon, 0);
            final int errorTextResId = typedArray.getResourceId(R.styleable.PhotoErrorView_errorTextMessage, 0);
            final String errorTextValue = typedArray.getString(R.styleable.PhotoErrorView_errorTextMessage);
            final int errorButtonResId = typedArray.getResourceId(R.styleable.PhotoErrorView_errorButtonTitle, 0);
            final String errorButtonValue = typedArray.getString(R.styleable.PhotoErrorView_errorButtonTitle);

            init(errorViewLayoutRes, errorIconRes, errorIconDrawable, errorTextResId, errorTextValue,
                    errorButtonResId, errorButtonValue);

        } finally {
            typedArray.recycle();
        }
    }

    public void setErrorViewState(@PhotoError int state) {
        // NO_PHOTO_ERROR and PHOTO_MODERATION_ERROR hide the button, but PHOTO_LOAD_ERROR leaves
        // its visibility as it was. No state shows the button again. Unknown values fall through
        // the switch and change nothing.
        switch (state) {
            case NO_PHOTO_ERROR:
                if (mErrorIcon != null) {
                    mErrorIcon.setImageResource(R.drawable.ic_photo_no);
                }
                if (mErrorMessage != null) {
                    mErrorMessage.setText(R.string.layout_item_adv_photo_no_photo);
                }
                if (mErrorButton != null) {
                    mErrorButton.setVisibility(View.GONE);
                }
                break;
            case PHOTO_MODERATION_ERROR:
                if (mErrorIcon != null) {
                    mErrorIcon.setImageResource(R.drawable.ic_hourglass_full);
                }
                if (mErrorMessage != null) {
                    mErrorMessage.setText(R.string.layout_item_photo_moderation);
                }
                if (mErrorButton != null) {
                    mErrorButton.setVisibility(View.GONE);
                }
                break;
            case PHOTO_LOAD_ERROR:
                if (mErrorIcon != null) {
                    mErrorIcon.setImageResource(R.drawable.ic_photo_load_error);
                }
                if (mErrorMessage != null) {
                    final Resources res = getResources();
                    final String title = res.getString(R.string.layout_item_photo_could_not_load);
                    // Example: title "Could not load" and hint "Slow connection" give "Could not
                    // load\nSlow connection". The span runs from title.length() to the end, so the
                    // newline and the second line render at 75% size.
                    String string = title + "\n" + res.getString(R.string.layout_item_adv_photo_load_error_slow_connection);
                    SpannableString spannableString = new SpannableString(string);
                    // Shrink everything after the first line
                    spannableString.setSpan(new RelativeSizeSpan(0.75f), title.length(), string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mErrorMessage.setText(spannableString);
                }
                break;
            case NO_ERROR:

                break;
        }
    }

    /**
     * Set error icon
     */
    public void setErrorIcon(Drawable drawable) {
        if (mErrorIcon != null) {
            mErrorIcon.setImageDrawable(drawable);
        }
    }

    public void setErrorIcon(@DrawableRes int drawableRes) {
        if (mErrorIcon != null) {
            mErrorIcon.setImageResource(drawableRes);
        }
    }

    /**
     * A null layout is ignored and the current views are kept. Otherwise all existing children are
     * removed and the new layout fills this view with weight 1.
     */
    public void addErrorLayout(View viewLayout) {
        if (viewLayout == null) {
            return;
        }
        // Lookups run on the passed layout before it is attached. Any id it lacks leaves that
        // field null, which turns the matching setters into no-ops.
        final ImageView iconView = viewLayout.findViewById(R.id.layout_item_advert_photo_error_view_icon);
        final TextView messageView = viewLayout.findViewById(R.id.layout_item_advert_photo_error_view_text);
        final Button button = viewLayout.findViewById(R.id.layout_item_advert_photo_error_view_button);

        removeAllViews();
        addView(viewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));

        // After this, the fields point at the new layout's views and no longer at the removed
        // ones.
        setErrorIconView(iconView);
        setErrorMessageView(messageView);
        setErrorButton(button);
    }

    public Drawable getErrorIconDrawable() {
        return mErrorIcon != null ? mErrorIcon.getDrawable() : null;
    }

    /**
     * Set error message
     */
    public void setErrorMessage(String message) {
        if (mErrorMessage != null) {
            mErrorMessage.setText(message);
        }
    }

    public void setErrorMessage(@StringRes int messageId) {
        if (mErrorMessage != null) {
            mErrorMessage.setText(messageId);
        }
    }

    /**
     * Set actions button title
     */
    public void setErrorButtonTitle(String title) {
        if (mErrorButton != null) {
            mErrorButton.setText(title);
        }
    }

    public void setErrorButtonTitle(@StringRes int resId) {
        if (mErrorButton != null) {
            mErrorButton.setText(resId);
        }
    }

    public void setErrorButtonClickListener(OnClickListener clickListener) {
        if (mErrorButton != null) {
            mErrorButton.setOnClickListener(clickListener);
        }
    }

    private void init() {
        init(0, 0, null, 0, null, 0, null);
    }

    private void init(int viewErrorLayoutId, int errorIcon, Drawable errorIconDrawable, int errorTextId, String errorTextValue,
                      int errorButtonTextId, String errorButtonValue) {
        setOrientation(LinearLayout.VERTICAL);
        // The default id is set only when none was given, so an id from XML or from code is kept.
        if (getId() == View.NO_ID) {
            setId(R.id.layout_item_advert_photo_error_view);
        }

        // A resource id of 0 means no layout attribute, and the children are then built in code.
        // An inflated layout is attached directly to this view, and its children are found by the
        // same three ids.
        if (viewErrorLayoutId > 0) {
            inflate(getContext(), viewErrorLayoutId, this);
            mErrorIcon = findViewById(R.id.layout_item_advert_photo_error_view_icon);
            mErrorMessage = findViewById(R.id.layout_item_advert_photo_error_view_text);
            mErrorButton = findViewById(R.id.layout_item_advert_photo_error_view_button);
        } else {
            setGravity(Gravity.CENTER);
            setBackgroundResource(R.color.layout_item_advert_photo_error_view);
            mErrorIcon = new ImageView(getContext());
            mErrorIcon.setId(R.id.layout_item_advert_photo_error_view_icon);
            mErrorIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // An explicit drawable wins over the resource id; with neither, resource 0 leaves the
            // icon empty.
            if (errorIconDrawable != null) {
                mErrorIcon.setImageDrawable(errorIconDrawable);
            } else {
                mErrorIcon.setImageResource(errorIcon);
            }
            final RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mErrorIcon, iconParams);

            mErrorMessage = new TextView(getContext());
            mErrorMessage.setId(R.id.layout_item_advert_photo_error_view_text);
            mErrorMessage.setGravity(Gravity.CENTER);
            // Converts 8dp to pixels, truncated by the cast. For example, at density 2.0 this
            // gives 16 px of top and bottom padding.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            mErrorMessage.setPadding(0, padding, 0, padding);

            // A string resource wins over a literal value. An empty or null literal leaves the
            // text unset.
            if (errorTextId > 0) {
                mErrorMessage.setText(errorTextId);
            } else if (!TextUtils.isEmpty(errorTextValue)) {
                mErrorMessage.setText(errorTextValue);
            }

            final RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The BELOW rule refers to the icon's id set above, so ids must be assigned before
            // these rules are built.
            textParams.addRule(RelativeLayout.BELOW, mErrorIcon.getId());
            addView(mErrorMessage, textParams);

            mErrorButton = new Button(getContext());
            mErrorButton.setId(R.id.layout_item_advert_photo_error_view_button);
            if (errorButtonTextId > 0) {
                mErrorButton.setText(errorButtonTextId);
            } else if (!TextUtils.isEmpty(errorButtonValue)) {
                mErrorButton.setText(errorButtonValue);
            }
            final RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            buttonParams.addRule(RelativeLayout.BELOW, mErrorMessage.getId());
            addView(mErrorButton, buttonParams);
        }
    }

    /**
     * These setters only replace the reference; they do not add the view to this layout.
     */
    @VisibleForTesting
    public void setErrorButton(Button errorButton) {
        mErrorButton = errorButton;
    }

    @VisibleForTesting
    public void setErrorIconView(ImageView errorIcon) {
        mErrorIcon = errorIcon;
    }

    @VisibleForTesting
    public void setErrorMessageView(TextView errorMessage) {
        mErrorMessage = errorMessage;
    }
}
