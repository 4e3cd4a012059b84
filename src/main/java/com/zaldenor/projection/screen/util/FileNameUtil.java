package com.zaldenor.projection.screen.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class FileNameUtil {
    private static final AtomicInteger COUNTER = new AtomicInteger();

    /** A new file name (no extension) from the current time, unique within the process. */
    public static String getFileName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_" + COUNTER.incrementAndGet();
    }
}
