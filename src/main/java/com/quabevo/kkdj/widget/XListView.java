package com.quabevo.kkdj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevo.kkdj.R;

/**
 * 
 * @类描述：下拉刷新、上拉或点击底部加载更多的列表
 */
public class XListView extends ListView {
	private TextView mHeaderView;
	private TextView mFooterView;
	private IXListViewListener mListViewListener;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = true;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;
	private float mDownY = -1;
	/** Pull distance in pixels that starts a refresh or a load. */
	private int mThreshold;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	/**
	 * The refresh header and the load footer are added first and are not selectable, so item
	 * clicks never report them. The header stays 0 px high until it is pulled.
	 */
	private void initWithContext(Context context) {
		mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setTextColor(getResources().getColor(R.color.gray));
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(mHeaderView, null, false);

		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setTextColor(getResources().getColor(R.color.gray));
		mFooterView.setText("加载更多");
		mFooterView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mThreshold));
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView, null, false);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	/** A disabled footer shrinks to 0 px and stops loading. */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mPullLoading = false;
		mFooterView.setText("加载更多");
		mFooterView.getLayoutParams().height = enable ? mThreshold : 0;
		mFooterView.requestLayout();
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mPullLoading = false;
		mFooterView.setText("加载更多");
	}

	private void setHeaderHeight(int height) {
		mHeaderView.getLayoutParams().height = height;
		mHeaderView.requestLayout();
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderView.setText("正在刷新...");
		setHeaderHeight(mThreshold);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		mFooterView.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	/**
	 * Pulling down while the first row shows grows the header by half the distance; letting go
	 * past the threshold refreshes. Pulling up past the threshold while the last row shows loads
	 * more.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float pulled = (ev.getRawY() - mDownY) / 2;
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0 && pulled > 0) {
				mHeaderView.setText(pulled > mThreshold ? "松开刷新" : "下拉刷新");
				setHeaderHeight((int) pulled);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float dy = ev.getRawY() - mDownY;
			if (!mPullRefreshing) {
				if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && dy / 2 > mThreshold) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			if (-dy > mThreshold && getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
