/*
 * Feeds a RecyclerView of settings from a presenter that supplies the item count and a type for
 * each position. That type doubles as the layout resource to inflate. Each inflated row is wrapped
 * in a group header holder whose presenter wraps the list presenter, and binding hands the
 * position to the holder.
 */
package uz.torvilio.setting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import uz.torvilio.setting.adapter.group.GroupHeaderSettingPresenter;
import uz.torvilio.setting.adapter.group.GroupHeaderSettingViewHolder;
import uz.torvilio.settings.settinglist.SettingsContract;

public class SettingsAdapter extends RecyclerView.Adapter<SettingViewHolder> {

    private SettingsContract.Presenter mPresenter;

    public SettingsAdapter(SettingsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @NonNull
    @Override
    public SettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the presenter's value for that position, used directly as a layout resource
        // id.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);

        // Every view type gets this holder class; only the inflated layout differs.
        return new GroupHeaderSettingViewHolder(view, new GroupHeaderSettingPresenter(mPresenter));
    }

    @Override
    public void onBindViewHolder(@NonNull SettingViewHolder holder, int position) {
        // All binding work is left to the holder.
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
