/*
 * Drives a RecyclerView of group settings in which the presenter supplies the item count and a
 * per-position type, and each type value also serves as the layout resource to inflate.
 * onCreateViewHolder inflates that layout and passes the view, presenter, type and shared state
 * repository to SettingViewHolder.Builder, which chooses the holder. Binding only forwards the
 * position to the holder.
 */
package uz.torvilio.setting.adapter.group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import uz.torvilio.setting.adapter.SettingViewHolder;
import uz.torvilio.setting.domain.SettingStateRepository;
import uz.torvilio.setting.group.GroupSettingsContract;

public class GroupSettingsAdapter extends RecyclerView.Adapter<SettingViewHolder> {

    private GroupSettingsContract.Presenter mPresenter;
    private SettingStateRepository mSettingStateRepository;

    public GroupSettingsAdapter(
            GroupSettingsContract.Presenter presenter,
            SettingStateRepository settingStateRepository) {
        mPresenter = presenter;
        mSettingStateRepository = settingStateRepository;
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is inflated directly as a layout id, so the presenter's getType must return
        // layout resource ids. Passing false defers attachment to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);

        return new SettingViewHolder.Builder()
                .view(view)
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
        return mPresenter.getType(position);
    }
}
