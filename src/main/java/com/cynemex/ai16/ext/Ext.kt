package com.cynemex.ai16.ext

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.cynemex.ai16.dialog.PublicDialog
import com.cynemex.ai16.net.AppExecutors
import com.cynemex.ai16.net.CacheUtils
import com.cynemex.ai16.net.InterfaceManager
import com.cynemex.ai16.net.constants.FeatureEnum
import com.cynemex.ai16.ui.LoginActivity
import com.cynemex.ai16.ui.PayActivity

// Each check has two call forms: on the activity, and with the activity as first argument
// (the plain forms carry a @JvmName so both can live in this file).

/** Runs [logined] when logged in; otherwise offers the login screen (PublicDialog type 7). */
fun FragmentActivity.ensureLogin(logined: () -> Unit) {
    if (CacheUtils.isLogin()) {
        logined()
        return
    }
    // After logging in, logined is not run; the caller has to act again.
    PublicDialog.newInstance(7).setCallback { startActivity(Intent(this, LoginActivity::class.java)) }
        .show(supportFragmentManager, "PublicDialog")
}

@JvmName("ensureLoginOf")
fun ensureLogin(activity: FragmentActivity, logined: () -> Unit) = activity.ensureLogin(logined)

/** Refreshes the account's AI use state (features and uses left) from the server, then runs [passed]. */
fun FragmentActivity.getAiUseCount(passed: () -> Unit) {
    AppExecutors.runNetworkIO {
        // Runs on the network thread, off the UI thread; passed runs only after this returns.
        InterfaceManager.LoginNet.loadUserFeatures()
        // An activity that finished meanwhile gets no callback at all.
        runOnUiThread { if (!isFinishing && !isDestroyed) passed() }
    }
}

@JvmName("getAiUseCountOf")
fun getAiUseCount(activity: FragmentActivity, passed: () -> Unit) = activity.getAiUseCount(passed)

/** Runs [passed] when payment is not required or the AI feature is bought; else opens PayActivity. */
fun FragmentActivity.ensureUsePay(passed: () -> Unit) {
    // The bought feature is checked only when payment is required.
    if (!CacheUtils.isNeedPay() || CacheUtils.canUse(FeatureEnum.AI_TOOL)) {
        passed()
    } else {
        startActivity(Intent(this, PayActivity::class.java))
    }
}

@JvmName("ensureUsePayOf")
fun ensureUsePay(activity: FragmentActivity, passed: () -> Unit) = activity.ensureUsePay(passed)

/**
 * Storage permission: needed below Android 10 only. PublicDialog type 13 explains it before the
 * request, type 15 (to the app settings) follows a refusal. [denied] also runs when type 13 is
 * closed without asking.
 */
fun FragmentActivity.ensureWriteAndReadPermission(granted: () -> Unit, denied: () -> Unit) {
    val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    // From Android 10 on, the request is skipped and granted runs at once.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    ) {
        granted()
        return
    }
    var asked = false
    val dialog = PublicDialog.newInstance(13).setCallback {
        // Set first, so the destroy observer below does not also call denied once the request has
        // started.
        asked = true
        // Declared before assignment so the result callback can unregister its own launcher.
        var launcher: ActivityResultLauncher<String>? = null
        // Registered without a lifecycle owner so it works after the activity has started; it must
        // then be unregistered by hand, done on the first result.
        launcher = activityResultRegistry.register("storage", ActivityResultContracts.RequestPermission()) { ok ->
            launcher?.unregister()
            if (ok) {
                granted()
            } else {
                denied()
                PublicDialog.newInstance(15).setCallback {
                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
                }.show(supportFragmentManager, "PublicDialog")
            }
        }
        launcher.launch(permission)
    }
    dialog.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY && !asked) denied()
    })
    dialog.show(supportFragmentManager, "PublicDialog")
}

@JvmName("ensureWriteAndReadPermissionOf")
fun ensureWriteAndReadPermission(activity: FragmentActivity, granted: () -> Unit, denied: () -> Unit) =
    activity.ensureWriteAndReadPermission(granted, denied)

fun Context.toast(msg: String?) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

@JvmName("toastOf")
fun toast(context: Context, msg: String?) = context.toast(msg)
