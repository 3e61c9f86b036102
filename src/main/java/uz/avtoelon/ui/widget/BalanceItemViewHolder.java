/*
 * Binds one balance operation to a list row, showing its date, its HTML comment with link
 * underlines removed, and its sum. Colours and sum formatting depend on whether the operation is
 * positive and whether it is free. bind stores those two flags, and onClick reads them to decide
 * whether the row's click reaches the listener.
 */
package uz.avtoelon.ui.widget;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import kz.albevo.sdk.api.models.BalanceOperation;
import kz.albevo.sdk.util.presentation.ui.URLSpanNoUnderline;

import uz.avtoelon.R;

public class BalanceItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnBalanceItemClickedListener mListener;

    private TextView mTitle;
    private TextView mDate;
    private TextView mSum;

    /**
     * Set in bind and read in onClick, so a click always reflects the item last bound to this
     * holder.
     */
    private boolean mIsPositive;
    private boolean mIsFree;

    public BalanceItemViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View v) {
        mTitle = v.findViewById(R.id.layout_item_balance_list_comment);
        mDate = v.findViewById(R.id.layout_item_balance_list_time);
        mSum = v.findViewById(R.id.layout_item_balance_list_sum);
    }

    public void bind(BalanceOperation item) {
        mIsPositive = item.isPositive();

        mIsFree = item.isFree();

        itemView.setOnClickListener(this);

        populateSum(item);

        populateComment(item);

        populateDate(item);
    }

    private void populateDate(BalanceOperation item) {
        mDate.setText(item.getFormattedDate());
    }

    private void populateComment(BalanceOperation item) {
        // The comment is parsed as HTML, so links in it become URLSpans; stripUnderlines reads
        // this text back from the view, which is why it must run after setText.
        mTitle.setText(Html.fromHtml(item.getComment()));

        stripUnderlines(mTitle);

        int commentColor;
        if (item.isPositive()) {
            commentColor = ContextCompat.getColor(mSum.getContext(), R.color.app_accent);
        } else {
            commentColor = ContextCompat.getColor(mSum.getContext(), R.color.app_grey_800);
        }

        mTitle.setTextColor(commentColor);
    }

    private void populateSum(BalanceOperation item) {
        int color = ContextCompat.getColor(mSum.getContext(), R.color.app_grey_800);
        String sum = item.getSum();

        // Only positive, non-free operations get the green colour and the positive format string.
        // A positive free operation, like any negative one, shows the raw sum in grey.
        if (item.isPositive() && !item.isFree()) {
            color = ContextCompat.getColor(mSum.getContext(), R.color.layout_item_balance_list_green);
            sum = mSum.getContext().getResources().getString(R.string.fragment_account_balance_positive_fmt, sum);
        }

        mSum.setText(sum);
        mSum.setTextColor(color);
    }

    private void stripUnderlines(TextView textView) {
        // The view's text is copied into a SpannableString so that its spans can be removed and
        // replaced.
        Spannable string = new SpannableString(textView.getText());
        URLSpan[] spans = string.getSpans(0, string.length(), URLSpan.class);

        for (URLSpan span : spans) {

            // The bounds are read before removeSpan, because a removed span no longer reports
            // where it was.
            int start = string.getSpanStart(span);
            int end = string.getSpanEnd(span);

            string.removeSpan(span);

            URLSpanNoUnderline urlWithoutUnderline = new URLSpanNoUnderline(span.getURL());

            // The replacement keeps the original URL over the same range, so the link stays
            // clickable and only loses its underline.
            string.setSpan(urlWithoutUnderline, start, end, 0);
        }
        textView.setText(string);
    }

    @Override
    public void onClick(View v) {
        // Clicks are forwarded only for negative or free operations; a positive, non-free row
        // ignores the click even when a listener is set.
        if (mListener != null && (!mIsPositive || mIsFree)) {
            mListener.onBalanceItemClicked(getAdapterPosition(), v);
        }
    }

    public void setBalanceItemClickListener(OnBalanceItemClickedListener listener) {
        mListener = listener;
    }

    public interface OnBalanceItemClickedListener {
        void onBalanceItemClicked(int position, View v);
    }
}
