/*
 * Only one Crouton is tracked at a time, in the static current field. show() hides that one, adds
 * a TextView at the top of the activity's content frame and posts its hide on a main-looper
 * Handler. hide() cancels that post, removes the view, and clears current only if it still refers
 * to this instance, so hiding an older Crouton cannot clear a newer one.
 */
package com.miriria.crouton;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A notice shown as a coloured band across the top of an activity's content, hidden after the
 * configured time or when tapped. A new Crouton replaces the one still showing.
 */
public class Crouton {
	/**
	 * Runs the delayed hides on the main thread; it is shared by all Croutons.
	 */
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());
	/**
	 * The Crouton on screen, or null; only show and hide change it.
	 */
	private static Crouton current;

	private final Activity activity;
	private final CharSequence text;
	private final Style style;
	private Configuration configuration = Configuration.DEFAULT;
	private View.OnClickListener onClickListener;
	private TextView view;
	private final Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	private Crouton(Activity activity, CharSequence text, Style style) {
		this.activity = activity;
		this.text = text;
		this.style = style;
	}

	public static Crouton makeText(Activity activity, CharSequence text, Style style) {
		return new Crouton(activity, text, style);
	}

	public Crouton setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
		return this;
	}

	public Crouton setConfiguration(Configuration configuration) {
		this.configuration = configuration;
		return this;
	}

	public void show() {
		// Nothing is added to an activity that is finishing.
		if (activity.isFinishing()) {
			return;
		}
		if (current != null) {
			// The previous Crouton is hidden first, even when it belongs to another activity.
			current.hide();
		}
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// Without the content frame nothing is shown, and current was already cleared by the hide
		// above.
		if (content == null) {
			return;
		}
		// 10 dp converted to pixels, e.g. 20 px at density 2.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				activity.getResources().getDisplayMetrics());
		view = new TextView(activity);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		view.setGravity(Gravity.CENTER);
		view.setPadding(padding, padding, padding, padding);
		// Only the background colour comes from the Style; the text is always white at 14 sp.
		view.setBackgroundColor(style.backgroundColorValue);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs first, and the notice is hidden either way.
				if (onClickListener != null) {
					onClickListener.onClick(v);
				}
				hide();
			}
		});
		// With TOP gravity in the content FrameLayout, the band is drawn over the top of the
		// activity's layout and does not push it down.
		content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		current = this;
		// A negative duration posts nothing, so the notice stays until tapped, while 0 hides it on
		// the next pass of the main loop.
		if (configuration.durationInMilliseconds >= 0) {
			HANDLER.postDelayed(hideRunnable, configuration.durationInMilliseconds);
		}
	}

	private void hide() {
		// Can run more than once: after the first call view is null and the removal is skipped.
		HANDLER.removeCallbacks(hideRunnable);
		if (view != null && view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		view = null;
		if (current == this) {
			current = null;
		}
	}
}
