/*
 * Checks that fixed numeric resource IDs resolve to the expected layout, mipmap, string and
 * view-id entries, and that each file in the source layout folder inflates without throwing in a
 * context wrapped with AppTheme.
 */
package com.zaldenor.projection.screen

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

class ResourcesTest : AppTestBase() {

    @Test
    fun theLiteralIdsResolveToTheirResourcesAndEveryLayoutInflatesWithTheAppTheme() {
        val res = App.getInstance().resources
        // getResourceName returns package:type/name; the package part is cut off before comparing.
        assertEquals("layout/activity_privacy", res.getResourceName(2131427361).substringAfter(':'))
        assertEquals("mipmap/ic_pause", res.getResourceName(2131558435).substringAfter(':'))
        assertEquals("mipmap/ic_play", res.getResourceName(2131558436).substringAfter(':'))
        assertEquals("mipmap/ic_projection_screen", res.getResourceName(2131558437).substringAfter(':'))
        assertEquals("xiaomi", res.getString(2131755044))
        assertEquals(res.getString(R.string.company_name), res.getString(2131755051))
        assertEquals("id/topbar_right_projection_button", res.getResourceName(2131231799).substringAfter(':'))

        val themed = ContextThemeWrapper(App.getInstance(), R.style.AppTheme)
        // The folder path is relative to the test's working directory; listFiles() gives null if
        // the folder is missing, and the !! then fails the test.
        for (file in File("src/main/res/layout").listFiles()!!) {
            val id = res.getIdentifier(file.nameWithoutExtension, "layout", App.getInstance().packageName)
            LayoutInflater.from(themed).inflate(id, null)
        }
    }
}
