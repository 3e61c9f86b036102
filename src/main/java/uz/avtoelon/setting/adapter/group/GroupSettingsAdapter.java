/*
 * Lists the settings of one group, taking the row count and each row's layout id from a
 * GroupSettingsContract presenter. Holder creation goes to SettingViewHolder.Builder, which also
 * receives the SettingStateRepository for select and numeric rows.
 */
package uz.avtoelon.setting.adapter.group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import uz.avtoelon.setting.adapter.SettingViewHolder;
import uz.avtoelon.setting.domain.SettingStateRepository;
import uz.avtoelon.setting.group.GroupSettingsContract;

public class GroupSettingsAdapter extends RecyclerView.Adapter<SettingViewHolder> {

    private GroupSettingsContract.Presenter mPresenter;
    private SettingStateRepository mSettingStateRepository;

    public GroupSettingsAdapter(GroupSettingsContract.Presenter presenter, SettingStateRepository settingStateRepository) {
        mPresenter = presenter;
        mSettingStateRepository = settingStateRepository;
    }

    @Override
    public SettingViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is used both to inflate and as the builder type, which keeps the builder's
        // layout id match consistent with the inflated view.
        View itemView = inflater.inflate(viewType, parent, false);
        return new SettingViewHolder.Builder()
                .view(itemView)
                .presenter(mPresenter)
                .type(viewType)
                .createViewHolder(mSettingStateRepository);
    }

    @Override
    public void onBindViewHolder(SettingViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return mPresenter.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The result must be a layout id; a value that matches neither the select nor the numeric
        // layout yields a DefaultSettingViewHolder, which binds nothing.
        return mPresenter.getType(position);
    }
}
