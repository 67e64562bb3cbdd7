/*
 * Wraps a PopupWindow in a fluent builder: build inflates a layout as the content view, chained
 * setters configure the window and return the same builder, buildView hands the content view to a
 * callback for wiring child views, and dropdown shows it anchored below a view. Each setter and
 * show call is skipped when popupWindow is null, and the getters then return 0 or null.
 */
package com.zenrolia.android.worker.func.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class PopupWindowBuilder {
	
	private PopupWindow popupWindow;
	
	/**
	 * Private, so instances come only from build, which always creates the window.
	 */
	private PopupWindowBuilder(){
	
	}
	
	public static PopupWindowBuilder build(Context context, int layout){
		PopupWindowBuilder ret = new PopupWindowBuilder();
		ret.popupWindow = new PopupWindow(context);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Inflated with a null parent, so the root element's layout_ attributes are not applied;
		// size comes from setWidth and setHeight.
		ret.popupWindow.setContentView(layoutInflater.inflate(layout, null));
		return ret;
	}
	
	public PopupWindowBuilder setOutsideTouchable(boolean touchable){
		if(popupWindow != null)
			popupWindow.setOutsideTouchable(touchable);
		return this;
	}
	
	public PopupWindowBuilder setBackgroundDrawable(Drawable drawable){
		if(popupWindow != null)
			popupWindow.setBackgroundDrawable(drawable);
		return this;
	}
	
	public PopupWindowBuilder buildView(PopupWindowViewBuilder viewbuilder){
		// Lets the caller find and configure views inside the inflated layout without holding the
		// PopupWindow.
		if(viewbuilder != null && popupWindow != null)
			viewbuilder.buildView(popupWindow.getContentView());
		return this;
	}
	
	public PopupWindowBuilder setOnDismissListener(PopupWindow.OnDismissListener listener){
		if(popupWindow != null)
			popupWindow.setOnDismissListener(listener);
		return this;
	}
	
	public void dropdown(View view){
		// Does nothing while the popup is already showing, so repeated calls do not show it twice.
		if(popupWindow != null && !popupWindow.isShowing())
			popupWindow.showAsDropDown(view);
	}
	
	public void dropdown(View view, int pixelX, int pixelY){
		if(popupWindow != null && !popupWindow.isShowing())
			popupWindow.showAsDropDown(view, pixelX, pixelY);
	}
	
	public void update(int width,int height){
		popupWindow.update(width, height);
	}
	
	public void dismiss(){
		if(popupWindow != null)
			popupWindow.dismiss();
	}
	
	public int getWidth(){
		return popupWindow != null ? popupWindow.getWidth() : 0;
	}
	
	public PopupWindowBuilder setWidth(int width){
		if(popupWindow != null)
			popupWindow.setWidth(width);
		return this;
	}
	
	public int getHeight(){
		return popupWindow != null ? popupWindow.getHeight() : 0;
	}
	
	public PopupWindowBuilder setHeight(int height){
		if(popupWindow != null)
			popupWindow.setHeight(height);
		return this;
	}
	
	public View getContentView(){
		return popupWindow != null ? popupWindow.getContentView() : null;
	}
	
	public PopupWindowBuilder setFocusable(boolean is){
		if(popupWindow != null)
			popupWindow.setFocusable(is);
		return this;
	}
	
	/**
	 * Callback given the inflated content view by buildView.
	 */
	public static interface PopupWindowViewBuilder{
		public void buildView(View contentView);
	}
}
