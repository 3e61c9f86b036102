/*
 * Contract for a view that starts, stops and reports a loading state.
 */
package uz.avtoelon.ui.widget;

public interface LoadableView {
    void startLoading();

    void stopLoading();

    boolean isLoading();
}
