package com.cynemex.ai16

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.cynemex.ai16.entity.AiChatBean
import com.cynemex.ai16.entity.ModelInfo
import com.cynemex.ai16.entity.MyCreateChatBean
import com.cynemex.ai16.ui.ChatAiActivity
import com.cynemex.ai16.util.AppUtils

class MyApplication : Application() {
    /** The user assistant / creation last edited; the chat screen reads it on RefreshEventbus 1000 / 1001. */
    lateinit var aiChatBean: AiChatBean
    lateinit var myCreateChatBean: MyCreateChatBean

    override fun onCreate() {
        super.onCreate()
        // Set before anything else so getInstance and getContext work from here on; read earlier,
        // the lateinit field throws UninitializedPropertyAccessException.
        instance = this
        Utils.init(this)
    }

    /** Analytics start-up after privacy consent. No analytics SDK is served; SplashActivity.initAds starts the statistics stand-in. */
    fun initUmeng() {}

    /** Titles of the preset assistants in assets/model.json. */
    fun getCategories(): List<String> = ChatAiActivity.getModelList(this).map { it.title }

    /**
     * The first match wins when several saved chats share a modelType; null when no list is saved.
     */
    fun findChat(modelType: String): AiChatBean? = AppUtils.getChatList()?.firstOrNull { it.modelType == modelType }

    fun removeChat(modelType: String) {
        // No saved list means nothing to remove, so nothing is written back.
        val list = AppUtils.getChatList() ?: return
        // Removes every entry with this modelType, not only the first.
        list.removeAll { it.modelType == modelType }
        AppUtils.saveChatList(list)
    }

    fun findCreation(modelType: String): MyCreateChatBean? =
        AppUtils.getCreationList()?.firstOrNull { it.modelType == modelType }

    fun removeCreation(modelType: String) {
        // Same rule as removeChat: every match goes, and a missing list is left unsaved.
        val list = AppUtils.getCreationList() ?: return
        list.removeAll { it.modelType == modelType }
        AppUtils.saveCreationList(list)
    }

    /**
     * Reads the preset list on each call; only the first preset with this modelType counts.
     */
    private fun preset(modelType: String) = ChatAiActivity.getModelList(this).firstOrNull { it.modelType == modelType }

    /** Title of a preset assistant, user assistant or creation; null when none has this modelType. */
    fun getModelTitle(modelType: String): String? =
        preset(modelType)?.title ?: findChat(modelType)?.name ?: findCreation(modelType)?.name

    /** Image name: the preset's `img`, "dh" (the image user-made chats use) otherwise. */
    fun getModelIcon(modelType: String): String = preset(modelType)?.img ?: "dh"

    companion object {
        private lateinit var instance: MyApplication

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun getContext() = instance

        @JvmStatic
        fun findModelInfo(list: List<ModelInfo>, title: String): ModelInfo? = list.firstOrNull { it.title == title }
    }
}
