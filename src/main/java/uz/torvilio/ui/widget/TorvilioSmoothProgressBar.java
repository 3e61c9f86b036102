/*
 * Smooth progress bar that implements LoadableView. Starting makes it visible and begins the
 * animation, and stopping hides it and ends the animation. Visibility is the only loading state
 * kept.
 */
package uz.torvilio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class TorvilioSmoothProgressBar extends SmoothProgressBar implements LoadableView
{
    public TorvilioSmoothProgressBar(Context context)
    {
        super(context);
    }

    public TorvilioSmoothProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TorvilioSmoothProgressBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void startLoading()
    {
        // The view is shown before the progressive animation starts, so the animation is visible
        // from its first frame.
        setVisibility(View.VISIBLE);
        progressiveStart();
    }

    @Override
    public void stopLoading()
    {
        // INVISIBLE keeps the bar's layout space, so the content around it does not shift when
        // loading ends.
        setVisibility(View.INVISIBLE);
        progressiveStop();
    }

    @Override
    public boolean isLoading()
    {
        // Loading state comes from visibility alone, so a visibility change made elsewhere changes
        // the result too.
        return getVisibility() == View.VISIBLE;
    }
}
