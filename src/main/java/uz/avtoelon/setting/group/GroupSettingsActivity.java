/*
 * Shows one group of settings in a list and runs their network work through two loaders. onCreate
 * takes the list last saved in the shared settings repository, hands it to a presenter, and binds
 * an adapter that reads rows through that presenter. A save goes from the presenter to saveSetting
 * here, then to SaveSettingsLoader and back to onSettingsSaved. On success the presenter calls
 * loadUpdatedGroupSettings, whose result returns through onGroupSettingsUpdated and ends with
 * update refreshing the list.
 */
package uz.avtoelon.setting.group;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.Setting;
import kz.albevo.sdk.api.models.Status;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.R;
import uz.avtoelon.setting.adapter.group.GroupSettingsAdapter;
import uz.avtoelon.setting.data.DefaultSettingStateRepository;
import uz.avtoelon.setting.data.DefaultSettingsRepository;
import uz.avtoelon.settings.settinglist.presentation.analytics.GroupSettingAnalyticsFacade;
import uz.avtoelon.ui.BaseActivity;

/**
 * Group settings screen.
 */
public class GroupSettingsActivity extends BaseActivity implements GroupSettingsContract.SettingsView {

    /**
     * Separate loader ids keep a save and a reload from replacing each other, since restartLoader
     * discards only an earlier loader with the same id.
     */
    private static final int L_SAVE_SETTING = 0;
    private static final int L_GROUP_SETTINGS = 1;

    private GroupSettingsContract.Presenter mPresenter;
    private GroupSettingsAdapter mAdapter;
    /**
     * Resolved from Koin when the activity object is constructed, before onCreate, so the
     * presenter built there can use it.
     */
    private final GroupSettingAnalyticsFacade mGroupSettingsAnalyticsFacade = KoinJavaComponent.get(GroupSettingAnalyticsFacade.class);

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_settings);

        initToolbar(R.id.activity_group_settings_toolbar).setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();

        List<Setting> settings = DefaultSettingsRepository.getInstance().getSettings();

        // The presenter copies this list and treats null as empty, so the rows shown change only
        // through a reload.
        mPresenter = new GroupSettingsPresenter(settings, this, DefaultSettingsRepository.getInstance(),mGroupSettingsAnalyticsFacade);

        setTitle(intent.getStringExtra("title"));

        final RecyclerView listView = (RecyclerView) findViewById(R.id.activity_group_settings_list);
        listView.setAdapter(mAdapter = new GroupSettingsAdapter(mPresenter, DefaultSettingStateRepository.getInstance()));
    }

    @Override public void handleException(Exception exception) {
        super.handleException(exception);
    }

    /**
     * Обновляет список настроек
     */
    @Override
    public void update() {
        // Skips the refresh if it arrives before onCreate has set the adapter.
        if(mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    @Override
    public void saveSetting(String key, String value) {
        Bundle bundle = SaveSettingsLoader.createBundle(key, value);
        // Restarting rather than initializing makes each save start a new loader with the new key
        // and value instead of reusing a finished one.
        getSupportLoaderManager().restartLoader(L_SAVE_SETTING, bundle, mSaveSettingLoader);
    }

    @Override
    public void loadUpdatedGroupSettings() {
        // When the presenter holds no settings, the group is null and the loader returns every
        // setting unfiltered.
        getSupportLoaderManager().restartLoader(L_GROUP_SETTINGS, GroupSettingsLoader.createBundle(mPresenter.getSettingGroup()), mGroupSettingsLoader);
    }

    @Override
    public void showSettingSaveSuccess() {
    }

    /**
     * Both callback fields are set when the activity object is built, so they exist before any
     * loader can be started.
     */
    private LoaderManager.LoaderCallbacks<Response<Status>> mSaveSettingLoader = new LoaderManager.LoaderCallbacks<Response<Status>>() {
        @NonNull
        @Override
        public Loader<Response<Status>> onCreateLoader(int id, Bundle args) {
            return new SaveSettingsLoader(GroupSettingsActivity.this, args);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Response<Status>> loader, Response<Status> result) {
            // Loaders in this package return a Response carrying the exception instead of
            // throwing, so the presenter decides success from the result alone.
            mPresenter.onSettingsSaved(result);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Response<Status>> loader) {}
    };

    private LoaderManager.LoaderCallbacks<Response<List<Setting>>> mGroupSettingsLoader = new LoaderManager.LoaderCallbacks<Response<List<Setting>>>() {
        @NonNull
        @Override
        public Loader<Response<List<Setting>>> onCreateLoader(int id, Bundle args) {
            return new GroupSettingsLoader(GroupSettingsActivity.this, args);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Response<List<Setting>>> loader, Response<List<Setting>> result) {
            mPresenter.onGroupSettingsUpdated(result);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Response<List<Setting>>> loader) {}
    };

}
