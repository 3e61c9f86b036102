/*
 * Shows the category list as the first step of posting an advert, and it only runs inside
 * AdvertCreateActivity: both onAttach and onViewCreated throw if the host is anything else.
 * onAttach pulls the analytics header provider and the observable handler from Koin. The fragment
 * stays registered with that handler from onResume until onPause. While registered, each
 * notification makes it report the screen "new_advert_choose_category" to the handler's screen
 * listener. Opening the view sends the categories-step analytics and clears every previously
 * selected parameter value.
 */
package uz.torvilio.post.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Observable;
import java.util.Observer;

import kz.albevo.sdk.util.Logger;

import org.koin.java.KoinJavaComponent;

import uz.torvilio.R;
import uz.torvilio.analytics.Analytics;
import uz.torvilio.analytics.Measure;
import uz.torvilio.analytics.domain.AnalyticsHeaderProvider;
import uz.torvilio.data.ObservableHandler;
import uz.torvilio.post.AdvertPostStep;
import uz.torvilio.post.PostAdvertScreenListener;
import uz.torvilio.post.SubscriptionListener;
import uz.torvilio.post.create.AdvertCreateActivity;
import uz.torvilio.post.domain.PostAdvertRepository;
import uz.torvilio.post.domain.PostStepDependentHtmlValueRepository;
import uz.torvilio.post.domain.analytics.AdvertPostAnalyticsHandler;
import uz.torvilio.ui.fragment.CategoriesFragment;

public class CategoriesPostFragment extends CategoriesFragment implements View.OnClickListener, ExpandableListView.OnChildClickListener, Observer, SubscriptionListener {
    private static final String TAG = Logger.makeLogTag("CategoriesPostFragment");

    /**
     * Returned by both canSubscribe and canUnsubscribe, so the handler is always allowed to add
     * and remove this fragment.
     */
    private static final boolean CAN_SUBSCRIBE = true;
    private boolean mIsEdit;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // Turns off the inherited advert-count flag, since this list is used for choosing where to
        // post, not for browsing.
        mShowCountAdverts = false;

        // Read once per fragment creation; the value is passed to the step analytics in
        // onViewCreated.
        mIsEdit = ((PostAdvertRepository) KoinJavaComponent.get(PostAdvertRepository.class)).readPostAdvertData().isEdit();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unsubscribe in onPause, so update only reacts while this screen is in
        // the foreground.
        mObservableHandler.subscribe(this, this);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // The check guards the AdvertCreateActivity cast in initToolbar.
        if (!(context instanceof AdvertCreateActivity)) {
            throw new RuntimeException(
                    "CategoriesPostFragment is used to work in AdvertCreateActivity.");
        }

        // Done here because onAttach runs before onResume, which needs mObservableHandler to be
        // set.
        injectData();
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_categories_post, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!(getActivity() instanceof AdvertCreateActivity)) {
            throw new RuntimeException("CategoriesPostFragment is used to work in AdvertCreateActivity.");
        }

        ((AdvertPostAnalyticsHandler) KoinJavaComponent.get(AdvertPostAnalyticsHandler.class)).sendAnalytics(AdvertPostStep.CATEGORIES_STEP,
                mIsEdit);
        ((PostStepDependentHtmlValueRepository) KoinJavaComponent.get(PostStepDependentHtmlValueRepository.class)).clearSelectedAllParamValues();
    }

    @Override
    public void onViewStateRestored(@Nullable final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // A null bundle means a fresh start, so the category-choosing timer is not restarted after
        // recreation.
        if (savedInstanceState == null) {
            Analytics.getInstance().startTiming(Measure.Timing.setTag(Measure.Timing.CATEGORY_CHOOSING, TAG));
        }
    }

    @Override
    public void onPause() {
        mObservableHandler.unsubscribe(this, this);

        super.onPause();
    }

    @Override
    public Measure.Screen getScreenName() {
        return Measure.Screen.CategoriesForCreate;
    }

    @Override
    protected void initToolbar(final View view) {
        final View mToolbar = view.findViewById(R.id.layout_toolbar);
        // The fragment's own toolbar is hidden and the host activity's action bar is styled
        // instead. Without an activity, for example after detaching, the title setup is skipped.
        mToolbar.setVisibility(View.GONE);

        AdvertCreateActivity activity = (AdvertCreateActivity) getActivity();
        if (activity == null) {
            return;
        }

        activity.setActionbarTitle(R.string.fragment_advert_post_categories_toolbar_title);
        activity.setHomeCrossButton();
    }

    @Override
    public boolean canSubscribe() {
        return CAN_SUBSCRIBE;
    }

    @Override
    public boolean canUnsubscribe() {
        return CAN_SUBSCRIBE;
    }

    @Override
    public void update(final Observable observable, final Object o) {
        PostAdvertScreenListener listener = mObservableHandler.getScreenListener();
        // The isAdded check stops a notification that arrives while detached from reporting the
        // screen.
        if(listener != null && isAdded()){
            listener.updateScreen("new_advert_choose_category");
        }
    }

    private void injectData() {
        mAnalyticsHeaderProvider = KoinJavaComponent.get(AnalyticsHeaderProvider.class);
        mObservableHandler = KoinJavaComponent.get(ObservableHandler.class);
    }
}
