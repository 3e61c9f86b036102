/*
 * LinearLayout that shows a photo error state with an icon, a message and a button. Its children
 * come either from an inflated layout or from views built in code. Both constructors end in init,
 * which fills the three view fields. setErrorViewState then applies preset icons and messages for
 * each PhotoError value. addErrorLayout and the view setters can swap those fields later, so every
 * public method null-checks the view it touches.
 */
package uz.torvilio.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;

import uz.torvilio.R;

public class PhotoErrorView extends LinearLayout
{
    /**
     * Lint-only restriction on setErrorViewState arguments to the four constants below.
     */
    @IntDef({NO_ERROR, NO_PHOTO_ERROR, PHOTO_MODERATION_ERROR, PHOTO_LOAD_ERROR})
    public @interface PhotoError
    {
    }

    public static final int NO_ERROR = 0;
    public static final int NO_PHOTO_ERROR = 1;
    public static final int PHOTO_MODERATION_ERROR = 2;
    public static final int PHOTO_LOAD_ERROR = 3;

    private ImageView mErrorIcon;
    private TextView mErrorMessage;
    private Button mErrorButton;

    /**
     * Code-only construction: init() builds the views in code with no icon, text or button label.
     */
    public PhotoErrorView(final Context context)
    {
        super(context);
        init();
    }

