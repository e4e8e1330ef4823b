/*
 * Exercises the library's dialog, toast, log and density helpers under Robolectric, checking real
 * views, drawables and captured log entries. Every test starts from a fresh activity and an
 * emptied static dialog, then calls MyDialog.dialogshow and reads the built views through texts().
 * That walk returns title, message and buttons in child order. Button callbacks go to a shared
 * listener that records each reported button type in clicks. Backgrounds are identified by the
 * resource id their shadow drawable was created from.
 */
package com.wg.mylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.wg.mylib.util.DensityUtil;
import com.wg.mylib.util.LogUtil;
import com.wg.mylib.util.TipsUtil;
import com.wg.mylib.views.dialog.MyDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyLibTest {

	private Activity activity;
	/**
	 * Button types in the order the shared listener received them; JUnit builds a new instance per
	 * test, so the list starts empty each time.
	 */
	private final List<Integer> clicks = new ArrayList<Integer>();
	private final MyDialog.DialogOnClick listener = new MyDialog.DialogOnClick() {
		public void onClick(View v, int Button_Type) {
			clicks.add(Button_Type);
		}
	};

	@Before
	public void setUp() {
		// MyDialog caches its dialog in static fields, which outlive a test in this sandbox.
		MyDialog.dialog = null;
		// setup() takes the activity through create, start and resume, giving the dialog a live
		// owner.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The text views of the dialog's content, buttons included, in layout order. */
	private static List<TextView> texts() {
		List<TextView> found = new ArrayList<TextView>();
		// The walk starts at the window's content frame, so only views placed into the dialog's
		// content are gathered.
		collect(MyDialog.dialog.getWindow().findViewById(android.R.id.content), found);
		return found;
	}

	private static void collect(View view, List<TextView> found) {
		// Buttons extend TextView, so they are caught here as leaves; children are visited by
		// index, giving a depth-first layout order.
		if (view instanceof TextView) {
			found.add((TextView) view);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), found);
			}
		}
	}

	private static int resId(Drawable drawable) {
		// Robolectric remembers which resource a drawable was loaded from, so backgrounds can be
		// compared with the ids set in BgDrawable.
		return shadowOf(drawable).getCreatedFromResId();
	}

	/** The resource ids of a button's background when released and when pressed. */
	private static void assertStates(Button button, int normal, int pressed) {
		Drawable bg = button.getBackground();
		// getCurrent() picks the state-list entry for the view's present state, so toggling
		// pressed shows both entries.
		assertEquals(normal, resId(bg.getCurrent()));
		button.setPressed(true);
		assertEquals(pressed, resId(bg.getCurrent()));
		// Restoring the released state leaves the button as it was for any later check.
		button.setPressed(false);
	}

	@Test
	public void dialogWithCancelShowsTextAndReportsBothButtons() {
		MyDialog.dialogshow(activity, "标题", "内容", true, null, listener);

		assertTrue(MyDialog.dialog.isShowing());
		List<TextView> views = texts();
		// Title, message and two buttons give four text views when cancel is requested.
		assertEquals(4, views.size());
		assertEquals("标题", views.get(0).getText().toString());
		assertEquals("内容", views.get(1).getText().toString());
		assertEquals("确定", views.get(2).getText().toString());
		assertEquals("取消", views.get(3).getText().toString());
		views.get(2).performClick();
		views.get(3).performClick();
		// Confirm reports type 1 and cancel type 2, in click order.
		assertEquals(List.of(1, 2), clicks);
	}

	@Test
	public void dialogWithoutCancelHasOneButtonReportingOne() {
		MyDialog.dialogshow(activity, "标题", "内容", false, null, listener);

		List<TextView> views = texts();
		assertEquals(3, views.size());
		assertEquals("确定", views.get(2).getText().toString());
		views.get(2).performClick();
		assertEquals(List.of(1), clicks);
	}

	@Test
	public void bgDrawableGivesBackgroundAndButtonStates() {
		// Each field gets a distinct resource, so every assert can tell which drawable went to
		// which view and state.
		MyDialog.BgDrawable bg = new MyDialog.BgDrawable();
		bg.bg = android.R.drawable.alert_light_frame;
		bg.left_bg = android.R.drawable.star_off;
		bg.left_bg_f = android.R.drawable.star_on;
		bg.right_bg = android.R.drawable.star_big_off;
		bg.right_bg_f = android.R.drawable.star_big_on;
		bg.botton_bg = android.R.drawable.checkbox_off_background;
		bg.botton_bg_f = android.R.drawable.checkbox_on_background;

		MyDialog.dialogshow(activity, "标题", "内容", true, bg, listener);
		List<TextView> views = texts();
		// The title's parent is the view expected to carry bg.bg.
		View dialogview = (View) views.get(0).getParent();
		assertEquals(bg.bg, resId(dialogview.getBackground()));
		assertStates((Button) views.get(2), bg.left_bg, bg.left_bg_f);
		assertStates((Button) views.get(3), bg.right_bg, bg.right_bg_f);

		// Emptying the cache forces a rebuild, so the single-button layout using botton_bg is
		// created rather than the two-button one being reused.
		MyDialog.dialog = null;
		MyDialog.dialogshow(activity, "标题", "内容", false, bg, listener);
		assertStates((Button) texts().get(2), bg.botton_bg, bg.botton_bg_f);
	}

	@Test
	public void laterCallReusesDialogWithNewTextAndListener() {
		final List<Integer> first = new ArrayList<Integer>();
		MyDialog.dialogshow(activity, "一", "旧", true, null, new MyDialog.DialogOnClick() {
			public void onClick(View v, int Button_Type) {
				first.add(Button_Type);
			}
		});
		AlertDialog shown = MyDialog.dialog;
		MyDialog.hideDialog();

		MyDialog.dialogshow(activity, "二", "新", true, null, listener);
		// With the owner still alive, the cached dialog is shown again with the new texts.
		assertSame(shown, MyDialog.dialog);
		assertTrue(shown.isShowing());
		List<TextView> views = texts();
		assertEquals("二", views.get(0).getText().toString());
		assertEquals("新", views.get(1).getText().toString());
		views.get(3).performClick();
		assertEquals(List.of(2), clicks);
		// Only the new listener hears the click, so the callback is replaced, not added.
		assertTrue(first.isEmpty());

		// Once the first activity is gone, a call from another one builds the dialog on its own.
		activity.finish();
		Activity next = Robolectric.buildActivity(Activity.class).setup().get();
		MyDialog.dialogshow(next, "三", "另", false, null, listener);
		assertNotSame(shown, MyDialog.dialog);
		// The dialog's context wraps the activity, so its base context is compared.
		assertSame(next, ((ContextWrapper) MyDialog.dialog.getContext()).getBaseContext());
		assertEquals(3, texts().size());
	}

	@Test
	public void hideDialogDismissesAndIgnoresMissingDialog() {
		// No dialog is cached yet; the test passes only if this call does not throw.
		MyDialog.hideDialog();

		MyDialog.dialogshow(activity, "标题", "内容", true, null, listener);
		MyDialog.hideDialog();
		// The static field still holds the dismissed dialog.
		assertFalse(MyDialog.dialog.isShowing());
	}

	@Test
	public void tipsShowsToast() {
		TipsUtil.show(activity, "提示");
		// Running pending main-looper work makes sure the toast has been shown before it is read.
		ShadowLooper.idleMainLooper();
		assertEquals("提示", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void infoLogsUnderDemoTag() {
		LogUtil.info("消息");
		// ShadowLog captures android.util.Log calls, so the first entry under demo_log must be
		// info level with the same text.
		ShadowLog.LogItem item = ShadowLog.getLogsForTag("demo_log").get(0);
		assertEquals(Log.INFO, item.type);
		assertEquals("消息", item.msg);
	}

	/**
	 * The hdpi qualifier applies density 1.5 to this test only.
	 */
	@Test
	@Config(qualifiers = "hdpi")
	public void dip2pxRoundsWithDisplayDensity() {
		// 5dp at density 1.5 is 7.5px, rounded to 8
		assertEquals(8, DensityUtil.dip2px(RuntimeEnvironment.getApplication(), 5));
	}
}
