/*
 * Three stacked children make up the view: behind holds the menu, shadow is a strip along the
 * content's edge, and above holds the content, added in that order so the content draws on top.
 * All motion comes from one value, openFraction (0 closed, 1 open); apply() turns it into
 * translations, the menu's alpha and its visibility, and every setter and touch step ends by
 * calling it. Touch handling is split between onInterceptTouchEvent, which decides whether a swipe
 * is taken from the children, and onTouchEvent, which follows the finger and snaps on release.
 */
package im.apollox.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu that lies behind the activity's content: opening it slides the content aside (to the left in RIGHT mode),
 * leaving behindOffset pixels of the content on screen and the menu in the rest. A horizontal swipe on the content, or
 * showMenu/showContent/toggle, opens and closes it; the menu fades in by fadeDegree as it opens, and a shadow lies along
 * the content's edge.
 */
public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout behind;
	private final FrameLayout above;
	private final View shadow;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private int shadowWidth;
	private float fadeDegree;
	/**
	 * Kept within 0..1 by setOpenFraction.
	 */
	private float openFraction;
	/**
	 * Finger x and openFraction at ACTION_DOWN, so that a drag moves relative to where it began.
	 */
	private float downX;
	private float downFraction;
	/**
	 * Set only when a move passes the touch slop while dragging is allowed; onTouchEvent ignores
	 * moves unless it is true.
	 */
	private boolean dragging;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		shadow = new View(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Width 0 until setShadowWidth is called; it draws above the menu but under the content.
		addView(shadow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// At this point the width is still 0, so nothing moves until onSizeChanged calls apply
		// with the real width.
		apply();
	}

	public void setMenu(View menu) {
		// Only one menu view is kept, and a new one replaces the old.
		behind.removeAllViews();
		behind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setContent(View content) {
		above.removeAllViews();
		above.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
		this.mode = mode;
		layBehind();
	}

	public void setTouchModeAbove(int touchMode) {
		this.touchModeAbove = touchMode;
	}

	public void setBehindOffset(int pixels) {
		this.behindOffset = pixels;
		layBehind();
	}

	/** The menu lies in the part the open content leaves free: behindOffset stays clear on the content's side. */
	private void layBehind() {
		LayoutParams free = (LayoutParams) behind.getLayoutParams();
		// In RIGHT mode the content slides left and keeps its left behindOffset pixels on screen,
		// so the menu begins after that margin. For example, with width 1080 and offset 200 in
		// LEFT mode, the menu spans 0..880.
		free.leftMargin = mode == RIGHT ? behindOffset : 0;
		free.rightMargin = mode == RIGHT ? 0 : behindOffset;
		behind.setLayoutParams(free);
		apply();
	}

	public void setShadowWidth(int pixels) {
		this.shadowWidth = pixels;
		// The layout change needs requestLayout, and apply reads shadowWidth to place the strip
		// just left of the content in LEFT mode.
		shadow.getLayoutParams().width = pixels;
		shadow.requestLayout();
	}

	public void setShadowDrawable(int resId) {
		shadow.setBackgroundResource(resId);
	}

	public void setFadeDegree(float degree) {
		this.fadeDegree = degree;
		apply();
	}

	/** Puts the menu under the activity: SLIDING_CONTENT moves the content view, SLIDING_WINDOW the whole decor. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = slideStyle == SLIDING_WINDOW ? (ViewGroup) activity.getWindow().getDecorView()
				: (ViewGroup) activity.findViewById(android.R.id.content);
		// Takes the parent's first child as the content and puts this view in its place, so it
		// must be called after the activity has set its content.
		View content = parent.getChildAt(0);
		parent.removeView(content);
		setContent(content);
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public boolean isMenuShowing() {
		// The exact comparison holds because showMenu, toggle and a released drag all set exactly
		// 1f; in the middle of a drag this returns false.
		return openFraction == 1f;
	}

	public void showMenu() {
		setOpenFraction(1f);
	}

	public void showContent() {
		setOpenFraction(0f);
	}

	public void toggle() {
		setOpenFraction(isMenuShowing() ? 0f : 1f);
	}

	private int travel() {
		// How far the content slides when fully open: the width minus the part left on screen,
		// never negative, and 0 before layout.
		return Math.max(0, getWidth() - behindOffset);
	}

	private void setOpenFraction(float fraction) {
		openFraction = Math.max(0f, Math.min(1f, fraction));
		apply();
	}

	private void apply() {
		// For example, with width 1080, offset 200 and fraction 0.5, the travel is 880 and x is
		// 440 in LEFT mode or -440 in RIGHT mode.
		float x = (mode == RIGHT ? -1 : 1) * openFraction * travel();
		above.setTranslationX(x);
		// In LEFT mode the shadow ends at the content's left edge; in RIGHT mode it starts at the
		// content's right edge (width + x).
		shadow.setTranslationX(mode == RIGHT ? getWidth() + x : x - shadowWidth);
		// Alpha runs from 1 - fadeDegree when closed up to 1 when open; with fadeDegree 0.4 it is
		// 0.6 closed and 0.8 half open.
		behind.setAlpha(1f - fadeDegree * (1f - openFraction));
		// Hidden only when fully closed, so the menu neither draws nor receives touches behind the
		// content.
		behind.setVisibility(openFraction > 0f ? VISIBLE : INVISIBLE);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// travel() depends on getWidth, so positions are recomputed whenever the size changes.
		apply();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The down event is never intercepted, so children still receive taps; the starting
			// point is only recorded for the move test.
			downX = event.getX();
			downFraction = openFraction;
			dragging = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			// While the menu is closed, a swipe can open it only in TOUCHMODE_FULLSCREEN; in
			// TOUCHMODE_MARGIN only an open menu can be dragged.
			boolean allowed = isMenuShowing() || touchModeAbove == TOUCHMODE_FULLSCREEN;
			dragging = allowed && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
			return dragging;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no drag in progress only ACTION_DOWN is claimed; the travel check also keeps the
		// division below away from zero.
		if (!dragging || travel() == 0) {
			return event.getAction() == MotionEvent.ACTION_DOWN;
		}
		// Finger movement as a share of travel, negated in RIGHT mode so that a leftward move
		// opens; with travel 880, a 220 px rightward move in LEFT mode adds 0.25.
		float moved = (event.getX() - downX) / travel() * (mode == RIGHT ? -1 : 1);
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			setOpenFraction(downFraction + moved);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// On release it snaps: past halfway opens fully, anything else closes, and exactly 0.5
			// closes.
			setOpenFraction(openFraction > 0.5f ? 1f : 0f);
			return true;
		default:
			return true;
		}
	}
}
