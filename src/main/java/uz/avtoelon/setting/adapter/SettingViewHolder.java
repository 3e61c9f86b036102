/*
 * Defines the row holder type for setting lists and a builder that picks the concrete holder from
 * the row's view type, which is a layout resource id. Select and numeric layouts get holders wired
 * to their own presenters, built from the group presenter and a SettingStateRepository; any other
 * layout gets DefaultSettingViewHolder.
 */
package uz.avtoelon.setting.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import uz.avtoelon.R;
import uz.avtoelon.setting.adapter.numeric.NumericSettingPresenter;
import uz.avtoelon.setting.adapter.numeric.NumericSettingViewHolder;
import uz.avtoelon.setting.adapter.select.SelectSettingPresenter;
import uz.avtoelon.setting.adapter.select.SelectSettingViewHolder;
import uz.avtoelon.setting.domain.SettingStateRepository;
import uz.avtoelon.setting.group.GroupSettingsContract;

public abstract class SettingViewHolder extends RecyclerView.ViewHolder {

    public SettingViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The adapters call this on every bind, passing the adapter position.
     */
    public abstract void onBind(int position);

    public static class Builder {

        private View mView;
        private GroupSettingsContract.Presenter mPresenter;
        private int mType;

        public Builder presenter(GroupSettingsContract.Presenter presenter) {
            mPresenter = presenter;
            return this;
        }

        public Builder view(View view) {
            mView = view;
            return this;
        }

        public Builder type(int type) {
            mType = type;
            return this;
        }

        public SettingViewHolder createViewHolder(SettingStateRepository settingStateRepository) {
            if (mView == null) {
                throw new IllegalStateException("View holder cannot be created without View");
            }
            // mType stays 0 when type() is never called, so this check rejects a builder without a
            // type; negative values fail too.
            if (mType < 1) {
                throw new IllegalStateException("Setting view holder must have a type");
            }
            // Types are matched against layout ids, so the type must be the same id that was used
            // to inflate mView.
            if (mType == R.layout.item_setting_select) {
                return new SelectSettingViewHolder(mView, new SelectSettingPresenter(mPresenter, settingStateRepository));
            } else if (mType == R.layout.item_setting_numeric) {
                return new NumericSettingViewHolder(mView, new NumericSettingPresenter(mPresenter, settingStateRepository));
            }
            return new DefaultSettingViewHolder(mView);
        }
    }
}
