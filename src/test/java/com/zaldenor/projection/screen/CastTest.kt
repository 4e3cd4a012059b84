/*
 * Checks casting end to end against the TV server. It covers linking from the main screen, sending
 * a picture, a slideshow, a video and an audio file, and leaving a cast. It also covers a cast to
 * an address where nothing answers and the media server that serves files to the receiver. cast
 * opens MainActivity, lets the given starter send the cast intent from it and follows into
 * ProjectionScreenActivity. Most tests call linkTv first, then wait on the TV server's state,
 * received files and actions, which resetState cleared.
 */
package com.zaldenor.projection.screen

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cytavan.lib.screening.bean.DeviceInfo
import com.zaldenor.projection.screen.activity.MainActivity
import com.zaldenor.projection.screen.activity.ProjectionScreenActivity
import kotlinx.android.synthetic.main.activity_screen_projection.*
import kotlinx.android.synthetic.main.fragment_home.*
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import java.io.File

class CastTest : AppTestBase() {

    /**
     * Raw bytes of the model's file, compared with what the TV server received.
     */
    private fun bytesOf(model: com.doris.media.picker.model.MediaModel) = File(model.path).readBytes()

    private fun cast(start: (Context) -> Unit): ProjectionScreenActivity {
        val main = launch(MainActivity::class.java)
        start(main)
        return follow(main) as ProjectionScreenActivity
    }

    @Test
    fun theConnectButtonFindsTheTvAndTheSheetLinksIt() {
        val app = App.getInstance()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The SSID is set with quotes, and the label asserted below shows it without them.
        val wifi = ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("\"Home\"") }
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(wifi)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val main = launch(MainActivity::class.java)
        assertEquals("当前网络：Home", main.tv_connect.text.toString())
        // No device is linked yet, so this tap only brings up the dialog checked below.
        click(main.qib_img)
        assertTrue(latestDialogText().contains("请先连接设备"))

