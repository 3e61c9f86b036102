/*
 * Contract for a view that starts, stops and reports a single loading indicator.
 */
package uz.torvilio.ui.widget;

public interface LoadableView
{
    void startLoading();

    void stopLoading();

    boolean isLoading();
}
