/*
 * Shows the result screen after a service package has been applied to an advert. onCreate reads
 * the package and the advert status from the launching intent, attaches the presenter, gives it
 * those values, binds the views and then calls start. From then on the presenter drives the screen
 * through the contract callbacks: title texts, the advert card, the category list, the bottom
 * sheet, and navigation. Button and category clicks go back to the presenter. Every exit path
 * except closeView sets RESULT_OK before finishing, and the presenter is detached in onDestroy.
 */
package uz.avtoelon.success.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.Counter;
import kz.albevo.sdk.util.LocaleHelper;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.R;
import uz.avtoelon.analytics.Analytics;
import uz.avtoelon.analytics.GoogleAnalyticsTrackers;
import uz.avtoelon.analytics.Measure;
import uz.avtoelon.aps.apsservicepack.ApsPackage;
import uz.avtoelon.aps.apsservicepack.ApsPackageAppliedBottomSheetRouter;
import uz.avtoelon.aps.apsservicepack.adapter.AdvertisementToSuccessScreenAdvertisementAdapter;
import uz.avtoelon.aps.apsservicepack.model.ShortSuccessScreenAdvertisement;
import uz.avtoelon.category.presentation.categoryview.CategoryViewItem;
import uz.avtoelon.category.presentation.categoryview.adapter.holders.CategoryDescriptionFactory;
import uz.avtoelon.category.presentation.categoryview.adapter.holders.CategoryIconFactory;
import uz.avtoelon.post.create.AdvertCreateRouter;
import uz.avtoelon.category.presentation.categoryview.adapter.CategoryItemClickListener;
import uz.avtoelon.success.presentation.categoryview.SuccessPostAdvertCategoryAdapter;
import uz.avtoelon.ui.BaseActivity;

