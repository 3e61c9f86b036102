/*
 * Header row with no state (Void). On bind it only colours any asterisk already present in its
 * text.
 */
package uz.torvilio.post.params.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import uz.torvilio.R;
import uz.torvilio.util.AppUtils;

public class HeaderViewHoler extends AdvertPostViewHolder<Void> {

    public HeaderViewHoler(final LayoutInflater inflater, final ViewGroup parent) {
        super(inflater.inflate(R.layout.layout_advert_post_header, parent, false));
    }

    @Override
    protected void onBind() {
        AppUtils.setSpanColorToAsterisk((TextView) itemView, itemView.getResources().getColor(R.color.fragment_contacts_post_required));
    }
}
