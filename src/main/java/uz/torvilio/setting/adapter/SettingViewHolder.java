/*
 * Base row type for settings lists, with a builder that picks the concrete row from a type value
 * that is a layout resource id. The numeric and select layouts get holders backed by their own
 * presenters, which are built from the group presenter and a state repository. Any other id falls
 * back to a holder whose bind does nothing.
 */
package uz.torvilio.setting.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import uz.torvilio.R;
import uz.torvilio.setting.adapter.numeric.NumericSettingPresenter;
import uz.torvilio.setting.adapter.numeric.NumericSettingViewHolder;
import uz.torvilio.setting.adapter.select.SelectSettingPresenter;
import uz.torvilio.setting.adapter.select.SelectSettingViewHolder;
import uz.torvilio.setting.domain.SettingStateRepository;
import uz.torvilio.setting.group.GroupSettingsContract;

public abstract class SettingViewHolder extends RecyclerView.ViewHolder {

    public SettingViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Each subclass fills its row for the given adapter position.
     */
    public abstract void onBind(int position);

    /**
     * Collects the presenter, view and type before createViewHolder runs; each setter returns the
     * builder so calls can be chained.
     */
    public static class Builder {

        private GroupSettingsContract.Presenter mPresenter;
        private View mView;
        private int mType;

        public Builder() {

        }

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

        public SettingViewHolder createViewHolder(SettingStateRepository repository) {

            if (mView == null) {
                throw new IllegalStateException("View holder cannot be created without View");
            }

            // An unset type stays 0, so this rejects a builder whose type was never set, as well
            // as any negative value.
            if (mType < 1) {
                throw new IllegalStateException("Setting view holder must have a type");
            }

            // Example: type R.layout.item_setting_numeric yields a NumericSettingViewHolder whose
            // presenter wraps the group presenter and the repository, while an unknown layout id
            // yields a DefaultSettingViewHolder. The presenter is not validated and may still be
            // null here.
            switch (mType) {
                case R.layout.item_setting_numeric:
                    return new NumericSettingViewHolder(mView, new NumericSettingPresenter(mPresenter, repository));
                case R.layout.item_setting_select:
                    return new SelectSettingViewHolder(mView, new SelectSettingPresenter(mPresenter, repository));

                default:
                    return new DefaultSettingViewHolder(mView);
            }

        }
    }
}
