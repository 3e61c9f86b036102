/*
 * Shows the settings of one group in a list and acts as the view for GroupSettingsPresenter. The
 * starting list comes from the shared settings repository, and the adapter reads its rows through
 * the presenter. Saving a value runs SaveSettingsLoader. On success the presenter asks for
 * GroupSettingsLoader, and its result replaces both the presenter's list and the repository's
 * list, after which the list is redrawn.
 */
package uz.torvilio.setting.group;

import android.content.Intent;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.Setting;
import kz.albevo.sdk.api.models.Status;

import uz.torvilio.R;
import uz.torvilio.setting.adapter.group.GroupSettingsAdapter;
import uz.torvilio.setting.data.DefaultSettingStateRepository;
import uz.torvilio.setting.data.DefaultSettingsRepository;
import uz.torvilio.ui.BaseActivity;

/**
 * Activity to view and change the settings of one setting group
 */

public class GroupSettingsActivity extends BaseActivity implements GroupSettingsContract.SettingsView {

    /**
     * Each kind of request has its own loader id, so restarting one request does not replace the
     * other.
     */
    private static final int L_SAVE_SETTING = 0;
    private static final int L_GROUP_SETTINGS = 1;

    private GroupSettingsContract.Presenter mPresenter;
    private GroupSettingsAdapter mAdapter;

    /**
     * Callbacks for the save request; the result goes to the presenter, which either asks for a
     * reload of the group or reports the error.
     */
    private LoaderManager.LoaderCallbacks<Response<Status>> mSaveSettingLoader = new LoaderManager.LoaderCallbacks<Response<Status>>() {
        @Override
        public Loader<Response<Status>> onCreateLoader(int id, Bundle args) {
            return new SaveSettingsLoader(GroupSettingsActivity.this, args);
        }

        @Override
        public void onLoadFinished(Loader<Response<Status>> loader, Response<Status> data) {
            mPresenter.onSettingsSaved(data);
        }

        @Override
        public void onLoaderReset(Loader<Response<Status>> loader) {

        }
    };

    /**
     * Callbacks for the reload; the presenter copies a successful result into its own list and
     * into the shared repository.
     */
    private LoaderManager.LoaderCallbacks<Response<List<Setting>>> mGroupSettingsLoader = new LoaderManager.LoaderCallbacks<Response<List<Setting>>>() {
        @Override
        public Loader<Response<List<Setting>>> onCreateLoader(int id, Bundle args) {
            return new GroupSettingsLoader(GroupSettingsActivity.this, args);
        }

        @Override
        public void onLoadFinished(Loader<Response<List<Setting>>> loader, Response<List<Setting>> data) {
            mPresenter.onGroupSettingsUpdated(data);
        }

        @Override
        public void onLoaderReset(Loader<Response<List<Setting>>> loader) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_settings);
        initToolbar(R.id.activity_group_settings_toolbar).setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // This may be null if nothing was saved yet; the presenter copies it and treats null as an
        // empty list.
        List<Setting> settings = DefaultSettingsRepository.getInstance().getSettings();
        mPresenter = new GroupSettingsPresenter(settings, this, DefaultSettingsRepository.getInstance());
        setTitle(intent.getStringExtra("title"));

        RecyclerView recyclerViewSettings = findViewById(R.id.activity_group_settings_list);
        // The presenter must exist before the adapter is built, because the adapter reads the list
        // through it.
        recyclerViewSettings.setAdapter(mAdapter = new GroupSettingsAdapter(mPresenter, DefaultSettingStateRepository.getInstance()));
    }

    @Override
    public void handleException(Exception e) {
        super.handleException(e);
    }

    @Override
    public void update() {
        // Skips the redraw if onCreate has not yet created the adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void saveSetting(String key, String value) {
        Bundle bundle = SaveSettingsLoader.createBundle(key, value);
        // restartLoader replaces any earlier save loader under the same id, so the callback
        // receives the result of the newest key and value.
        getSupportLoaderManager().restartLoader(L_SAVE_SETTING, bundle, mSaveSettingLoader);
    }

    @Override
    public void loadUpdatedGroupSettings() {
        // The group is taken from the presenter's first setting; with an empty list it is null,
        // and GroupSettingsLoader then returns all settings unfiltered.
        getSupportLoaderManager().restartLoader(L_GROUP_SETTINGS, GroupSettingsLoader.createBundle(mPresenter.getSettingGroup()), mGroupSettingsLoader);
    }

    @Override
    public void showSettingSaveSuccess() {
    }
}
