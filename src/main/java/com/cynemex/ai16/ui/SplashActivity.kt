/*
 * Launch screen that waits for privacy consent, then starts login, analytics and splash-ad
 * loading, seeds the creation table from a bundled asset, and finally opens MainActivity. Every
 * route to MainActivity passes through the handler: a 7-second fallback message is posted first,
 * the ad listener cancels or re-arms it, and jumpDelay sends an immediate one. startActivity only
 * records isToMain while the activity is stopped, and onResume completes the jump once it is
 * visible again.
 */
package com.cynemex.ai16.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.naningjianyan.xinrui.R
import com.tencent.bugly.crashreport.CrashReport
import com.cynemex.ai16.MyApplication
import com.cynemex.ai16.database.DatabaseSingle
import com.cynemex.ai16.database.entity.CreationListInfo
import com.cynemex.ai16.databinding.ActivitySplLaunchBinding
import com.cynemex.ai16.net.CacheUtils
import com.cynemex.ai16.net.InterfaceManager.LoginNet
import com.cynemex.ai16.net.NetManager
import com.cynemex.ai16.net.event.AutoLoginEvent
import com.cynemex.ai16.net.util.SharePreferenceUtils
import config.AppConfig
import stats.StatisticsUtils
import ad.SplashAdListener
import dialog.PrivacyPolicyDialog
import common.ClickThrottle
import util.StreamUtil
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

class SplashActivity : BaseActivity<ActivitySplLaunchBinding>() {
    /**
     * Set by onAdClick; after it, an ad dismissal re-arms the fallback instead of jumping, and
     * onResume does the jump.
     */
    var isClickAd = false
    var isToMain = false
    var isOnStop = false
    /**
     * Never reset: failures 1 to 3 request the ad again, and the fourth calls jumpDelay.
     */
    var failCount = 0
    var privacyPolicyDialog: PrivacyPolicyDialog? = null

    /**
     * 自动登录
     */
    fun autoLogin() {
        SharePreferenceUtils.put(
            "EXTRA_FEATURE2", ""
        )
        // With no cached user name only the configs are loaded; otherwise the stored name and
        // password are sent for login.
        if (TextUtils.isEmpty(CacheUtils.userPassword.userName)) {
            LoginNet.loadConfigs()
        } else {
            NetManager.logNet(CacheUtils.userPassword.userName, CacheUtils.userPassword.password)
        }

    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_spl_launch
    }

    override fun isUserEvent(): Boolean {
        return true
    }

    override fun isUserADControl(): Boolean {
        return true
    }

    override fun init() {
        // Only the consent callback in showPrivacyDialog writes this flag, so initAll waits until
        // the user has agreed once.
        val isReadPrivacy = SharePreferenceUtils.get("isReadPrivacy", false) as Boolean
        if (!isReadPrivacy) {
            showPrivacyDialog()
        } else {
            initAll()
        }
    }

