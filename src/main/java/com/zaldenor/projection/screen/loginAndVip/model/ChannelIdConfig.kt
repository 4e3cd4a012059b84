/*
 * Looks up the app's string resource custom_string in a fixed table and returns the integer code
 * for it, or null when that string is not one of the keys.
 */
package com.zaldenor.projection.screen.loginAndVip.model

import com.zaldenor.projection.screen.App
import com.zaldenor.projection.screen.R

object ChannelIdConfig {
    /**
     * The table is built once, when the object is first used; keys must match the resource text
     * exactly, including case.
     */
    private val values = hashMapOf<String, Int>().apply {
       put("huawei", 8)
       put("vivo", 9)
       put("xiaomi", 11)
       put("oppo", 12)
       put("tecent", 13)
       put("wandoujia", 14)
       put("three", 15)
       put("baidu", 16)
       put("meizu", 17)
       put("honor", 21)
   }

   @JvmStatic
   fun getValue(): Int? {
      return  values[App.getInstance().getString(R.string.custom_string)]
   }
}
