/*
 * Places takeout orders through the real screens: it signs in, adds two foods from shop 1 to the
 * cart and opens the order form. It then checks offline and Alipay payment, confirming receipt,
 * commenting with a photo, and adding a first address. Each hop to a new screen goes through
 * Backend.next, and answers from screens are fed back with receiveResult, as the system would.
 */
package com.quabevo.kkdj.activity.waimai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevo.kkdj.Backend;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.account.PaymentActivity;
import com.quabevo.kkdj.activity.takeout.order.FoodOrderDetailActivity;
import com.quabevo.kkdj.activity.takeout.order.TakeoutToCommentActivity;
import com.quabevo.kkdj.activity.waimai.fragment.WaiMaiMainActivity;
import com.quabevo.kkdj.activity.waimai.order.MakeOrderActivity;
import com.quabevo.kkdj.api.GoodsApi;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.bean.GoodsCommentListResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import javax.imageio.ImageIO;

import static com.quabevo.kkdj.Backend.next;
import static com.quabevo.kkdj.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	@Before
	public void setUp() {
		Backend.start();
	}

	/** Signs in, fills shop 1's cart with two foods and opens the order form, as a person would. */
	private static MakeOrderActivity orderForm() {
		// The shop is opened before signing in. orderFormOf then works the same way for a shop
		// opened by any signed-in user.
		WaiMaiMainActivity shop = Robolectric
				.buildActivity(WaiMaiMainActivity.class, new Intent().putExtra("foodshopid", "1")).setup().get();
		Backend.signIn("13800138000");
		return orderFormOf(shop);
	}

	private static MakeOrderActivity orderFormOf(WaiMaiMainActivity shop) {
		ListView menu = (ListView) shop.findViewById(R.id.lv_food);
		// Waits for at least two menu rows, because the first two rows' add buttons are tapped.
		Backend.idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getCount() >= 2);
		for (int row = 0; row < 2; row++) {
			menu.getAdapter().getView(row, null, menu).findViewById(R.id.iv_add).performClick();
		}
		shop.findViewById(R.id.bottom_takeout_right_txt).performClick();
		MakeOrderActivity form = Robolectric
				.buildActivity(MakeOrderActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
		// The form either fills the address line or shows a dialog when the user has no address.
		// The wait accepts both cases.
		Backend.idleUntil(() -> text(form, R.id.tv_address).startsWith("收货地址：")
				|| ShadowAlertDialog.getLatestAlertDialog() != null);
		// Message 10115 carrying "立即送餐" goes straight to the form's handler. The looper is then
		// idled so the message is handled before the form is returned.
		Backend.handlerOf(form).obtainMessage(10115, "立即送餐").sendToTarget();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return form;
	}

	@Test
	public void anOfflineOrderOpensItsDetailWithTheFormsTotal() {
		MakeOrderActivity form = orderForm();
		form.findViewById(R.id.ll_yue).performClick();
		// Keeps only digits and dots, so a label such as ￥23.5 gives 23.5. The detail must then
		// show that same amount.
		String total = text(form, R.id.tv_price).replaceAll("[^0-9.]", "");
		form.findViewById(R.id.btn_post).performClick();

		Activity detail = next(form);
		assertEquals(FoodOrderDetailActivity.class, detail.getClass());
		Backend.idleUntil(() -> text(detail, R.id.tv_order_total).length() > 0);
		assertEquals("实付：￥" + total, text(detail, R.id.tv_order_total));
	}

	@Test
	public void alipayReachesThePaymentWhichReportsUnpaid() {
		MakeOrderActivity form = orderForm();
		form.findViewById(R.id.ll_zhifubao).performClick();
		form.findViewById(R.id.btn_post).performClick();

		Activity pay = next(form);
		assertEquals(PaymentActivity.class, pay.getClass());
		pay.findViewById(R.id.btn_pay).performClick();
		Activity detail = next(pay);
		// The payment screen reports the payment as not finished and opens the order detail, which
		// must show the order as 待付款.
		assertEquals("支付未完成，可在订单详情中继续支付", ShadowToast.getTextOfLatestToast());
		Backend.idleUntil(() -> text(detail, R.id.tv_order_status).length() > 0);
		assertEquals("待付款", text(detail, R.id.tv_order_status));
	}

	@Test
	public void aDeliveredOrderIsCommentedWithAPhotoAndTheCommentShowsOnTheShop() throws Exception {
		Activity detail = Robolectric.buildActivity(FoodOrderDetailActivity.class,
				new Intent().putExtra("foodorderid", "1")).get();
		Backend.signIn("13800138000");
		detail = Robolectric.buildActivity(FoodOrderDetailActivity.class,
				new Intent().putExtra("foodorderid", "1")).setup().get();
		TextView action = (TextView) detail.findViewById(R.id.btn_order_right);
		// Order 1 must first offer receipt confirmation. After the dialog's positive button is
		// tapped, the same button changes to 去评价.
		Backend.idleUntil(() -> "确认收货".equals(action.getText().toString()));
		action.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE)
				.performClick();
		Backend.idleUntil(() -> "去评价".equals(action.getText().toString()));
		action.performClick();

		Activity comment = next(detail);
		((TakeoutToCommentActivity) comment).onActivityResult(22, Activity.RESULT_CANCELED, null); // camera cancelled
		// A cancelled result for request 22 starts nothing.
		assertNull(shadowOf(comment).getNextStartedActivity());
		comment.findViewById(R.id.img_comment1).performClick();
		shadowOf(comment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.xiangce).performClick();
		// The picker result is a content URI. The screen then starts another activity, which is
		// answered with a bitmap in "data", the result that sets the photo.
		shadowOf(comment).receiveResult(shadowOf(comment).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		shadowOf(comment).receiveResult(shadowOf(comment).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		((TextView) comment.findViewById(R.id.tv_comment)).setText("面条筋道，送得很快");
		comment.findViewById(R.id.btn_ensure_comment).performClick();
		Backend.idleUntil(comment::isFinishing);

		Backend.Inbox inbox = new Backend.Inbox();
		GoodsApi.getGoodsCommentList(inbox, comment, "1", null, 1, "1", URLS.GET_TAKEOUT_SHOP_COMMENT_LIST);
		GoodsCommentListResp comments = (GoodsCommentListResp) inbox.await().obj;
		assertEquals("面条筋道，送得很快", comments.getData().get(0).getContent());
		// The newest comment on shop 1 must hold the text just sent, and its image URL must decode
		// as an image.
		assertNotNull(ImageIO.read(new URL(comments.getData().get(0).getImages())));
	}

	@Test
	public void withNoAddressTheAddressScreenAddsOne() {
		WaiMaiMainActivity shop = Robolectric
				.buildActivity(WaiMaiMainActivity.class, new Intent().putExtra("foodshopid", "1")).setup().get();
		Backend.Inbox inbox = new Backend.Inbox();
		UserApi.getRandom(inbox, shop, "13712345678", "6", URLS.URL_GETRANDOM);
		inbox.await();
		// Signs in a new number with the code Backend holds for it, so the user has no saved
		// address. The login must answer with code 2012.
		UserApi.quick_login(inbox, shop, "13712345678", "6", Backend.start().smsCode("13712345678", "6"),
				URLS.USER_QUICK_LOGIN);
		assertEquals(2012, inbox.await().what);
		MakeOrderActivity form = orderFormOf(shop);
		android.app.Dialog none = ShadowAlertDialog.getLatestDialog();
		// With no address, the form shows this dialog, and its left button opens the address
		// screen.
		assertEquals("暂无默认收货地址，快去选择一个吧", ((TextView) none.findViewById(R.id.tv_takeout_content)).getText());
		none.findViewById(R.id.btn_takeout_left).performClick();

		// The request is peeked first, because next() consumes it. The same intent is needed to
		// send the address screen's result back.
		Intent request = shadowOf(form).peekNextStartedActivity();
		Activity addresses = next(form);
		addresses.findViewById(R.id.btn_add_address).performClick();
		android.app.AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
		((TextView) add.findViewById(R.id.et_addr_name)).setText("李四");
		((TextView) add.findViewById(R.id.et_addr_phone)).setText("13712345678");
		((TextView) add.findViewById(R.id.et_addr_address)).setText("西城区宣武门外大街1号");
		((TextView) add.findViewById(R.id.et_addr_house_number)).setText("2单元");
		add.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		ListView list = (ListView) addresses.findViewById(R.id.lv_address);
		Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

		// Tapping the new address ends the address screen with result code 12. The form then shows
		// the street and house number joined after its label.
		assertEquals(12, shadowOf(addresses).getResultCode());
		shadowOf(form).receiveResult(request, 12,
				shadowOf(addresses).getResultIntent());
		assertEquals("收货地址：西城区宣武门外大街1号2单元", text(form, R.id.tv_address));
	}
}