        app.startConnection()
        Host.waitUntil { app.deviceList.isNotEmpty() }
        click(main.iv_connect)
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rlv_device_list)
        // The list fills after the sheet opens; it has one row because the TV server is the only
        // receiver found.
        Host.waitUntil { list.childCount == 1 }
        click(list.getChildAt(0))
        assertTrue(app.deviceLinked)
        assertEquals(standin.tv.TvServer.NAME, app.connectedDevice.name)

        click(main.iv_connect)
        // Reopening the sheet shows the linked device with another icon; comparing constantState
        // matches drawables loaded from the same resource.
        Host.waitUntil { list.getChildAt(0) != null }
        val icon = list.getChildAt(0).findViewById<ImageView>(R.id.iv_connect)
        assertEquals(main.getDrawable(R.mipmap.macos_connected)!!.constantState, icon.drawable.constantState)
    }

    @Test
    fun aPictureReachesTheTvAndPlays() {
        linkTv()
        val picture = mediaFile("one.png")
        cast { ProjectionScreenActivity.startImages(it, arrayListOf(picture), 0) }
        Host.waitUntil { tv.state == "PLAYING" }
        // single also checks that exactly one file reached the TV.
        assertArrayEquals(bytesOf(picture), tv.received.single().bytes)
    }

    @Test
    fun aSlideshowOfThreeAdvancesWithTheChosenDelayAndWrapsAround() {
        linkTv()
        val pictures = arrayListOf(mediaFile("a.png"), mediaFile("b.png"), mediaFile("c.png"))
        cast { ProjectionScreenActivity.startImages(it, pictures, 1) }
        // The first cast succeeded within the last 50 ms of the main clock: the next one is due 3 s after it.
        Host.waitUntil { tv.received.size == 1 && !ShadowDialog.getLatestDialog().isShowing }
        val looper = shadowOf(android.os.Looper.getMainLooper())
        // At most 2950 ms have passed since the first cast, short of the 3 s delay, so no second
        // file may go out. The real sleep gives any send already started time to reach the server.
        looper.idleFor(java.time.Duration.ofMillis(2900))
        Thread.sleep(300)
        assertEquals(1, tv.received.size)
        // Now at least 3050 ms (2900 + 150) have passed, so the second cast is due.
        looper.idleFor(java.time.Duration.ofMillis(150))
        val end = System.currentTimeMillis() + 5000
        // Polls wall time without moving the main clock, so only the one due cast can arrive.
        while (tv.received.size < 2 && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(2, tv.received.size)
        // Four sends cover a, b, c and then a again, which shows the list wraps after its last
        // picture.
        Host.waitUntil { tv.received.size == 4 }
        val order = tv.received.map { String(it.bytes) }
        assertEquals(listOf("media:a.png", "media:b.png", "media:c.png", "media:a.png"), order)
    }

    @Test
    fun aVideoIsCastWithPlayPauseMuteAndAPositionQuery() {
        linkTv()
        val video = mediaFile("clip.mp4")
        val screen = cast { ProjectionScreenActivity.startVideo(it, video, false) }
        // Also waits for the loading dialog to close, so the play button acts on a started cast.
        Host.waitUntil { tv.state == "PLAYING" && !ShadowDialog.getLatestDialog().isShowing }
        assertArrayEquals(bytesOf(video), tv.received.single().bytes)
        // The same button pauses and then resumes, as the states awaited after each tap show.
        click(screen.qib_play)
        Host.waitUntil { tv.state == "PAUSED_PLAYBACK" }
        click(screen.qib_play)
        Host.waitUntil { tv.state == "PLAYING" }
        click(screen.qib_mute)
        Host.waitUntil { tv.muted }
        // The test only waits for the position query to reach the server; nothing here triggers
        // it.
        Host.waitUntil { "GetPositionInfo" in tv.actions }
    }

    @Test
    fun anAudioFileIsCastWithPlayPauseAndMute() {
        linkTv()
        val audio = mediaFile("song.mp3")
        val screen = cast { ProjectionScreenActivity.startAudio(it, audio) }
        Host.waitUntil { tv.state == "PLAYING" && !ShadowDialog.getLatestDialog().isShowing }
        assertArrayEquals(bytesOf(audio), tv.received.single().bytes)
        click(screen.qib_play)
        Host.waitUntil { tv.state == "PAUSED_PLAYBACK" }
        click(screen.qib_mute)
        Host.waitUntil { tv.muted }
    }

    @Test
    fun leavingACastAsksThenStopsTheTvAndCloses() {
        linkTv()
        val screen = cast { ProjectionScreenActivity.startImages(it, arrayListOf(mediaFile("x.png")), 0) }
        Host.waitUntil { tv.state == "PLAYING" && !ShadowDialog.getLatestDialog().isShowing }
        // Back brings up a confirm dialog first; the TV stops only after its button is tapped.
        screen.onBackPressed()
        idle()
        click(viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")!!)
        Host.waitUntil { screen.isFinishing }
        assertEquals("STOPPED", tv.state)
    }

    @Test
    fun aCastThatFailsShowsTheErrorAndCloses() {
        App.getInstance().connectDevice(DeviceInfo("gone", "http://127.0.0.1:1/description.xml",
            "http://127.0.0.1:1/AVTransport/control", "http://127.0.0.1:1/RenderingControl/control"))
        val screen = cast { ProjectionScreenActivity.startImages(it, arrayListOf(mediaFile("y.png")), 0) }
        Host.waitUntil { screen.isFinishing }
        assertTrue(latestDialogText().contains("投屏错误，请重试"))
    }

    @Test
    fun theMediaServerServesAFileByItsEncodedPathAndNothingElse() {
        fun key(path: String) = android.util.Base64.encodeToString(path.toByteArray(), android.util.Base64.NO_WRAP)
        // Tries t0>~.mp3, t1>~.mp3 and onward until the Base64 key contains '+'. URL decoding can
        // turn that character into a space, so the request shows that urlFor keeps the key intact.
        val file = generateSequence(0) { it + 1 }.map { File(App.getInstance().cacheDir, "t$it>~.mp3") }
            .first { key(it.absolutePath).contains('+') }.apply { writeText("tune") }
        val key = key(file.absolutePath)
        // Port 0 lets the system pick a free port.
        val server = com.example.webserver.MediaServer("127.0.0.1", 0).apply { start() }
        try {
            val ok = java.net.URL(server.urlFor("127.0.0.1", key)).openConnection() as java.net.HttpURLConnection
            assertEquals("tune", ok.inputStream.readBytes().decodeToString())
            // A key for a path that does not exist must give 404.
            val missing = java.net.URL(server.urlFor("127.0.0.1", key(file.absolutePath + ".gone"))).openConnection() as java.net.HttpURLConnection
            assertEquals(404, missing.responseCode)
        } finally {
            server.stop()
        }
    }
}
