package com.quabevo.kkdj.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Base of the app's fragments: one handler that routes every Message to handleMsg; the progress
 * dialog is the hosting screen's one, so fragments loading together share it.
 */
public class BaseFragment extends Fragment {

	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handleMsg(msg);
		}
	};

	protected void handleMsg(Message msg) {
	}

	public void showToastMsg(String msg) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	public void showProgressDialog() {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).showProgressDialog();
		}
	}

	public void dismissProgressDialog() {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).dismissProgressDialog();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getView() != null) {
			onViewStateRestored(savedInstanceState);
		}
	}

	/**
	 * Called once the view exists and its saved state is back, after onActivityCreated, as later
	 * support libraries do (support-v4 r7 has no such hook).
	 */
	public void onViewStateRestored(Bundle savedInstanceState) {
	}
}
