/*
 * Shows a list of icons in which each item is a drawable resource id, and puts an unread-count
 * badge on the message-center icon only.
 */
package com.zaldenor.projection.screen.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldenor.projection.screen.R;

import java.util.List;

public class LoginMineAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Starts at 0, so the badge stays hidden until a positive count is set.
     */
    private int badgeCount = 0;

    public LoginMineAdapter(List<Integer> data) {
        super(R.layout.item_login_mine, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_my_icon, item);
        TextView tvBadge = helper.getView(R.id.tv_badge_msg_count);

        // Every other icon hides its badge, so a recycled view that showed the message badge does
        // not keep it.
        if (item == R.drawable.icon_message_center) {
            if (badgeCount > 0) {
                tvBadge.setVisibility(View.VISIBLE);
                // Counts above 99 are capped in the text: 5 shows "5", and 150 shows "99+".
                tvBadge.setText((badgeCount > 99) ? "99+" : "" + badgeCount);
            } else {
                tvBadge.setVisibility(View.GONE);
            }
        } else {
            tvBadge.setVisibility(View.GONE);
        }
    }

    public void setBadgeCount(int badgeCount) {
        // An unchanged count causes no redraw; otherwise only the row that holds the
        // message-center icon is refreshed.
        if (this.badgeCount == badgeCount) return;
        this.badgeCount = badgeCount;
        notifyItemChanged(getItemPosition(R.drawable.icon_message_center));
    }
}
