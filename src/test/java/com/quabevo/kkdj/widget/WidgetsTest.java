/*
 * Builds the number steppers and the title bar straight from the application context with an empty
 * attribute set, then drives them by clicks and typed text. NumberView and NumberView1 step
 * through their add and delete buttons and read typed digits. MyTitleViewTop reports clicks to its
 * listeners and recolours a tab's text.
 */
package com.quabevo.kkdj.widget;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.quabevo.kkdj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void numberViewStepsAndReadsTypedNumbers() {
		NumberView view = new NumberView(context, Robolectric.buildAttributeSet().build());
		List<Integer> changes = new ArrayList<Integer>();
		// Each change the view reports is appended, so the list records the sequence of values.
		view.setOnNumberChangeListener(changes::add);
		view.findViewById(R.id.iv_add).performClick();
		view.findViewById(R.id.iv_add).performClick();
		view.findViewById(R.id.iv_del).performClick();
		assertEquals(1, view.getNum());
		view.findViewById(R.id.iv_del).performClick();
		// Five clicks give only four reported changes, 1, 2, 1, 0: the delete pressed at 0 leaves
		// the count at 0 and reports nothing.
		view.findViewById(R.id.iv_del).performClick();
		assertEquals(0, view.getNum());
		assertEquals(List.of(1, 2, 1, 0), changes);
		((EditText) view.findViewById(R.id.tv_num)).setText("5");
		assertEquals(5, view.getNum());
	}

	@Test
	public void foodNumberViewSteps() {
		NumberView1 view = new NumberView1(context, Robolectric.buildAttributeSet().build());
		view.findViewById(R.id.iv_add).performClick();
		view.findViewById(R.id.iv_add).performClick();
		view.findViewById(R.id.iv_del).performClick();
		assertEquals(1, view.getNum());
		assertEquals("1", ((EditText) view.findViewById(R.id.tv_num)).getText().toString());
	}

	/** Types each key at the cursor, as a keyboard does. */
	private static void type(EditText field, String keys) {
		for (char key : keys.toCharArray()) {
			// Each key is inserted at the current selection end. The check for 12 below shows that
			// the cursor moves past each inserted key, so the keys keep their typing order.
			field.getText().insert(field.getSelectionEnd(), String.valueOf(key));
		}
	}

	@Test
	public void typedDigitsKeepTheirOrderAndTextPastAnIntKeepsTheLastNumber() {
		NumberView view = new NumberView(context, Robolectric.buildAttributeSet().build());
		EditText field = (EditText) view.findViewById(R.id.tv_num);
		field.setText("");
		type(field, "12");
		assertEquals(12, view.getNum());
		field.setText("");
		// Ten nines exceed Integer.MAX_VALUE (2147483647). The value stays at nine nines,
		// 999999999, the last typed prefix that fits in an int.
		type(field, "9999999999");
		assertEquals(999999999, view.getNum());

		NumberView1 food = new NumberView1(context, Robolectric.buildAttributeSet().build());
		EditText foodField = (EditText) food.findViewById(R.id.tv_num);
		foodField.setText("");
		type(foodField, "12");
		assertEquals(12, food.getNum());
		// For NumberView1, neither a lone "-" nor the overflowing ten nines replaces the last
		// valid number, so getNum still gives 12.
		foodField.setText("-");
		foodField.setText("9999999999");
		assertEquals(12, food.getNum());
	}

	@Test
	public void titleTabsSwitchAndReport() {
		MyTitleViewTop title = new MyTitleViewTop(context, Robolectric.buildAttributeSet().build());
		List<String> clicks = new ArrayList<String>();
		title.setTop_view2Listener(() -> clicks.add("2"));
		title.setTop_BackListener(() -> clicks.add("back"));
		// The listeners run in click order: the second tab, then back.
		title.findViewById(R.id.top_view2).performClick();
		title.findViewById(R.id.img_back).performClick();
		assertEquals(List.of("2", "back"), clicks);

		// The first tab's label is the first child of its TopView. Its colour before any call is
		// the unchecked colour, which the false call must restore.
		TextView tab1 = (TextView) ((TopView) title.findViewById(R.id.top_view1)).getChildAt(0);
		int unchecked = tab1.getCurrentTextColor();
		title.setTop_view1TextColor(true);
		assertNotEquals(unchecked, tab1.getCurrentTextColor());
		title.setTop_view1TextColor(false);
		assertEquals(unchecked, tab1.getCurrentTextColor());
	}
}
