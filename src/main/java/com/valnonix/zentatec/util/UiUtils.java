/*
 * Static helpers that show or hide the soft keyboard and fill in a title bar's text and back
 * button.
 */
package com.valnonix.zentatec.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valnonix.zentatec.R;

public class UiUtils {
	/**
	 * Hides the keyboard for the window that v is attached to, using its window token.
	 */
	public static void hideKbd(View v, Context ctx){
		InputMethodManager imm = (InputMethodManager)ctx.getSystemService(
			      Context.INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	public static void showKbd(View v, Context ctx){
		InputMethodManager imm = (InputMethodManager)ctx.getSystemService(
			      Context.INPUT_METHOD_SERVICE); 
			imm.showSoftInput(v, 0);
	}

	/**
	 * v must contain titleTv and backIb; a null lsnr hides the back button.
	 */
	public static void setTitleBar(View v, String title, final OnBackListener lsnr) {
		TextView titleTv = v.findViewById(R.id.titleTv);
		titleTv.setText(title);
		ImageButton backIb = v.findViewById(R.id.backIb);
		if (lsnr == null){
			backIb.setVisibility(View.GONE);
			// The cast needs titleTv's parent to be a FrameLayout; with the button gone, the title
			// moves left, 20 pixels in.
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) titleTv.getLayoutParams();
			lp.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
			lp.leftMargin = 20;
			titleTv.setLayoutParams(lp);
		}else{
			backIb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					lsnr.onBackPressed();
				}
			});	
		}
	}
}
