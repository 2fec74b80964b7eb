package cn.ixberel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Wraps a list: pulling down at its top asks for a refresh, pulling up at its end asks for the
 * next page. The listener reports back with refreshFinish or loadmoreFinish.
 */
public class PullToRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private static final int INIT = 0;
	private static final int REFRESHING = 1;
	private static final int LOADING = 2;
	/** 拉动超过这个距离(dp)才刷新或加载 */
	private static final int PULL_DISTANCE_DP = 60;

	private int state = INIT;
	private float downY;
	private OnRefreshListener mListener;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float pulled = ev.getY() - downY;
			float threshold = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
			View list = getChildAt(0);
			if (state == INIT && mListener != null) {
				if (pulled > threshold && !list.canScrollVertically(-1)) {
					state = REFRESHING;
					mListener.onRefresh(this);
				} else if (-pulled > threshold && ((AbsListView) list).getCount() > 0
						&& !list.canScrollVertically(1)) {
					state = LOADING;
					mListener.onLoadMore(this);
				}
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * @param refreshResult 0 succeeded, 1 failed; the pull is over either way
	 */
	public void refreshFinish(int refreshResult) {
		state = INIT;
	}

	/**
	 * @param refreshResult 0 succeeded, 1 failed; the pull is over either way
	 */
	public void loadmoreFinish(int refreshResult) {
		state = INIT;
	}
}
