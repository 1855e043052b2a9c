/*
 * TextView that cuts its text to a given number of lines, ending in "..." plus a hint, and can
 * make that hint clickable to expand the text. initCheckMoreTextView must run after layout, since
 * it reads the measured width and line count. It must also run before setSpan, which uses the
 * saved full text and the hint length. Clicking the hint restores the saved text with no line
 * limit and reapplies only the bold range.
 */
package com.lansanix.yilvbao.app.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import com.lansanix.yilvbao.app.R;

public class LinesTextViewEnd extends AppCompatTextView {
	
	private String mText;
	private String mHintStr;
	private int[] mStartAndend;
	public LinesTextViewEnd(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinesTextViewEnd(Context context) {
		super(context);
	}
	
	public boolean initCheckMoreTextView(int lines, String hintStr){
		mText = getText().toString().trim();
		mHintStr = hintStr;
		int sumLines = 1;
		int sum = 0;
		int preLinesIndex = 0;
		String theOne = "";
		// Rough characters per line: a 720px width with 36px text gives ceil(20.0) = 20.
		int countInLine = (int) Math.ceil(getMeasuredWidth()/getTextSize());
		// Estimates wrapping: a character taking more than one byte in the default charset counts
		// a full text size and others count half. A newline, or a running width that reaches the
		// measured width, starts a new line.
		for (int i=0; i<getText().length(); i++) {
			String character = String.valueOf(getText().charAt(i));
			if ("\n".equals(character)) {
				sumLines++;
				sum = 0;
			} else {
				//中文
				if (character.getBytes().length>1) {
					sum += getTextSize();
				} else { //英文
					sum += (getTextSize()/2f);
				}
				
				if (sum >= getMeasuredWidth()) {
					sumLines++;
					sum = 0;
				}
			}
			
			// preLinesIndex ends at the last index on line lines-1; theOne ends as the text before
			// the last index reached on line lines.
			if (sumLines == lines-1) {
				preLinesIndex = i;
			}
			
			if (sumLines == lines) {
				theOne = getText().toString().substring(0, i);
			}
		}
		if (TextUtils.isEmpty(theOne)) {
			return false;
		} else {
			// Text is cut only when the real layout has more lines than requested.
			if (getLineCount()>lines) {
				String lastParajraph = theOne.substring(preLinesIndex, theOne.length());
				int sumLetter = lastParajraph.length();
				String one = theOne;
				// If hint + last line + 5 fits in countInLine, the hint is just appended.
				// Otherwise the last hint length + 5 characters are dropped first; lastIndexOf of
				// that suffix always returns its end position.
				if (hintStr.length()+sumLetter+5<countInLine) {
					one += "..."+hintStr;
				} else { 
					String oldStr = one.substring(one.length()-hintStr.length()-5, one.length());
					int last = one.lastIndexOf(oldStr);
					
					one = one.substring(0, last);
					one += "..."+hintStr;
				}
				
				setText(one);
				return true;
			} else {
				return false;
			}
		}
	}
	
	public void setSpan(int[] startAndend, boolean isClick){
		mStartAndend = startAndend;
		SpannableString spannableString = new SpannableString(getText().toString());
	    // A bold range needs two entries: start inclusive, end exclusive.
	    if (mStartAndend!=null && mStartAndend.length>1) {
	    	spannableString.setSpan(new StyleSpan(Typeface.BOLD), mStartAndend[0], mStartAndend[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	    if (isClick) {
	    	spannableString.setSpan(new ClickableSpan() {
				
				@Override
				public void onClick(View widget) {
					setMaxLines(Integer.MAX_VALUE);
					setText(mText);
					
					setSpan(mStartAndend, false);
				}
				
				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setColor(getResources().getColor(R.color.two_blue2));
					ds.setUnderlineText(false);
				}
			}, getText().toString().length()-mHintStr.length(), getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    	
	    	setMovementMethod(new LinkMovementMethod());
		}
		
	    setText(spannableString);
	}
}
