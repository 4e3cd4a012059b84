/*
 * Holds two drawable resource ids per sticker, found by name at runtime among the app's mipmap
 * resources.
 */
package com.zaldenor.projection.screen.entity

import com.zaldenor.projection.screen.App

class StickerModel(val iconS: Int, val iconB: Int) {

    companion object {

        fun load(): ArrayList<StickerModel> {
            val datas: ArrayList<StickerModel> = ArrayList()
            // Index i lands at list position i-1; e.g. i = 7 formats to ic_sticker_s07 and
            // ic_sticker_d07. getIdentifier returns 0 when no resource has that name.
            for (i in 1..20) {
                datas.add(
                    StickerModel(
                        App.getInstance().resources.getIdentifier(
                            String.format("ic_sticker_s%02d", i),
                            "mipmap",
                            App.getInstance().packageName
                        ),
                        App.getInstance().resources.getIdentifier(
                            String.format("ic_sticker_d%02d", i),
                            "mipmap",
                            App.getInstance().packageName
                        )
                    )
                )
            }
            return datas
        }
    }
}
