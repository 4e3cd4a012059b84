/*
 * Shows the sticker set as rows of small icons, with the data built by StickerModel.load() when
 * the adapter is constructed.
 */
package com.zaldenor.projection.screen.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldenor.projection.screen.R
import com.zaldenor.projection.screen.entity.StickerModel

/**
 * @Description 贴纸 Adapter
 */
class StickerAdapter : BaseQuickAdapter<StickerModel, BaseViewHolder>(
    R.layout.item_sticker,
    StickerModel.load()
) {
    override fun convert(holder: BaseViewHolder, item: StickerModel) {
        // Only the small-icon id iconS is bound here.
        holder.setImageResource(R.id.iv_sticker, item.iconS)
    }
}