    /**
     * Orientation is set here as well as in init, so it is already vertical before the attributes
     * are read.
     */
    public PhotoErrorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Attribute indices used: 3 for layout, 1 for icon, 2 for text and 0 for button. Both the
        // resource id and the resolved value are read, so init can prefer the resource id.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.PhotoErrorView, 0, 0);
        try {
            int layoutId = a.getResourceId(3, 0);
            Drawable icon = a.getDrawable(1);
            int iconId = a.getResourceId(1, 0);
            int textRes = a.getResourceId(2, 0);
            String text = a.getString(2);
            int buttonRes = a.getResourceId(0, 0);
            String button = a.getString(0);
            init(layoutId, iconId, icon, textRes, text, buttonRes, button);
        } finally {
            // The TypedArray is always recycled, even if init throws.
            a.recycle();
        }
    }

    /**
     * NO_PHOTO_ERROR and PHOTO_MODERATION_ERROR hide the button. PHOTO_LOAD_ERROR leaves the
     * button's visibility unchanged. NO_ERROR changes nothing, so it does not undo an earlier
     * state.
     */
    public void setErrorViewState(@PhotoError int errorState)
    {
        switch (errorState) {
            case NO_PHOTO_ERROR: {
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
            }
            case PHOTO_MODERATION_ERROR: {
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
            }
            case PHOTO_LOAD_ERROR: {
                if (mErrorIcon != null) {
                    mErrorIcon.setImageResource(R.drawable.ic_photo_load_error);
                }

                if (mErrorMessage != null) {
                    Resources res = getResources();
                    String resultMessage = res.getString(R.string.layout_item_photo_could_not_load);
                    String errorMessage = resultMessage + "\n" + res.getString(R.string.layout_item_adv_photo_load_error_slow_connection);
                    SpannableString spannableString = new SpannableString(errorMessage);
                    // The span starts at the length of the first line, which is the index of the
                    // newline. Example: if the first string has 10 chars, characters 10 to the end
                    // (the newline plus the second line) are drawn at 75% size.
                    spannableString.setSpan(new RelativeSizeSpan(0.75f), resultMessage.length(), errorMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mErrorMessage.setText(spannableString);
                }
                break;
            }

            case NO_ERROR:
            default:
                break;
        }
    }

    /**
     * These three setters only replace the stored references. They do not add or remove views.
     */
    public void setErrorIconView(ImageView imageView)
    {
        mErrorIcon = imageView;
    }

    public void setErrorMessageView(TextView textView)
    {
        mErrorMessage = textView;
    }

    public void setErrorButton(Button button)
    {
        mErrorButton = button;
    }

    public void setErrorIcon(Drawable icon)
    {
        if (mErrorIcon != null) {
            mErrorIcon.setImageDrawable(icon);
        }
    }

    public void setErrorIcon(int iconResId)
    {
        if (mErrorIcon != null) {
            mErrorIcon.setImageResource(iconResId);
        }
    }

    /**
     * Child views are found inside the new layout before removeAllViews, which replaces every
     * current child with it at full size and weight 1. Ids not found in the layout leave null
     * fields, which the other methods skip.
     */
    public void addErrorLayout(View layout)
    {
        if (layout == null) {
            return;
        }

        ImageView photoErrorImageView = (ImageView) layout.findViewById(R.id.layout_item_advert_photo_error_view_icon);
        TextView photoErrorTextView = (TextView) layout.findViewById(R.id.layout_item_advert_photo_error_view_text);
        Button photoErrorButton = (Button) layout.findViewById(R.id.layout_item_advert_photo_error_view_button);

        this.removeAllViews();
        this.addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
        setErrorIconView(photoErrorImageView);
        setErrorMessageView(photoErrorTextView);
        setErrorButton(photoErrorButton);
    }

    public Drawable getErrorIconDrawable()
    {
        return mErrorIcon != null ? mErrorIcon.getDrawable() : null;
    }

    public void setErrorMessage(String message)
    {
        if (mErrorMessage != null) {
            mErrorMessage.setText(message);
        }
    }

    public void setErrorMessage(@StringRes int messageId)
    {
        if (mErrorMessage != null) {
            mErrorMessage.setText(messageId);
        }
    }

    public void setErrorButtonTitle(String buttonTitle)
    {
        if (mErrorButton != null) {
            mErrorButton.setText(buttonTitle);
        }
    }

    public void setErrorButtonTitle(@StringRes int titleId)
    {
        if (mErrorButton != null) {
            mErrorButton.setText(titleId);
        }
    }

    public void setErrorButtonClickListener(View.OnClickListener listener)
    {
        if (mErrorButton != null) {
            mErrorButton.setOnClickListener(listener);
        }
    }

    /**
     * Default construction with no layout, icon, text or button label, which takes the code-built
     * branch.
     */
    private void init()
    {
        init(0, 0, null, 0, null, 0, null);
    }

    /**
     * A positive layout id inflates that layout and takes its children by id; otherwise the icon,
     * text and button are built in code. An instance without an id of its own gets a fixed one.
     */
    private void init(int layout, int iconId, Drawable icon, int textRes, String text, int buttonRes, String buttonText)
    {
        setOrientation(LinearLayout.VERTICAL);

        // A fixed id is given only when none was set in XML or code.
        if (getId() == View.NO_ID) {
            setId(R.id.layout_item_advert_photo_error_view);
        }

        // A layout id of 0 or below takes the code-built branch.
        if (layout > 0) {
            inflate(getContext(), layout, this);
            mErrorIcon = (ImageView) findViewById(R.id.layout_item_advert_photo_error_view_icon);
            mErrorMessage = (TextView) findViewById(R.id.layout_item_advert_photo_error_view_text);
            mErrorButton = (Button) findViewById(R.id.layout_item_advert_photo_error_view_button);

        } else {
            // Children are stacked in the order they are added (icon, message, button), under
            // vertical orientation and centre gravity.
            setGravity(Gravity.CENTER);
            setBackgroundResource(R.color.layout_item_advert_photo_error_view);

            mErrorIcon = new ImageView(getContext());
            mErrorIcon.setId(R.id.layout_item_advert_photo_error_view_icon);
            mErrorIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // A drawable from attributes is preferred; otherwise iconId is used, and it is 0 on
            // the no-argument path.
            if (icon != null) {
                mErrorIcon.setImageDrawable(icon);
            } else {
                mErrorIcon.setImageResource(iconId);
            }
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mErrorIcon, iconParams);

            mErrorMessage = new TextView(getContext());
            mErrorMessage.setId(R.id.layout_item_advert_photo_error_view_text);
            mErrorMessage.setGravity(Gravity.CENTER);
            // 8dp converted to pixels; at density 2.0 this gives 16px of vertical padding on the
            // message.
            int baseMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            mErrorMessage.setPadding(0, baseMargin, 0, baseMargin);
            // A text resource id takes priority over a literal string. With neither, the message
            // stays empty.
            if (textRes > 0) {
                mErrorMessage.setText(textRes);
            } else if (!TextUtils.isEmpty(text)) {
                mErrorMessage.setText(text);
            }
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textParams.addRule(RelativeLayout.BELOW, mErrorIcon.getId());
            addView(mErrorMessage, textParams);

            mErrorButton = new Button(getContext());
            mErrorButton.setId(R.id.layout_item_advert_photo_error_view_button);
            // The same priority applies to the button: a resource id, then a non-empty string,
            // else no label.
            if (buttonRes > 0) {
                mErrorButton.setText(buttonRes);
            } else if (!TextUtils.isEmpty(buttonText)) {
                mErrorButton.setText(buttonText);
            }
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            buttonParams.addRule(RelativeLayout.BELOW, mErrorMessage.getId());
            addView(mErrorButton, buttonParams);
        }
    }
}
