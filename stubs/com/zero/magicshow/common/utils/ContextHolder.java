/*
 * Stand-in for MagicShow's ContextHolder (library not served): the context the library works with.
 */
package com.zero.magicshow.common.utils;

import android.content.Context;

public final class ContextHolder {
    public static Context context;

    private ContextHolder() {
    }
}
