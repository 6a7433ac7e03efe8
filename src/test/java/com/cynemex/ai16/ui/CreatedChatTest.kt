/*
 * Checks creating an assistant from MainActivity's llCreateChat, which sends a logged-out user to
 * LoginActivity instead. A logged-in user creates it, chats with it, finds it in the rvChat drawer
 * and cannot create a second one with the same name. Pausing and resuming the main controller is
 * what makes the drawer reload.
 */
package com.cynemex.ai16.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cynemex.ai16.AppTest
import com.cynemex.ai16.ui.adapter.NotifyChatAdapter
import com.naningjianyan.xinrui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** User-made assistants: created from the drawer of MainActivity. */
class CreatedChatTest : AppTest() {
    @Test
    fun createdChatOpensAndListsInTheDrawer() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        click(main.findViewById(R.id.llCreateChat))
        assertEquals(LoginActivity::class.java, nextStarted(main))

        loggedIn()
        click(main.findViewById(R.id.llCreateChat))
        val create = start<CreateMainChatActivity>(shadowOf(main).nextStartedActivity)
        // The suffix, 0 to 99999, makes a clash with a name from an earlier run unlikely.
        val name = "起名助手" + System.nanoTime() % 100000
        click(create.viewBinding.btnCreate)
        assertEquals("请输入对话名称", lastToast())
        create.viewBinding.etName.setText(name)
        click(create.viewBinding.btnCreate)
        // The name is checked before the description.
        assertEquals("请输入对话简介", lastToast())
        create.viewBinding.etDescription.setText("帮你给宝宝起名字")
        click(create.viewBinding.btnCreate)
        assertTrue(create.isFinishing)

        val chat = start<ChatAiActivity>(shadowOf(create).nextStartedActivity)
        waitUntil("welcome") { chat.adapter.data.size == 1 }
        assertEquals(name, chat.findViewById<TextView>(R.id.tvTitle).text)
        // The welcome row shows the description.
        assertEquals("帮你给宝宝起名字", chat.adapter.data[0].content)

        controller.pause().resume()
        val drawer = main.findViewById<RecyclerView>(R.id.rvChat)
        // The drawer must list exactly this one assistant; the next wait makes sure its row is
        // laid out before it is clicked.
        assertEquals(listOf(name), (drawer.adapter as NotifyChatAdapter).items.map { it.name })
        waitUntil("drawer row") { drawer.childCount == 1 }
        click(drawer.getChildAt(0))
        val again = start<ChatAiActivity>(shadowOf(main).nextStartedActivity)
        assertEquals(name, again.findViewById<TextView>(R.id.tvTitle).text)

        // a second assistant of the same name is refused
        click(main.findViewById(R.id.llCreateChat))
        val dup = start<CreateMainChatActivity>(shadowOf(main).nextStartedActivity)
        dup.viewBinding.etName.setText(name)
        dup.viewBinding.etDescription.setText("另一个")
        click(dup.viewBinding.btnCreate)
        assertEquals("创建过该名称，请重置填写", lastToast())
        // The refused duplicate leaves the drawer with its single entry.
        assertEquals(1, (drawer.adapter as NotifyChatAdapter).items.size)
    }
}
