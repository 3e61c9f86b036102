/*
 * Adapts the smooth progress bar to LoadableView: starting shows it and begins the progressive
 * animation, and stopping hides it while keeping its layout space and ends the animation.
 */
package uz.avtoelon.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class AvtoelonSmoothProgressBar extends SmoothProgressBar implements LoadableView
{
    public AvtoelonSmoothProgressBar(Context context)
    {
        super(context);
    }

    public AvtoelonSmoothProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AvtoelonSmoothProgressBar(Context context, AttributeSet attrs, int style)
    {
        super(context, attrs, style);
    }

    @Override
    public void startLoading()
    {
        setVisibility(VISIBLE);
        progressiveStart();
    }

    @Override
    public void stopLoading()
    {
        setVisibility(INVISIBLE);
        progressiveStop();
    }

    @Override
    public boolean isLoading()
    {
        return getVisibility() == VISIBLE;
    }
}
