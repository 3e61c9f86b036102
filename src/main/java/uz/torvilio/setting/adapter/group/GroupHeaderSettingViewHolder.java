/*
 * Binds a group header row by showing the presenter's title for its position, and reports taps
 * back using the holder's current adapter position.
 */
package uz.torvilio.setting.adapter.group;

import android.view.View;
import android.widget.TextView;

import uz.torvilio.R;
import uz.torvilio.setting.adapter.SettingViewHolder;

public class GroupHeaderSettingViewHolder extends SettingViewHolder implements GroupHeaderSettingContract.SettingView,
        View.OnClickListener {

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
        // The holder itself is the listener, so a tap reads the position at tap time rather than
        // the bound one.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while layout changes are
        // pending, and that value is forwarded as is.
        mPresenter.onHeaderSelected(getAdapterPosition());
    }
}
