/*
 * Header row whose whole item view is a TextView; binding colours the asterisk in its text with
 * the required-field colour. It never sets titleTextView, so the base required check skips it, and
 * its Void state type means it holds no state.
 */
package uz.avtoelon.post.params.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import uz.avtoelon.R;
import uz.avtoelon.util.AppUtils;

public class HeaderViewHoler extends AdvertPostViewHolder<Void> {

    public HeaderViewHoler(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.layout_advert_post_header, parent, false));
    }

    @Override
    protected void onBind() {
        AppUtils.setSpanColorToAsterisk(
                (TextView) this.itemView,
                this.itemView.getResources().getColor(R.color.fragment_contacts_post_required));
    }
}
