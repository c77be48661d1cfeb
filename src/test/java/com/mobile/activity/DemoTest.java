/*
 * Robolectric tests that start the demo's MainActivity, click rows of its menu list and check the
 * screen or popup each row opens. The TestSupport helpers nextStarted, follow, texts and waitFor
 * are used as they stand. Most opened screens are also checked for a back icon whose drawable
 * changes when pressed and whose click leaves the screen open. The last test walks the four
 * animation rows and checks that each popup's style names enter and exit animations of the
 * matching class.
 */
package com.mobile.activity;

import static com.yc.ease.TestSupport.follow;
import static com.yc.ease.TestSupport.nextStarted;
import static com.yc.ease.TestSupport.texts;
import static com.yc.ease.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mobile.widget.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library's demo, started from its menu as the host would start the demo's MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class DemoTest {

	private MainActivity demo;

	@Before
	public void open() {
		// setup() runs create, start and resume, so the menu is laid out before any click.
		demo = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Scrolls the menu row into view and clicks it as a finger would. */
	private void click(int position) {
		ListView menu = (ListView) demo.findViewById(R.id.menuList);
		// Rows past the first screen have no child view until the list scrolls and lays them out.
		menu.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		// The child index is relative to the first visible row: position 9 with row 4 first
		// visible is child 5.
		View row = menu.getChildAt(position - menu.getFirstVisiblePosition());
		menu.performItemClick(row, position, menu.getItemIdAtPosition(position));
	}

	/** A finger drags down from the top of the view well past the header, then lets go. */
	private static void pull(View view) {
		long t = SystemClock.uptimeMillis();
		// All events share one timestamp; y runs from 10 to 330 in steps of 20, a 320 px drag.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 330; y += 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 330, 0));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static void assertBackIcon(Activity screen) {
		ImageView back = (ImageView) screen.findViewById(R.id.leftIma);
		// getCreatedFromResId gives the resource the drawable was loaded from.
		assertEquals(R.drawable.d_back_ima, shadowOf(back.getDrawable()).getCreatedFromResId());
		back.setPressed(true);
		Drawable pressed = back.getDrawable().getCurrent();
		back.setPressed(false);
		// Pressed and normal states must pick different drawables.
		assertNotSame(pressed, back.getDrawable().getCurrent());
		back.performClick();
		assertFalse(screen.isFinishing());
	}

	@Test
	public void menuOpensWhatEachPositionOpens() throws Exception {
		ListView menu = (ListView) demo.findViewById(R.id.menuList);
		// Only the first six row texts are checked, each followed by a line break.
		assertTrue(texts(menu).startsWith("登录\n注册\n列表（即当前视图）\n九宫格\n下拉拖动刷新列表\n通用下拉拖动刷新\n"));
		assertEquals(12, menu.getCount());
		// Only the first eight of the twelve rows are clicked here; null marks a row that starts
		// no activity.
		Class<?>[] opens = { LoginAndRigisterActivity.class, LoginAndRigisterActivity.class, null,
				GridViewActivity.class, PullToRefreshListActivity.class, PullToRefreshActivity.class, null, null };
		for (int position = 0; position < opens.length; position++) {
			click(position);
			if (opens[position] == null) {
				assertNull("position " + position, nextStarted());
			} else {
				assertEquals(opens[position].getName(), nextStarted().getComponent().getClassName());
			}
		}
	}

	@Test
	public void loginAndRegisterLayoutsWithBackIcon() throws Exception {
		click(0);
		LoginAndRigisterActivity login = follow(LoginAndRigisterActivity.class);
		// The forgot-password text is green when pressed and blue otherwise.
		ColorStateList colours = ((TextView) login.findViewById(R.id.forgetPasTx)).getTextColors();
		assertEquals(login.getResources().getColor(R.color.green),
				colours.getColorForState(new int[] { android.R.attr.state_pressed }, 0));
		assertEquals(login.getResources().getColor(R.color.blue), colours.getColorForState(new int[0], 0));
		assertEquals("忘记密码？", text(login.findViewById(R.id.forgetPasTx)));
		assertEquals(View.VISIBLE, login.findViewById(R.id.forgetPasTx).getVisibility());
		login.findViewById(R.id.loginBt).performClick();
		assertFalse(login.isFinishing());
		assertBackIcon(login);

		click(1);
		LoginAndRigisterActivity register = follow(LoginAndRigisterActivity.class);
		// The register layout has no forgot-password view at all, not merely a hidden one.
		assertNull(register.findViewById(R.id.forgetPasTx));
		assertBackIcon(register);
	}

	@Test
	public void gridShowsTwelveNamedCells() throws Exception {
		click(3);
		GridViewActivity grid = follow(GridViewActivity.class);
		StringBuilder names = new StringBuilder();
		// Cell names run from 名字0 to 名字11, one per line.
		for (int i = 0; i < 12; i++) {
			names.append("名字").append(i).append('\n');
		}
		assertEquals(names.toString(), texts(grid.findViewById(R.id.gridView)));
		assertBackIcon(grid);
	}

	@Test
	public void pullRefreshesListAndAppendsRows() throws Exception {
		click(4);
		PullToRefreshListActivity screen = follow(PullToRefreshListActivity.class);
		final PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.pullToRefreshList);
		final Adapter rows = list.getAdapter();
		// One more than the rows because the header counts as an adapter item, so item 1 is the
		// first row.
		assertEquals(15 + 1, rows.getCount());
		View header = shadowOf(list).getHeaderViews().get(0);
		assertEquals(View.GONE, header.findViewById(R.id.pull_to_refresh_header).getVisibility());

		pull(list);
		assertEquals("正在刷新…", text(header.findViewById(R.id.pull_to_refresh_text)));
		// The refresh appends 15 rows: items 16 to 30 hold 名字15 to 名字29.
		waitFor(() -> rows.getCount() == 30 + 1);
		assertEquals("名字15", rows.getItem(16));
		assertEquals("名字29", rows.getItem(30));
		assertEquals(View.GONE, header.findViewById(R.id.pull_to_refresh_header).getVisibility());
		assertEquals("下拉刷新", text(header.findViewById(R.id.pull_to_refresh_text)));
		assertBackIcon(screen);
	}

	@Test
	public void genericPullWaitsThenSetsButtonAndRows() throws Exception {
		click(5);
		final PullToRefreshActivity screen = follow(PullToRefreshActivity.class);
		View refresh = screen.findViewById(R.id.pullToRefresh);
		assertEquals("下拉刷新", text(screen.findViewById(R.id.firstBt)));

		pull(refresh);
		assertEquals("正在刷新…", text(refresh.findViewById(R.id.pull_to_refresh_text)));
		long start = System.currentTimeMillis();
		waitFor(() -> "刷新完成".equals(text(screen.findViewById(R.id.firstBt))));
		// At least 1.5 s of wall time passes before the button reads done.
		assertTrue(System.currentTimeMillis() - start >= 1500);
		assertEquals("测试0\n测试1\n测试2\n测试3\n测试4\n", texts(screen.findViewById(R.id.testList)));
		assertEquals("下拉刷新", text(refresh.findViewById(R.id.pull_to_refresh_text)));
		// The updated-at label holds a 13-digit number, the width of current epoch milliseconds.
		assertTrue(text(refresh.findViewById(R.id.pull_to_refresh_updated_at)).matches("\\d{13}"));
		assertBackIcon(screen);
	}

	@Test
	public void animationEntriesShowFullScreenPopupsWithTheirStyles() throws Exception {
		int[] styles = { R.style.translateAnimStyle, R.style.scaleAnimStyle, R.style.rotateAnimStyle, R.style.alphaAnimStyle };
		Class<?>[] kinds = { TranslateAnimation.class, ScaleAnimation.class, RotateAnimation.class, AlphaAnimation.class };
		int[] attrs = { android.R.attr.windowEnterAnimation, android.R.attr.windowExitAnimation };
		for (int i = 0; i < 4; i++) {
			// Menu rows 8 to 11 open the four animation popups in this order.
			click(8 + i);
			PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(pop instanceof AnimPop);
			assertTrue(pop.isShowing());
			assertEquals(styles[i], pop.getAnimationStyle());
			assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, pop.getWidth());
			assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, pop.getHeight());
			TypedArray anims = demo.obtainStyledAttributes(styles[i], attrs);
			for (int a = 0; a < 2; a++) {
				// Both the enter and exit animations of each style must load as the same Animation
				// subclass.
				assertEquals(kinds[i], AnimationUtils.loadAnimation(demo, anims.getResourceId(a, 0)).getClass());
			}
			anims.recycle();
			shadowOf(Looper.getMainLooper()).idle();
			View root = pop.getContentView().getRootView();
			// Back, down then up, on the popup's root view dismisses it.
			root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertFalse(pop.isShowing());
		}
	}
}
