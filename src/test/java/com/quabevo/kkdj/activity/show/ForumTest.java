/*
 * Drives the forum screens end to end against the Backend started before each test: the feed,
 * likes, comments from a feed row and from a post's detail, publishing with photos, deleting, the
 * user's own posts and paging. Helpers build an activity, wait until its list holds posts, and
 * then find posts and their row views by id. When a screen opens another screen, the test reads
 * the recorded intent and builds that screen itself, so each hop is explicit. Posts 1, 2 and 3 and
 * users 13800138000 and 13900139000 are data the tests expect the Backend to have.
 */
package com.quabevo.kkdj.activity.show;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevo.kkdj.Backend;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.account.LoginActivity;
import com.quabevo.kkdj.api.ShowApi;
import com.quabevo.kkdj.bean.ShowBean;
import com.quabevo.kkdj.bean.ShowComment;
import com.quabevo.kkdj.bean.ShowsListResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static com.quabevo.kkdj.Backend.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {

	@Before
	public void setUp() {
		Backend.start();
	}

	/** The forum tab, once its feed has loaded. */
	private static Show_Activity forum() {
		// setup() runs the activity through create, start and resume, so the feed request is
		// already sent when the wait begins.
		Show_Activity forum = Robolectric.buildActivity(Show_Activity.class).setup().get();
		ListView list = (ListView) forum.findViewById(R.id.lv_myposts);
		// Returns only after the list adapter holds at least one ShowBean, so callers can look up
		// posts at once.
		Backend.idleUntil(() -> posts(list).size() > 0);
		return forum;
	}

	/**
	 * Collects the list's items in adapter order and keeps only ShowBean items. A list with no
	 * adapter yet gives an empty list instead of failing, which lets the helper sit inside wait
	 * conditions.
	 */
	private static List<ShowBean> posts(ListView list) {
		List<ShowBean> posts = new ArrayList<ShowBean>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof ShowBean) {
				posts.add((ShowBean) adapter.getItem(i));
			}
		}
		return posts;
	}

	/** The feed row of the post, built as the list builds it. */
	private static View row(Activity screen, int postId) {
		ListView list = (ListView) screen.findViewById(R.id.lv_myposts);
		List<ShowBean> posts = posts(list);
		for (int i = 0; i < posts.size(); i++) {
			if (posts.get(i).getId() == postId) {
				// The index i counts posts only, and it is passed to the wrapped adapter rather
				// than the header wrapper, so header rows don't shift it. A new view is built each
				// time (convertView null), which means a click acts on the post's current bean. A
				// list whose adapter is not a HeaderViewListAdapter fails here with a
				// ClassCastException.
				return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
			}
		}
		throw new AssertionError("no post " + postId);
	}

	/**
	 * Returns null when the post is missing, so a test can assert that a post is gone. row()
	 * throws in that case instead.
	 */
	private static ShowBean post(Activity screen, int postId) {
		for (ShowBean bean : posts((ListView) screen.findViewById(R.id.lv_myposts))) {
			if (bean.getId() == postId) {
				return bean;
			}
		}
		return null;
	}

	/** The screen that from started, built and shown. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Takes the next recorded start off the queue, so two calls in a row check two separate
		// starts. If nothing was started, the intent is null and the next line fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Types the comment and taps 发表; the screen, once the server has answered. */
	private static ShowCommentActivity send(ShowCommentActivity screen, String text) {
		((EditText) screen.findViewById(R.id.et_comment)).setText(text);
		// tv_right_delete is tapped through Backend.toastAfter, and the test goes on from whatever
		// state that leaves.
		Backend.toastAfter(screen.findViewById(R.id.tv_right_delete));
		return screen;
	}

	@Test
	public void feedWithBannersAndALikeCountedOnce() {
		signIn("13900139000");
		Show_Activity forum = forum();
		assertEquals(View.VISIBLE, forum.findViewById(R.id.lay_lunbo).getVisibility());
		List<ShowBean> posts = posts((ListView) forum.findViewById(R.id.lv_myposts));
		// Checks newest-first order by comparing the first and last create_time strings. The
		// result is a negative number if the feed came back oldest first.
		assertTrue(posts.get(0).getCreate_time().compareTo(posts.get(posts.size() - 1).getCreate_time()) >= 0);
		int before = Integer.parseInt(post(forum, 3).getTop_count());
		row(forum, 3).findViewById(R.id.lay_zan).performClick();
		Backend.idleUntil(() -> Integer.parseInt(post(forum, 3).getTop_count()) == before + 1);
		// row() is called again so the second tap goes through a view bound to the already-liked
		// post. The count must stay at before + 1 after the refusal toast.
		row(forum, 3).findViewById(R.id.lay_zan).performClick();
		Backend.idleUntil(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before + 1, Integer.parseInt(post(forum, 3).getTop_count()));
	}

	@Test
	public void commentsFromTheListAndFromTheDetail() {
		signIn("13800138000");
		Show_Activity forum = forum();
		int before = Integer.parseInt(post(forum, 2).getComment_num());
		View row = row(forum, 2);
		row.findViewById(R.id.lay_comment).performClick();
		// Idling the main looper lets the click's startActivityForResult be recorded before it is
		// read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent started = shadowOf(forum).getNextStartedActivityForResult().intent;
		ShowCommentActivity comment = Robolectric.buildActivity(ShowCommentActivity.class, started).setup().get();
		send(comment, "");
		assertEquals("请输入评价内容！", ShadowToast.getTextOfLatestToast());
		// An empty comment only shows a toast, and the comment screen stays open.
		assertFalse(comment.isFinishing());
		send(comment, "汤汁拌饭真香");
		assertTrue(comment.isFinishing());
		shadowOf(forum).receiveResult(started, shadowOf(comment).getResultCode(), null);
		// row is the view built before the comment, so this checks that the result handler updates
		// the count on that existing view. For example, a comment_num of "3" must now read "4".
		assertEquals(String.valueOf(before + 1), ((TextView) row.findViewById(R.id.tv_comment_num)).getText().toString());

		ActivityController<ShowDetailActivity> detail = Robolectric.buildActivity(ShowDetailActivity.class,
				new Intent().putExtra("id", "2")).setup();
		ListView comments = (ListView) detail.get().findViewById(R.id.lv_myposts);
		// More than four comment rows must be present before the comment button is tapped.
		Backend.idleUntil(() -> comments.getAdapter().getCount() > 4);
		detail.get().findViewById(R.id.lay_comment).performClick();
		send(next(detail.get(), ShowCommentActivity.class), "第二条评论");
		// Pausing and resuming the detail makes it reload its comments, and the new comment is
		// then expected at adapter position 2.
		detail.pause().resume();
		Backend.idleUntil(() -> "第二条评论".equals(((ShowComment) comments.getAdapter().getItem(2)).getContent()));
	}

	@Test
	public void newPostWithTwoPicturesThenTheAuthorDeletesIt() throws Exception {
		signIn("13800138000");
		PublishShow publish = Robolectric.buildActivity(PublishShow.class).setup().get();
		publish.findViewById(R.id.tv_post).performClick();
		// Posting with no content only shows a toast and starts nothing.
		assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 2; i++) {
			publish.findViewById(R.id.iv_zhengmian).performClick();
			// Item 0 of the picture dialog starts an activity for a result. The test answers it as
			// a camera would, with a bitmap in the "data" extra. The two colours keep the two
			// photos apart.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			Intent camera = shadowOf(publish).getNextStartedActivityForResult().intent;
			Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
			photo.eraseColor(i == 0 ? 0xffcc3333 : 0xff3333cc);
			shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		}
		((EditText) publish.findViewById(R.id.et_content)).setText("新开的面馆，两张照片");
		publish.findViewById(R.id.tv_post).performClick();
		Backend.idleUntil(publish::isFinishing);

		// The new post is expected first in a freshly loaded feed, with two images and no third.
		ShowBean mine = posts((ListView) forum().findViewById(R.id.lv_myposts)).get(0);
		assertEquals("新开的面馆，两张照片", mine.getContent());
		assertNotNull(mine.getImage2());
		assertEquals(null, mine.getImage3());
		for (String image : new String[] { mine.getImage1(), mine.getImage2() }) {
			// Each image URL must be readable and give at least one byte.
			try (InputStream in = new URL(image).openStream()) {
				assertTrue(in.readAllBytes().length > 0);
			}
		}

		ShowDetailActivity detail = Robolectric.buildActivity(ShowDetailActivity.class,
				new Intent().putExtra("id", mine.getId() + "")).setup().get();
		View delete = detail.findViewById(R.id.tv_right_delete);
		// The delete button becomes visible only after the detail has loaded and shown the
		// author's post.
		Backend.idleUntil(() -> delete.getVisibility() == View.VISIBLE);
		delete.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_left).performClick();
		Backend.idleUntil(detail::isFinishing);
		// A new feed is built, so the deletion is checked against fresh server data rather than
		// the old list.
		assertEquals(null, post(forum(), mine.getId()));
	}

	@Test
	public void myForumListsOnlyTheUsersPosts() {
		signIn("13800138000");
		NewMyShowActivity mine = Robolectric.buildActivity(NewMyShowActivity.class).setup().get();
		ListView list = (ListView) mine.findViewById(R.id.lv_myposts);
		Backend.idleUntil(() -> posts(list).size() > 0);
		List<Integer> ids = new ArrayList<Integer>();
		for (ShowBean bean : posts(list)) {
			// Every listed post must have user_id 1, the id these tests expect for 13800138000.
			// Its posts include 1 and 3.
			assertEquals(1, bean.getUser_id());
			ids.add(bean.getId());
		}
		assertTrue(ids.contains(1) && ids.contains(3));
	}

	@Test
	public void myForumAfterLoadMoreAndAReturnStartsAgainFromPageOne() {
		signIn("13900139000");
		Backend.Inbox inbox = new Backend.Inbox();
		for (int i = 0; i < 19; i++) { // with user 2's two posts, 21: two pages of 20
			ShowApi.saveShow(inbox, RuntimeEnvironment.getApplication(), "2", "闲置转让 " + i, "1", "110100", "", "", "", "",
					URLS.SAVE_SHOW);
			// Each save must answer with message code 10012 before the next one is sent.
			assertEquals(10012, inbox.await().what);
		}
		ActivityController<NewMyShowActivity> mine = Robolectric.buildActivity(NewMyShowActivity.class).setup();
		ListView list = (ListView) mine.get().findViewById(R.id.lv_myposts);
		// The first page holds 20 of the 21 posts, and loading more adds the 21st.
		Backend.idleUntil(() -> posts(list).size() == 20);
		Backend.loadMore(list);
		Backend.idleUntil(() -> posts(list).size() == 21);
		mine.pause().resume();
		// Resuming throws away the loaded pages and reloads page one only, so the count drops back
		// to 20.
		Backend.idleUntil(() -> posts(list).size() == 20);
		// a like after 加载更多 reloads from page 1 too
		Backend.loadMore(list);
		Backend.idleUntil(() -> posts(list).size() == 21);
		// The like's toast must be 点赞成功, and the like must also reload the list to page one.
		assertEquals("点赞成功", Backend.toastAfter(row(mine.get(), posts(list).get(0).getId()).findViewById(R.id.lay_zan)));
		Backend.idleUntil(() -> posts(list).size() == 20);
	}

	@Test
	public void aPostGoesUnderTheTypeChosenForIt() {
		signIn("13800138000");
		ActivityController<Show_Activity> forum = Robolectric.buildActivity(Show_Activity.class).setup();
		PublishShow publish = Robolectric.buildActivity(PublishShow.class).setup().get();
		publish.findViewById(R.id.rl_choose_type).performClick();
		// The type is chosen from the dialog before posting. The list query below then reads that
		// post back as its newest item.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_show_food).performClick();
		((EditText) publish.findViewById(R.id.et_content)).setText("烤鸭店新开张");
		publish.findViewById(R.id.tv_post).performClick();
		Backend.idleUntil(publish::isFinishing);
		Backend.Inbox inbox = new Backend.Inbox();
		// The list is read directly through ShowApi with these arguments, so no forum screen is
		// involved in the check.
		ShowApi.getShowList(inbox, RuntimeEnvironment.getApplication(), "1", "1", "", "20", "2", "110100", URLS.GET_SHOW_LIST);
		assertEquals("烤鸭店新开张", ((ShowsListResp) inbox.await().obj).getData().get(0).getContent());
		forum.destroy(); // closing the feed it was posted from drops its refresh hook
	}

	@Test
	public void signedOutLikeAndCommentAskToSignIn() {
		Show_Activity forum = forum();
		// Signed out, a like and a comment each start LoginActivity. The last check confirms
		// nothing else was started.
		row(forum, 1).findViewById(R.id.lay_zan).performClick();
		next(forum, LoginActivity.class);
		row(forum, 1).findViewById(R.id.lay_comment).performClick();
		next(forum, LoginActivity.class);
		assertEquals(null, shadowOf(forum).getNextStartedActivity());
	}
}
