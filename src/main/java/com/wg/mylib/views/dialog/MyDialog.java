/*
 * Builds and shows an alert dialog whose content is a layout made in code: a centered title, a
 * message, a grey divider and a row of one or two buttons. dialogshow keeps the dialog and its
 * views in static fields. It builds them when none exist or the context differs, and otherwise
 * reshows the existing dialog. It then sets the title and message and attaches click listeners
 * that report 1 or 2 to the caller's DialogOnClick. hideDialog dismisses the shared dialog;
 * BgDrawable supplies background resource ids, and when it is null plain white and light-grey
 * colors are used.
 */
package com.wg.mylib.views.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wg.mylib.util.DensityUtil;

public class MyDialog extends View{

	public MyDialog(Context context) {
		super(context);
	}
	
	/**
	 * One dialog and its views are shared by all callers. They are built on the first call with
	 * that call's context, and built again when a call comes with another context.
	 */
	public static AlertDialog dialog = null;
	/**
	 * Its context is compared with the caller's context to decide whether the whole layout must be
	 * rebuilt.
	 */
	private static TextView titleview;
	private static TextView msgview;
	private static Button okBtn;
	private static Button cancelBtn;
	private static View vline;
	
	/**
	 * Called from the button listeners that dialogshow sets; clicking a button does not dismiss
	 * the dialog, so the caller must call hideDialog.
	 */
	public interface DialogOnClick{
		/**
		 * @param Button_Type 1为左边的按钮，2为右边的按钮
		 */
		public void onClick(View v,int Button_Type);
	}
	
	/**
	 * Drawable resource ids: bg for the panel, left_* for the OK button when a cancel button
	 * exists, botton_* for a lone OK button, right_* for the cancel button; each *_f id is used
	 * for both pressed and focused states.
	 */
	public static class BgDrawable{
		public int bg;
		public int left_bg;
		public int right_bg;
		public int botton_bg;
		public int left_bg_f;
		public int right_bg_f;
		public int botton_bg_f;
	}
	