public class PostApsPackageAppliedActivity extends BaseActivity implements PostApsPackageAppliedContract.View,
        View.OnClickListener, CategoryItemClickListener
{

    /**
     * Fragment tag under which the bottom sheet is added to the support fragment manager.
     */
    private static final String APS_APPLIED_BOTTOM_SHEET_TAG = "aps_applied_bottom_sheet_tag";

    private Button mOpenUserAdvertsButton;
    private TextView mCarPriceTextView;
    private TextView mCarTitleTextView;
    private TextView mTopTitleTextView;
    private TextView mTopUnderTitleTextView;

    private View mMorePostCategoriesLayout;

    private RecyclerView mCategoryListView;
    private SuccessPostAdvertCategoryAdapter mCategoryAdapter;

    private ViewStub mImageNoPhotoViewStub;

    /**
     * Dependencies are resolved from Koin when the activity object is constructed, so they are
     * already set before onCreate runs.
     */
    private PostApsPackageAppliedContract.Presenter mPresenter = KoinJavaComponent.get(PostApsPackageAppliedContract.Presenter.class);
    private ApsPackageAppliedBottomSheetRouter mApsPackageAppliedBottomSheetRouter = KoinJavaComponent.get(ApsPackageAppliedBottomSheetRouter.class);
    private AdvertCreateRouter mCreateAdvertRouter = KoinJavaComponent.get(AdvertCreateRouter.class);
    private CategoryIconFactory mCategoryIconFactory = KoinJavaComponent.get(CategoryIconFactory.class);
    private CategoryDescriptionFactory mCategoryDescriptionFactory = KoinJavaComponent.get(CategoryDescriptionFactory.class);

    /**
     * Converts a full Advertisement into the short form used for the title choice and the advert
     * card; each caller converts again rather than caching the result.
     */
    private AdvertisementToSuccessScreenAdvertisementAdapter mAdapter = KoinJavaComponent.get(AdvertisementToSuccessScreenAdvertisementAdapter.class);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post_aps_package_applied);

        Intent intent = getIntent();

        // Both extras are looked up by fixed keys; if either is missing, null is passed on to the
        // presenter.
        ApsPackage apsPackage = intent.getParcelableExtra("aps_pack");
        Counter.Status advertStatus = (Counter.Status) intent.getSerializableExtra("advert_status");

        // The view is attached before initValues and start, so the presenter has a view to call
        // back into.
        mPresenter.attachView(this);
        mPresenter.initValues(apsPackage, advertStatus);

        // Views are bound before start, so that any show callback triggered by start finds the
        // view fields already assigned.
        initViews();

        // Passes the inherited mIsFirstOpen flag, which also decides below whether the screen view
        // is reported.
        mPresenter.start(mIsFirstOpen);

        if (mIsFirstOpen)
        {
            Analytics.getInstance().sendScreenView(Measure.Screen.AdvertPostSuccess, GoogleAnalyticsTrackers.Target.APP);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Detaching keeps the presenter from calling into a destroyed activity.
        mPresenter.detachView();
    }

    @Override
    public void onBackPressed()
    {
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public int getTopId()
    {
        return R.id.activity_post_aps_package_applied_smooth_progress_bar;
    }

    @Override
    public void showTopProgressBar()
    {
        startLoader(0);
    }

    @Override
    public void hideTopProgressBar()
    {
        stopLoader(0);
    }

    @Override
    public void showPackageActivated(ApsPackage apsPackage)
    {
        // The bottom sheet label is the localized title of the applied package.
        String label = LocaleHelper.getLabel(apsPackage.getApsPackDescription().getTitle());

        FragmentManager fm = getSupportFragmentManager();

        // If there is no fragment manager, the bottom sheet is skipped.
        if (fm == null)
        {
            return;
        }

        mApsPackageAppliedBottomSheetRouter
                .createInstance(label)
                .show(fm, APS_APPLIED_BOTTOM_SHEET_TAG);
    }

    @Override
    public void showUserAdvertisementsScreen()
    {
        // The presenter is told first, then the activity closes with RESULT_OK; it does not open
        // the adverts screen itself.
        mPresenter.onPostAdvertSuccess();

        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void closeView()
    {
        finish();
    }

    @Override
    public void showTitleAndUnderTitle(Advertisement advertisement, boolean isEditLiveAdvert)
    {
        // The photo flag only picks between two title strings. For example, a live advert being
        // edited that has no photo gets the edit_live title without photo, while the under-title
        // depends only on isEditLiveAdvert.
        boolean hasPhoto = mAdapter.advertToShortAdvert(advertisement).getHasPhoto();
        if (isEditLiveAdvert)
        {
            setTitleText(hasPhoto, R.string.activity_edit_live_aps_package_applied_success_with_photo_title,
                    R.string.activity_edit_live_aps_package_applied_success_title);
            mTopUnderTitleTextView.setText(getText(R.string.activity_edit_live_aps_package_applied_success_under_title_text));
        } else
        {
            setTitleText(hasPhoto, R.string.activity_post_aps_package_applied_success_with_photo_title,
                    R.string.activity_post_aps_package_applied_success_title);
            mTopUnderTitleTextView.setText(getText(R.string.activity_post_aps_package_applied_success_under_title_text));
        }
    }

    @Override
    public void showAdvertisement(Advertisement advertisement, boolean isEditLiveAdvert)
    {
        ShortSuccessScreenAdvertisement shortAdvertisement = mAdapter.advertToShortAdvert(advertisement);

        mCarTitleTextView.setText(shortAdvertisement.getTitle());
        mCarPriceTextView.setText(shortAdvertisement.getPrice());
        // The no-photo placeholder stub is made visible only when the advert has no photo.
        mImageNoPhotoViewStub.setVisibility(shortAdvertisement.getHasPhoto() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showCategories(List<? extends CategoryViewItem> categories)
    {
        // Before initViews has created the adapter, the call does nothing and the categories
        // layout keeps its current visibility.
        if (mCategoryAdapter == null)
        {
            return;
        }

        // The layout is revealed together with the data, so hideCategories is undone by the next
        // call to showCategories.
        mMorePostCategoriesLayout.setVisibility(View.VISIBLE);
        mCategoryAdapter.setCategories(categories);
    }

    @Override
    public void hideCategories()
    {
        mMorePostCategoriesLayout.setVisibility(View.GONE);
    }

    @Override
    public void showAdvertPostScreen(long categoryId, String postAdvertSource)
    {
        // Launches advert creation for the chosen category, then finishes with RESULT_OK so this
        // screen is not left on the back stack.
        startActivity(mCreateAdvertRouter.intentForCreate(this, categoryId, postAdvertSource, true));

        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v)
    {
        // The profile button is the only view registered with this listener.
        if (v.getId() == R.id.activity_post_aps_package_applied_open_profile_button)
        {
            mPresenter.onUserAdvertisementButtonClicked();
        }
    }

    @Override
    public void onCategoryClicked(CategoryViewItem categoryItem)
    {
        mPresenter.onCategoryClicked(categoryItem);
    }

    private void initViews()
    {
        mCarTitleTextView = findViewById(R.id.layout_success_advert_car_title);
        mCarPriceTextView = findViewById(R.id.layout_success_advert_price_text);
        mTopTitleTextView = findViewById(R.id.activity_post_aps_package_applied_title);
        mTopUnderTitleTextView = findViewById(R.id.activity_post_aps_package_applied_under_title_text);
        mImageNoPhotoViewStub = findViewById(R.id.layout_success_advert_no_photo_view_tub);
        mOpenUserAdvertsButton = findViewById(R.id.activity_post_aps_package_applied_open_profile_button);
        mOpenUserAdvertsButton.setOnClickListener(this);

        mMorePostCategoriesLayout = findViewById(R.id.activity_post_aps_package_applied_additional_post);

        mCategoryListView = findViewById(R.id.layout_success_post_advert_additional_post_categories);
        mCategoryListView.setLayoutManager(new LinearLayoutManager(this));
        // Turns off nested scrolling for the list, so it does not handle nested scroll events
        // itself.
        mCategoryListView.setNestedScrollingEnabled(false);
        // Passing this as the listener routes item clicks to onCategoryClicked and on to the
        // presenter.
        mCategoryAdapter = new SuccessPostAdvertCategoryAdapter(mCategoryIconFactory, mCategoryDescriptionFactory, this);
        mCategoryListView.setAdapter(mCategoryAdapter);
    }

    /**
     * Sets the top title to one of the two string resources, chosen by whether the advert has a
     * photo.
     */
    private void setTitleText(boolean hasPhoto, int withPhotoTitleResId, int titleResId)
    {
        if (hasPhoto)
        {
            mTopTitleTextView.setText(getText(withPhotoTitleResId));
        } else
        {
            mTopTitleTextView.setText(getText(titleResId));
        }
    }

}
