/*
 * Keeps track of one checked row by its position and redraws both the old and the new row when the
 * checked row changes.
 */
package com.zaldenor.projection.screen.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /**
     * Starts at 0, so the first row counts as checked before any call.
     */
    public int checkedPosition;

    public BaseCheckPositionAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseCheckPositionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Returns false and changes nothing when the position is already checked or lies past the last
     * item. For example, with 3 items, position 3 is rejected, while moving from 0 to 2 refreshes
     * rows 0 and 2 and returns true.
     */
    public boolean setCheckedPosition(int position) {
        if (checkedPosition == position) return false;
        if (position > getItemCount() - 1) return false;
        int oldPosition = checkedPosition;
        this.checkedPosition = position;
        notifyItemChanged(oldPosition);
        notifyItemChanged(checkedPosition);
        return true;
    }
}
