/*
 * Runs the launch flow. It installs the splash screen, keeps it up while keepSplash is true, and
 * shows the privacy dialog from the splash exit animation. Accepting the dialog, or the dialog not
 * showing, removes the splash view, reports policy consent, starts the app's connection and opens
 * LauncherActivity. Declining closes the activity. The coroutine in init sets privacyAccepted and
 * clears keepSplash, which releases the splash; onResume shows the dialog again once the flag is
 * set.
 */
package com.zaldenor.projection.screen.activity

import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import com.zaldenor.projection.screen.App
import com.zaldenor.projection.screen.R
import com.zaldenor.projection.screen.base.BaseActivity
import com.zaldenor.projection.screen.view.PrivacyDialog
import com.umeng.commonsdk.UMConfigure
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {

    /**
     * Volatile because it is written from an IO-dispatcher coroutine and read in onResume on the
     * main thread.
     */
    @Volatile
    private var privacyAccepted = false
    private lateinit var mSplashScreen: SplashScreen
    private lateinit var mCoroutineScope: CoroutineScope
    private val keepSplash = AtomicBoolean(true)

    override fun onPreInit() {
        super.onPreInit()
        // Installed in onPreInit, ahead of init, since init reads this lateinit field and reading
        // it unassigned throws.
        mSplashScreen = installSplashScreen()
    }

    override fun init() {
        mSplashScreen.setKeepOnScreenCondition {
            // Condition to keep the splash screen visible
            keepSplash.get()
        }
        mSplashScreen.setOnExitAnimationListener { showPrivacy(it) }

        mCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        mCoroutineScope.launch(Dispatchers.IO) {
            privacyAccepted = true
            // Moves true to false only once; the keep-on-screen condition then returns false and
            // the splash may exit.
            keepSplash.compareAndSet(true, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mCoroutineScope.cancel()
    }

    override fun onResume() {
        super.onResume()
        if (privacyAccepted) {
            showPrivacy()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_start
    }

    private fun showPrivacy(splashScreenViewProvider: SplashScreenViewProvider? = null) {
        val isShowing = PrivacyDialog.showPrivacy(
            this,
            object : PrivacyDialog.OnClickBottomListener {
                override fun onNegtiveClick() {
                    splashScreenViewProvider?.remove()
                    finish()
                }

                override fun onPositiveClick() {
                    splashScreenViewProvider?.remove()
                    enterApp()
                }
            }
        )
        // When the dialog is not shown, the app is entered straight away.
        if (!isShowing) {
            splashScreenViewProvider?.remove()
            enterApp()
        }
    }

    private fun enterApp() {
        UMConfigure.submitPolicyGrantResult(App.instance, true)
        App.instance.startConnection()
        startActivity<LauncherActivity>()
        finish()
        // Zero for both animations turns off the transition for this switch.
        overridePendingTransition(0, 0)
    }
}
