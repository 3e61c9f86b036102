/*
 * Feeds the top settings list from a SettingsContract presenter, which supplies the row count and
 * each row's layout id as its view type.
 */
package uz.avtoelon.setting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import uz.avtoelon.setting.adapter.group.GroupHeaderSettingPresenter;
import uz.avtoelon.setting.adapter.group.GroupHeaderSettingViewHolder;
import uz.avtoelon.settings.settinglist.presentation.SettingsContract;

public class SettingsAdapter extends RecyclerView.Adapter<SettingViewHolder> {

    private SettingsContract.Presenter mPresenter;

    public SettingsAdapter(SettingsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view type is inflated directly as a layout resource, so getType must return layout
        // ids.
        View itemView = inflater.inflate(viewType, parent, false);
        // Every row becomes a group header holder whatever its layout, so each layout must contain
        // the group title view that the holder looks up.
        return new GroupHeaderSettingViewHolder(itemView, new GroupHeaderSettingPresenter(mPresenter));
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