	/**
	 * 
	 * @param context 当前窗口
	 * @param title 标题
	 * @param message 消息内容
	 * @param hasCancel 是否有取消，默认确定
	 * @param bgDrawable 布局样式，为空就走默认
	 */
	@SuppressWarnings("deprecation")
	public static void dialogshow(Context context,String title,String message,boolean hasCancel,BgDrawable bgDrawable,final DialogOnClick listener){
		// The layout is built once per context. Later calls with the same context reuse it, so
		// hasCancel and bgDrawable take effect only on the first of them. The views hold the
		// context they were built with, and a dialog must not outlive its activity's window.
		if (dialog == null || titleview.getContext() != context) {
			// Cleared so that a rebuild without hasCancel leaves no button from an earlier
			// context, since the listener code below tests cancelBtn for null.
			cancelBtn = null;
			vline = null;
			dialog = new AlertDialog.Builder(context).create();
			// Shown before the window content is replaced below, because an AlertDialog installs
			// its own layout when first shown and would cover content set earlier.
			dialog.show();
			
			LinearLayout dialogview = new LinearLayout(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = DensityUtil.dip2px(context, 10);
			lp.rightMargin = DensityUtil.dip2px(context, 10);
			dialogview.setLayoutParams(lp);
			dialogview.setOrientation(LinearLayout.VERTICAL);
			// A null bgDrawable means a plain white panel; otherwise the bg resource id is used.
			if (bgDrawable == null) {
				dialogview.setBackgroundColor(Color.WHITE);
			}else{
				dialogview.setBackgroundResource(bgDrawable.bg);
			}
			
			LinearLayout.LayoutParams textlp = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			textlp.bottomMargin = DensityUtil.dip2px(context, 10);
			textlp.topMargin = DensityUtil.dip2px(context, 10);
			titleview = new TextView(context);
			titleview.setLayoutParams(textlp);
			titleview.setGravity(Gravity.CENTER);
			titleview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			titleview.setTextColor(Color.BLACK);
			dialogview.addView(titleview);
			
			LinearLayout.LayoutParams msglp = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			msglp.bottomMargin = DensityUtil.dip2px(context, 15);
			msglp.topMargin = DensityUtil.dip2px(context, 5);
			msglp.leftMargin = DensityUtil.dip2px(context, 8);
			msgview = new TextView(context);
			msgview.setLayoutParams(msglp);
			msgview.setGravity(Gravity.CENTER_VERTICAL);
			msgview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			msgview.setTextColor(Color.BLACK);
			dialogview.addView(msgview);
			
			View hline = new View(context);
			LinearLayout.LayoutParams hlp = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 1));
			hline.setLayoutParams(hlp);
			hline.setBackgroundColor(0xffd6d6d6);
			dialogview.addView(hline);
			
			LinearLayout hlayout = new LinearLayout(context);
			LinearLayout.LayoutParams hlayoutlp = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 50));
			hlayout.setLayoutParams(hlayoutlp);
			hlayout.setOrientation(LinearLayout.HORIZONTAL);
			
			LinearLayout.LayoutParams btnlp = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1f);
			okBtn = new Button(context);
			okBtn.setLayoutParams(btnlp);
			okBtn.setText("确定");
			okBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			okBtn.setTextColor(0xff87cefa);
			
			StateListDrawable bg = new StateListDrawable();
			Drawable normal = null;
			Drawable selected = null;
			Drawable pressed = null;
			// With a cancel button the OK button takes the left-hand images, alone it takes the
			// bottom ones.
			if (bgDrawable == null) {
				pressed = new ColorDrawable(0xffebebeb);
				selected = new ColorDrawable(0xffebebeb);
				normal = new ColorDrawable(Color.WHITE);
			}else{
				if (hasCancel) {
					pressed = context.getResources().getDrawable(bgDrawable.left_bg_f);
					selected = context.getResources().getDrawable(bgDrawable.left_bg_f);
					normal = context.getResources().getDrawable(bgDrawable.left_bg);
				}else{
					pressed = context.getResources().getDrawable(bgDrawable.botton_bg_f);
					selected = context.getResources().getDrawable(bgDrawable.botton_bg_f);
					normal = context.getResources().getDrawable(bgDrawable.botton_bg);
				}
			}
			
			// StateListDrawable uses the first entry whose states all match the view, so specific
			// sets go first: a button with {enabled, pressed} matches this entry and gets pressed,
			// but would get normal if ENABLED_STATE_SET came first.
			bg.addState(View.PRESSED_ENABLED_STATE_SET, pressed);// 此行不可与下一行代换顺序
			bg.addState(View.ENABLED_FOCUSED_STATE_SET, selected);
			bg.addState(View.ENABLED_STATE_SET, normal);
			bg.addState(View.FOCUSED_STATE_SET, selected);
			// EMPTY_STATE_SET matches every state, so it must stay last as the fallback.
			bg.addState(View.EMPTY_STATE_SET, normal);
			okBtn.setBackgroundDrawable(bg);
			hlayout.addView(okBtn);
			
			// Adds a 1-unit vertical divider and then the cancel button to the right of OK.
			if (hasCancel) {
				vline = new View(context);
				LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
						DensityUtil.dip2px(context, 1),LayoutParams.FILL_PARENT);
				vline.setLayoutParams(vlp);
				vline.setBackgroundColor(0xffd6d6d6);
				hlayout.addView(vline);
				
				StateListDrawable bg2 = new StateListDrawable();
				Drawable normal2 = null;
				Drawable selected2 = null;
				Drawable pressed2 = null;
				if (bgDrawable == null) {
					pressed2 = new ColorDrawable(0xffebebeb);
					selected2 = new ColorDrawable(0xffebebeb);
					normal2 = new ColorDrawable(Color.WHITE);
				}else{
					pressed2 = context.getResources().getDrawable(bgDrawable.right_bg_f);
					selected2 = context.getResources().getDrawable(bgDrawable.right_bg_f);
					normal2 = context.getResources().getDrawable(bgDrawable.right_bg);
				}
				
				bg2.addState(View.PRESSED_ENABLED_STATE_SET, pressed2);// 此行不可与下一行代换顺序
				bg2.addState(View.ENABLED_FOCUSED_STATE_SET, selected2);
				bg2.addState(View.ENABLED_STATE_SET, normal2);
				bg2.addState(View.FOCUSED_STATE_SET, selected2);
				bg2.addState(View.EMPTY_STATE_SET, normal2);
				cancelBtn = new Button(context);
				cancelBtn.setLayoutParams(btnlp);
				cancelBtn.setText("取消");
				cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				cancelBtn.setTextColor(0xff87cefa);
				cancelBtn.setBackgroundDrawable(bg2);
				hlayout.addView(cancelBtn);
			}
			dialogview.addView(hlayout);
			
			// Replaces the window's content with the layout built above.
			dialog.getWindow().setContentView(dialogview);
			
		}else{
			// Reuse path: the same views stay, and only the text and listeners below change.
			dialog.show();
		}
		// Set on every call, so a reused dialog shows the new title and message.
		titleview.setText(title);
		msgview.setText(message);
		// A new listener replaces the previous one on each call, so only the latest caller's
		// listener is notified; it must be non-null or the click throws.
		okBtn.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				listener.onClick(v, 1);
			}
		});
		// cancelBtn exists only if the call that built the dialog had hasCancel set.
		if (cancelBtn != null) {
			cancelBtn.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					listener.onClick(v, 2);
				}
			});
		}
	}
	
	/**
	 * Dismisses without clearing the static fields, so a later call with the same context reshows
	 * these views.
	 */
	public static void hideDialog(){
		// Null until dialogshow has run once.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
