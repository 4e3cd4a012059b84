/*
 * Drives ProjectionScreenImgActivity. open passes the models under the Models extra and waits for
 * the loading dialog to close. answer taps a dialog button by its text and waits for the dialog to
 * close. The tests move between pictures, add stickers and then drop or keep them, add coloured
 * text, choose an auto-play option and replace the pictures through the picker. They then read the
 * intent that iv_done starts.
 */
package com.zaldenor.projection.screen

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.SeekBar
import com.zaldenor.projection.screen.activity.ProjectionScreenActivity
import com.zaldenor.projection.screen.activity.ProjectionScreenImgActivity
import com.zero.magicshow.stickers.StickerView
import kotlinx.android.synthetic.main.activity_projection_screen_img.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class PictureEditorTest : AppTestBase() {

    private fun open(vararg models: com.doris.media.picker.model.MediaModel): ProjectionScreenImgActivity {
        val intent = Intent(App.getInstance(), ProjectionScreenImgActivity::class.java)
            .putParcelableArrayListExtra("Models", arrayListOf(*models))
        val editor = launch(ProjectionScreenImgActivity::class.java, intent)
        Host.waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        return editor
    }

    private fun answer(editor: ProjectionScreenImgActivity, action: String) {
        click(viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, action)!!)
        Host.waitUntil { !ShadowDialog.getLatestDialog().isShowing }
    }

    @Test
    fun movesBetweenPicturesAndStickersAreDiscardedOrApplied() {
        login(vip = true)
        val editor = open(pictureFile("a.png"), pictureFile("b.png"), pictureFile("c.png"))
        // On the first of three pictures only forward is possible; on the last, forward is off.
        assertFalse(editor.qib_up.isEnabled)
        click(editor.qib_next)
        assertTrue(editor.qib_up.isEnabled)
        click(editor.qib_next)
        assertFalse(editor.qib_next.isEnabled)

        click(editor.recycler_img.getChildAt(1))
        assertEquals(View.VISIBLE, editor.cl_sticker.visibility)
        val stickers = editor.findViewById<StickerView>(R.id.sticker_view)
        click(editor.recycler_sticker.getChildAt(0))
        click(editor.qib_up)
        // Leaving a picture with a sticker on it asks first, and this answer drops the sticker.
        answer(editor, "取消")
        assertTrue(stickers.hasNoSticker())

        // The third picture's original path, used to show that keeping the sticker writes a new
        // file.
        val before = App.getInstance().cacheDir.resolve("c.png").absolutePath
        click(editor.recycler_sticker.getChildAt(3))
        click(editor.qib_up)
        // This answer keeps the sticker: the sticker view empties, and done sends a path for the
        // third picture that differs from the original and exists.
        answer(editor, "确定")
        Host.waitUntil { stickers.hasNoSticker() }
        click(editor.qib_up)
        click(editor.findViewById(R.id.iv_done))
        val cast = shadowOf(editor).nextStartedActivity
        val sent = cast.getParcelableArrayListExtra<com.doris.media.picker.model.MediaModel>("Models")!!
        assertNotEquals(before, sent[2].path)
        assertTrue(java.io.File(sent[2].path).exists())
    }

    @Test
    fun textColourOpacityAndTheAutoPlayChoiceReachTheCast() {
        login(vip = true)
        val editor = open(pictureFile("a.png"))
        click(editor.recycler_img.getChildAt(2))
        assertEquals(View.VISIBLE, editor.cl_text.visibility)
        editor.et_text.setText("你好")
        click(editor.recycler_color.getChildAt(2))
        // The third colour swatch is red.
        assertEquals(Color.RED, editor.tv_text.currentTextColor)
        // At progress 0 the label reads 21%, not 0%.
        editor.sb_opacity.progress = 0
        assertEquals("不透明度：21%", editor.tv_opacity.text.toString())
        click(editor.qib_text_sure)
        assertFalse(editor.findViewById<StickerView>(R.id.sticker_view).hasNoSticker())
        editor.findViewById<StickerView>(R.id.sticker_view).removeAllStickers()

        click(editor.rb_play)
        // Choosing play shows six options once they are bound; the third (index 2) is sent as the
        // Play extra 2.
        Host.waitUntil { editor.recycler_play.childCount == 6 }
        assertEquals(View.VISIBLE, editor.recycler_play.visibility)
        click(editor.recycler_play.getChildAt(2))
        click(editor.findViewById(R.id.iv_done))
        val cast = shadowOf(editor).nextStartedActivity
        assertEquals(ProjectionScreenActivity::class.java.name, cast.component!!.className)
        assertEquals(2, cast.getIntExtra("Play", -1))
    }

    @Test
    fun replacingThePicturesStartsAgainAtTheFirst() {
        val editor = open(pictureFile("a.png"))
        assertFalse(editor.qib_next.isEnabled)
        // Runs without a login; the first item of the tool row opens the system picker that pick
        // answers.
        click(editor.recycler_img.getChildAt(0))
        // x.png is a real PNG and y.png only text, so the second picture cannot be decoded.
        pick(editor, pictureFile("x.png"), mediaFile("y.png"))
        Host.waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        // The two picked files replace the single one, and the editor is back on the first.
        assertTrue(editor.qib_next.isEnabled)
        assertFalse(editor.qib_up.isEnabled)
        // A picture that can't be decoded leaves the view empty.
        click(editor.qib_next)
        Host.waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        assertEquals(null, (editor.iv_image.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap)
    }
}
