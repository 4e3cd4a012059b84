/*
 * Binds a list of color ints as selectable swatches, with the first entry checked by default
 * through the base adapter's checkedPosition. On each bind the swatch is painted, and its height
 * is set by whether it is the checked position.
 */
package com.zaldenor.projection.screen.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldenor.projection.screen.R
import com.zaldenor.projection.screen.util.ColorUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class ColorAdapter @JvmOverloads constructor(data: List<Int> = ColorUtils.getColor()) : BaseCheckPositionAdapter<Int, BaseViewHolder>(
    R.layout.item_color,
    data
) {
    init {
        checkedPosition = 0
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        val position = getItemPosition(item)
        val mCheckView = holder.getView<View>(R.id.checkView)
        // The last entry shows a rainbow background instead of a solid color
        if (position == itemCount - 1) {
            mCheckView.setBackgroundResource(R.drawable.rainbow_bg)
        } else {
            mCheckView.setBackgroundColor(item)
        }
        val params = mCheckView.layoutParams
        // The position is looked up from the item value, not taken from the holder. The checked
        // swatch is 28dp tall and the rest are 24dp; e.g. with checkedPosition 2, only the third
        // swatch grows to 28dp.
        params.height = QMUIDisplayHelper.dp2px(context, (if (getItemPosition(item) == checkedPosition) 28 else 24))
        mCheckView.layoutParams = params
    }
}
