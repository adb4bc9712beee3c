/*
 * Shows a content view inside a speech-bubble popup beside an anchor view, with the bubble's leg
 * pointing back at the anchor. setBubbleContent must run first, because it creates the
 * BubbleRelativeLayout that showBubbleAt later configures. showBubbleAt maps a Gravity side to the
 * opposite leg orientation and positions the window on that side. If the popup is already showing,
 * it dismisses it instead.
 */
package com.cylerex.smarttoolkit.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.cylerex.smarttoolkit.popupwindow.BubbleRelativeLayout.BubbleLegOrientation;

public class BubblePopupWindow extends PopupWindow {

	private BubbleRelativeLayout bubbleLayout;
	
	private Context context;
	
	/**
	 * The transparent background leaves only the bubble layout visible. Clipping is off, so a
	 * popup placed beside the anchor may extend past the screen edges.
	 */
	public BubblePopupWindow(Context context) {
		this.context = context ;
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(false);
		setClippingEnabled(false);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	
	/**
	 * Passing 0 for both specs asks for UNSPECIFIED mode, so the content reports its natural size;
	 * the content view must already be set.
	 */
	public int getContentHeight() {
		this.getContentView().measure(0, 0);
		return this.getContentView().getMeasuredHeight();

	}
	
	/**
	 * The added 0.5 rounds to the nearest pixel, for example 3 dp at density 1.5 gives 4.5 + 0.5 =
	 * 5.0, so 5.
	 */
	public int dpToPx(Context context, float dp)
	{
	   DisplayMetrics metrics = context.getResources().getDisplayMetrics();
	   return (int) (dp * metrics.density + 0.5f);
	}
	
	public void setBubbleContent(View contentView) {
		bubbleLayout = new BubbleRelativeLayout(context);
		bubbleLayout.setBackgroundColor(Color.TRANSPARENT);
		bubbleLayout.addView(contentView);
		setContentView(bubbleLayout);
	}
	
	public void showBubbleAt(View parent, int direction, float bubbleTranslation) {
		
		// A call while the popup is showing only dismisses it, so repeated calls toggle the
		// bubble.
		if (!isShowing()) {
			  
			BubbleLegOrientation orientation = BubbleLegOrientation.LEFT ;
			
			// The leg faces the anchor, opposite the requested side. An unknown direction keeps
			// LEFT, but the second switch then shows nothing.
			switch (direction) {
				case Gravity.BOTTOM: {
					orientation = BubbleLegOrientation.TOP ;
					break ;
				}
				
				case Gravity.TOP:{
					orientation = BubbleLegOrientation.BOTTOM ;
					break ;
				}
				
				case Gravity.LEFT:{
					orientation = BubbleLegOrientation.RIGHT;
					break ;
				}
				
				case Gravity.RIGHT:{
					orientation = BubbleLegOrientation.LEFT ;
					break ;
				}
				
				default:
					break ;
			}
			
			bubbleLayout.setBubbleParams(orientation, bubbleTranslation);
			
			int[] location = new int[2];
			
			parent.getLocationOnScreen(location);
			
			switch (direction) {
			case Gravity.BOTTOM: {
								
				this.showAsDropDown(parent);
				
				break ;
			}
			
			// The popup's top sits one content height above the anchor's top, so its bottom edge
			// meets the anchor.
			case Gravity.TOP:{
					
				this.showAtLocation(parent, Gravity.NO_GRAVITY,
						location[0], location[1] - this.getContentHeight());
					
				break ;
			}
			
			case Gravity.LEFT:{
				
				this.showAtLocation(parent, Gravity.NO_GRAVITY,
						location[0] - this.getContentWidth() + 10 , location[1] - dpToPx(context,parent.getHeight() / 2 ));
				
				break ;
			}
			
			case Gravity.RIGHT:{
				
				this.showAtLocation(parent, Gravity.NO_GRAVITY,
						location[0] + parent.getWidth() - 10,
						location[1] - dpToPx(context, parent.getHeight() / 2 ));
				
				break ;
			}
			
			default:
				break ;
		}
			
		}else{
			
			this.dismiss();	
		}
	}

	public int getContentWidth() {
		this.getContentView().measure(0, 0);
		return this.getContentView().getMeasuredWidth();
	}
	
}
