/*
 * Callback contract a title bar's back button invokes when tapped.
 */
package com.valnonix.zentatec.util;

public interface OnBackListener {
	public void onBackPressed();
}
