// Stand-in for the JMessage UI kit (not served by any registry): its conversation list screen,
// here a plain screen with its title.
package cn.jmessage.android.uikit.chatting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ConversationListActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText("会话");
		setContentView(title);
	}
}
