/* Stand-in for the Android-PullToRefresh library (see PullToRefreshBase): the scroll view that a pull-to-refresh scroll view wraps. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

final class InternalScrollViewSDK9 extends RLScrollView {
	InternalScrollViewSDK9(PullToRefreshExScrollView owner, Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
