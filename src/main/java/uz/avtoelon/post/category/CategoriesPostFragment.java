/*
 * A category-selection screen used as the first step of posting an advert, built on the inherited
 * category list, and usable only inside AdvertCreateActivity: attaching to any other activity
 * throws. Dependencies are injected in onAttach, so they exist before onCreate, onViewCreated and
 * onResume use them. While resumed it is registered with the shared observable handler. Each
 * notification then reports this step's screen name to the activity's screen listener. Step
 * analytics are sent and previously selected parameter values are cleared each time the view is
 * created.
 */
package uz.avtoelon.post.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.Observable;
import java.util.Observer;

import kz.albevo.sdk.util.Logger;

import static org.koin.java.KoinJavaComponent.get;

import uz.avtoelon.R;
import uz.avtoelon.analytics.Measure;
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider;
import uz.avtoelon.data.ObservableHandler;
import uz.avtoelon.post.AdvertPostStep;
import uz.avtoelon.post.PostAdvertScreenListener;
import uz.avtoelon.post.SubscriptionListener;
import uz.avtoelon.post.create.AdvertCreateActivity;
import uz.avtoelon.post.domain.PostAdvertRepository;
import uz.avtoelon.post.domain.PostStepDependentHtmlValueRepository;
import uz.avtoelon.post.domain.analytics.AdvertPostAnalyticsHandler;
import uz.avtoelon.ui.fragment.CategoriesFragment;

public class CategoriesPostFragment extends CategoriesFragment implements View.OnClickListener, ExpandableListView.OnChildClickListener, Observer, SubscriptionListener {
	private static final String TAG = Logger.makeLogTag("CategoriesPostFragment");

	/**
	 * Returned by both canSubscribe and canUnsubscribe, so the handler is told this fragment may
	 * do either.
	 */
	private static final boolean CAN_SUBSCRIBE = true;

	/**
	 * Read once in onCreate from the stored post data. It is passed to step analytics so that
	 * editing an advert is told apart from creating a new one.
	 */
	private boolean isEdit;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Turns off the inherited per-category advert counts, which this posting step does not
		// show.
		mShowCountAdverts = false;
		isEdit = ((PostAdvertRepository) get(PostAdvertRepository.class)).readPostAdvertData().isEdit();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_categories_post, container, false);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Repeats the activity check from onAttach because the analytics and parameter reset below
		// belong to the posting flow only.
		if (getActivity() instanceof AdvertCreateActivity) {
			((AdvertPostAnalyticsHandler) get(AdvertPostAnalyticsHandler.class)).sendAnalytics(AdvertPostStep.CATEGORIES_STEP, isEdit);
			((PostStepDependentHtmlValueRepository) get(PostStepDependentHtmlValueRepository.class)).clearSelectedAllParamValues();
		} else {
			throw new RuntimeException("CategoriesPostFragment is used to work in AdvertCreateActivity.");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Subscription is paired with the unsubscribe in onPause, so the fragment is registered
		// only between resume and pause.
		mObservableHandler.subscribe(this, this);
	}

	@Override
	public void onPause() {
		// Unsubscribes before super.onPause so that no update reaches the fragment while it is
		// pausing.
		mObservableHandler.unsubscribe(this, this);
		super.onPause();
	}

	@Override
	public Measure.Screen getScreenName() {
		return Measure.Screen.CategoriesForCreate;
	}

	@Override
	protected void initToolbar(final View view) {
		// Hides the layout's own toolbar; the title and the close icon are set on the host
		// activity's toolbar instead.
		view.findViewById(R.id.layout_toolbar).setVisibility(View.GONE);
		AdvertCreateActivity activity = (AdvertCreateActivity) getActivity();
		// getActivity can return null once the fragment is detached; in that case the title is
		// left unchanged.
		if (activity == null) {
			return;
		}
		activity.setActionbarTitle(R.string.fragment_advert_post_categories_toolbar_title);
		activity.setHomeCrossButton();
	}

	@Override
	public void update(final Observable observable, final Object o) {
		PostAdvertScreenListener listener = mObservableHandler.getScreenListener();
		// Ignores the observable and its argument and always reports the same fixed screen name.
		// The isAdded check skips fragments that are no longer attached.
		if (listener != null && isAdded()) {
			listener.updateScreen("new_advert_choose_category");
		}
	}

	/**
	 * Fills inherited fields that onResume and update rely on, so it must run before them;
	 * onAttach guarantees this.
	 */
	private void injectData() {
		mAnalyticsHeaderProvider = get(AnalyticsHeaderProvider.class);
		mObservableHandler = get(ObservableHandler.class);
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
	public void onAttach(final Context context) {
		super.onAttach(context);
		// Injection happens only after the host type is verified; a wrong host fails here before
		// any other lifecycle step.
		if (context instanceof AdvertCreateActivity) {
			injectData();
		} else {
			String message = "CategoriesPostFragment is used to work in AdvertCreateActivity.";
			throw new RuntimeException(message);
		}
	}
}
