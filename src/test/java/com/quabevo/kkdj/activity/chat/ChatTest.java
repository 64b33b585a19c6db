/*
 * Checks customer-to-shop chat: opening a chat through the 咨询 button on shop 1's page, sending
 * messages, seeing them in order and as the latest line of the user's shop chat list, and the
 * guest case. consult() drives the shop page until it starts a screen and returns that intent.
 * What it points to depends on the user record stored at that moment: signed in, it feeds
 * ChatActivity; signed out, it names LoginActivity.
 */
package com.quabevo.kkdj.activity.chat;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quabevo.kkdj.Backend;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.account.LoginActivity;
import com.quabevo.kkdj.activity.waimai.fragment.WaiMaiMainActivity;
import com.quabevo.kkdj.bean.ChatBean;
import com.quabevo.kkdj.bean.FoodShop;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	@Before
	public void setUp() {
		Backend.start();
	}

	/** Opens shop 1, waits for its info tab and taps 咨询: the screen that opens. */
	private static Intent consult() {
		WaiMaiMainActivity shop = Robolectric
				.buildActivity(WaiMaiMainActivity.class, new Intent().putExtra("foodshopid", "1")).setup().get();
		// The button is clicked on every poll because the shop's info and its button fill in only
		// after loading. The loop stops once a start is queued, and peek leaves that start for
		// getNextStartedActivity to take.
		Backend.idleUntil(() -> {
			shop.findViewById(R.id.iv_zixun).performClick();
			return shadowOf(shop).peekNextStartedActivity() != null;
		});
		return shadowOf(shop).getNextStartedActivity();
	}

	private static void send(ChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.et_msg)).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
	}

	private static String last(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// Takes the adapter's last item, the newest message when new ones are appended at the end.
		return ((ChatBean) adapter.getItem(adapter.getCount() - 1)).getContent();
	}

	@Test
	public void twoMessagesSentFromTheShopPageShowInOrder() {
		Backend.signIn("13800138000");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, consult()).setup().get();
		ListView list = (ListView) chat.findViewById(R.id.lv_msgs);
		Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// Counting from the history already shown keeps the test independent of what the server
		// held before; each send must add exactly one row.
		int before = list.getAdapter().getCount();
		send(chat, "请问几点送到？");
		Backend.idleUntil(() -> list.getAdapter().getCount() == before + 1);
		send(chat, "不要香菜");
		Backend.idleUntil(() -> list.getAdapter().getCount() == before + 2);
		assertEquals("不要香菜", last(list));
		// The first new message sits right after the old history, at index before.
		assertEquals("请问几点送到？", ((ChatBean) list.getAdapter().getItem(before)).getContent());

		UserChatListActivity chats = Robolectric.buildActivity(UserChatListActivity.class,
				new Intent().putExtra("type", "1")).setup().get();
		ListView shops = (ListView) chats.findViewById(R.id.lv_shop_chat_list);
		// Waits for more than two rows and reads the second one, the shop that was messaged; its
		// content field carries the latest message sent.
		Backend.idleUntil(() -> shops.getAdapter() != null && shops.getAdapter().getCount() > 2);
		FoodShop shop = (FoodShop) shops.getAdapter().getItem(1);
		assertEquals("老北京炸酱面馆", shop.getName());
		assertEquals("不要香菜", shop.getContent());
	}

	@Test
	public void aGuestsConsultAsksToSignInAndTheServerRefusesAGuestsSend() {
		new UserDBUtils(RuntimeEnvironment.getApplication()).userCreateUpdate(true, new UserBean(), false);
		assertEquals(LoginActivity.class.getName(), consult().getComponent().getClassName());
		// The chat is built directly with user_id "0" and no signed-in user, so the 请先登录 toast
		// shows that the send itself is refused.
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("isUser", true)
				.putExtra("user_id", "0").putExtra("merchant_id", "1")).setup().get();
		send(chat, "在吗");
		Backend.idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
	}
}
