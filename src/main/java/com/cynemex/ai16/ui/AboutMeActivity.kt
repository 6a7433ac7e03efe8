/*
 * A static info screen: it gives the shared title bar a fixed title and a back icon that finishes
 * the activity, then shows the app label and versionName read from the package manager.
 */
package com.cynemex.ai16.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.naningjianyan.xinrui.R

/** Shows the app's name and version. */
class AboutMeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_me)
        findViewById<TextView>(R.id.tvTitle).text = "关于我们"
        findViewById<View>(R.id.imgClickFinish).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvAppName).text = applicationInfo.loadLabel(packageManager)
        findViewById<TextView>(R.id.tvVersion).text = "版本号：" + packageManager.getPackageInfo(packageName, 0).versionName
    }
}
