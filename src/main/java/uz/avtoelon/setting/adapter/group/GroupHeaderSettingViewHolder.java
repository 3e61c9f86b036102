/*
 * Shows one group header title and passes taps on the whole row to its presenter.
 */
package uz.avtoelon.setting.adapter.group;

import android.view.View;
import android.widget.TextView;

import uz.avtoelon.R;
import uz.avtoelon.setting.adapter.SettingViewHolder;

public class GroupHeaderSettingViewHolder extends SettingViewHolder implements GroupHeaderSettingContract.SettingView, View.OnClickListener {

    private GroupHeaderSettingContract.Presenter mPresenter;
    private TextView mGroupTitle;

    public GroupHeaderSettingViewHolder(View itemView, GroupHeaderSettingContract.Presenter presenter) {
        super(itemView);
        mPresenter = presenter;
        mGroupTitle = itemView.findViewById(R.id.fragment_settings_group_title);
    }

    @Override
    public void onBind(int position) {
        mGroupTitle.setText(mPresenter.getTitle(position));
        // Registering again on every bind is harmless, because the listener is this holder.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time, so it may be RecyclerView.NO_POSITION if the row was
        // removed, and the presenter receives it unchecked.
        mPresenter.onHeaderSelected(getAdapterPosition());
    }
}