    /**
     * Every message, whatever its what code, ends in startActivity; code 1 is the immediate jump
     * and code 2 the 7-second fallback, kept apart only for removeMessages.
     */
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            startActivity()
        }
    }

    // 广告是否正在加载
    val isLoading = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features can only be requested before content is set, so these calls stay ahead
        // of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE) //去掉标题栏
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).transparentStatusBar().navigationBarEnable(false).init()
    }

    fun initAds() {
        // Stops a second concurrent start; the flag is cleared on the worker thread right after
        // the UI work is posted, not after it runs.
        if (isLoading.get()) return
        isLoading.set(true)


        /**
         * 初始化异常上报
         */
        CrashReport.initCrashReport(
            getApplicationContext(),
            "YOUR_BUGLY_APP_ID",
            false
        )
        // Statistics setup runs off the main thread, then its ad switch decides on the UI thread
        // between the splash ad and jumping straight on.
        val thread = Thread {
            StatisticsUtils.init(this, "aitool", "AI_TOOL")
            runOnUiThread {
                if (StatisticsUtils.isAdEnabled()) {
                    adControl.showSplashAd(this, viewBinding.splashContainer, null, listener)
                } else {
                    jumpDelay()
                }
            }
            isLoading.set(false)
        }
        thread.start()
    }

    fun initAll() {
        // Leaves the splash after 7 seconds even if no ad callback arrives; onAdPresent cancels
        // it.
        handler.sendEmptyMessageDelayed(2, 7000)
        MyApplication.getInstance().initUmeng()
        autoLogin()
        initAds()

        lifecycleScope.launch {
            //初始化创作数据
            val creationListInfoDao =
                DatabaseSingle.getInstance().db.creationListInfoDao()
            // Seeds from the bundled JSON only while the table is empty, so later launches keep
            // stored rows; any parse or insert exception is swallowed and startup goes on.
            if (creationListInfoDao.getCount() == 0) {
                try {
                    val itemType: Type = object : TypeToken<List<CreationListInfo>>() {}.type
                    val creationLists: List<CreationListInfo> = Gson().fromJson(
                        StreamUtil.readStream(assets.open("creationList.json"))
                            .toString(),
                        itemType
                    )
                    DatabaseSingle.getInstance().db.creationListInfoDao().inserts(creationLists)
                } catch (e: Exception) {
                }
            }
        }
    }

    fun jumpDelay() {
        val userInfoPrefs = getSharedPreferences("userinfo", MODE_PRIVATE)
        AppConfig.isGiveHaoping = userInfoPrefs.getBoolean("ISGiveHaoping", false)
        // The immediate message is sent only when ClickThrottle.canClick(500) allows it.
        if (ClickThrottle.canClick(500)) {
            handler.sendEmptyMessage(1)
        }
    }

    val listener: SplashAdListener = object : SplashAdListener {
        override fun onAdPresent() {
            // With an ad on screen, the dismiss and fail callbacks take over navigation.
            handler.removeMessages(2)
        }

        override fun onAdDismissed() {
            // After a click the user may be outside the app, so the fallback is re-armed and
            // onResume handles the return.
            if (!isClickAd) {
                jumpDelay()
            } else {
                handler.sendEmptyMessageDelayed(2, 7000)
            }
        }

        override fun onAdFailed(message: String) {
            failCount++
            if (failCount > 3) {
                jumpDelay()
            } else {
                adControl.showSplashAd(this@SplashActivity, viewBinding.splashContainer, null, this)
            }
        }

        override fun onAdTick(millisLeft: Long) {
        }

        override fun onAdClick() {
            Log.i("RSplashActivity", "onAdClick")
            isClickAd = true
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeMessages(1)
        handler.removeMessages(2)
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        isOnStop = false
        // Completes a jump that startActivity deferred while stopped; otherwise, after an ad
        // click, returning triggers it.
        if (isToMain) {
            startActivity()
        } else if (isClickAd) {
            jumpDelay()
        }
    }

    override fun onStop() {
        super.onStop()
        isOnStop = true
    }

    override fun getImmersionTag(): Int {
        return 6
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(event: AutoLoginEvent?) {
        if (event != null) {
            if (event.isSuccess) {
            }
        }
    }

    fun showPrivacyDialog() {
        if (privacyPolicyDialog == null) {
            privacyPolicyDialog = PrivacyPolicyDialog(this)
        }
        privacyPolicyDialog!!.setConsentListener(object : PrivacyPolicyDialog.PrivacyConsentListener {
            override fun onConsent() {
                SharePreferenceUtils.put("isReadPrivacy", true)
                initAll()
            }

            override fun onReject() {
                finish()
            }
        })
        privacyPolicyDialog!!.show()
    }

    fun startActivity() {
        isToMain = true
        // While stopped only isToMain is kept, so MainActivity is not launched from the
        // background; finish drops the splash from the back stack.
        if (isOnStop) return
        startActivity(
            Intent(
                this@SplashActivity,
                MainActivity::class.java
            )
        )
        finish()
    }
}
