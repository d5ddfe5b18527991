package com.draviria.technews.customlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A custom relative layout used to capture swipe, click and long-click gestures.
 * 
 */
public class GrammerLayout extends RelativeLayout {

	public interface OnSwapListner {
		public void onLeftSwap(GrammerLayout view);

		public void onRightSwap(GrammerLayout view);

		public void onClick(GrammerLayout view);
		
		public void onLongClick(GrammerLayout view);
	}

	private OnSwapListner swapListner;

	public void setOnSwapListner(OnSwapListner swapListner) {

		this.swapListner = swapListner;
	}

	public GrammerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GrammerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GrammerLayout(Context context) {
		super(context);
	}

	private int touchx;
	private boolean isDragging;
	private Timer timer;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Returning true on ACTION_DOWN is what makes this view receive the matching ACTION_UP.
		// Other actions go to the superclass.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!isDragging) {
				touchx = (int) event.getX();
				// A press held for one second counts as a long click
				if(timer==null) {
					timer=new Timer();
					final Timer pressTimer = timer;
					// The task runs on the Timer's own thread, so onLongClick is not called on the
					// UI thread. It sets isDragging so that the next ACTION_UP is consumed without
					// a swipe or click, and ends the Timer's thread.
					timer.schedule(new TimerTask() {
						
						@Override
						public void run() {
							isDragging=true;
							timer=null;
							pressTimer.cancel();
							if (swapListner != null) {
								swapListner.onLongClick(GrammerLayout.this);
							}
						}
					},1000);
				}
			}
			
			return true;
		case MotionEvent.ACTION_MOVE:
			// A press that moves as far as a swipe is no long click.
			if (timer != null && Math.abs(event.getX() - touchx) > 20) {
				timer.cancel();
				timer = null;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A parent took the gesture over: nothing of it is reported.
			isDragging = false;
			if(timer!=null) {
				timer.cancel();
				timer=null;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isDragging) {
				isDragging = false;
				break;
			}
			if(timer!=null) {
				timer.cancel();
				timer=null;
			}
			
			// The offset is the up x minus the down x, in pixels. A press at 100 released at 130
			// gives 30, which is a right swap. Anything within 20 either way is a click.
			int offset= (int) (event.getX() - touchx);
			if ( offset> 20) {
				if (swapListner != null) {
					swapListner.onRightSwap(this);
				}
			} else if ( offset < -20) {
				if (swapListner != null) {
					swapListner.onLeftSwap(this);
				}
			} else {
				if (swapListner != null) {
					swapListner.onClick(this);
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

}
