/*
 * A RelativeLayout that hosts an inflated ABCRecordSketch and owns the recorder provider used for
 * recording. setListener waits for the first layout pass that yields a non-zero size. It then
 * sizes the sketch to that area minus insets on each side, creates the provider and reports the
 * final size. The recording methods require that pass to have happened and release not yet to have
 * run, because both the provider's creation and its clearing happen only there.
 */
package com.norletia.livemeeting.sdk.wbui.sketch.viewutil;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.norletia.livemeeting.sdk.R;
import com.norletia.livemeeting.sdk.wbui.sketch.ABCOnPanelListener;
import com.norletia.livemeeting.sdk.wbui.sketch.viewutil.provider.ABCRecorderProviderImpl;

public final class RecordView extends RelativeLayout {
	public interface OnRecordViewCompleteListener {
		public void onRecordViewLoadComplete(int width, int height);
	}
	private Activity ctx;
	private ABCOnPanelListener onPanelListener;

	/**
	 * Insets taken from each side; in landscape the two are swapped before use.
	 */
	private float dx_added;

	private float dy_added = 0;

	private boolean recordViewInit = true;


	private float scale;

	float maxWidth;
	float maxHeight;
	private boolean init = true;

	private boolean potrait = true;

	public boolean isRecording(){
		return abcRecorderProvider.isRecording();
	}
	public void startRecord(){
		abcRecorderProvider.startRecord();
	}
	public void release(){
		if(null != abcRecorderProvider){
			abcRecorderProvider.release();
			abcRecorderProvider = null;
		}
	}
	public void stopRecord(){
		abcRecorderProvider.stopRecord();
	}
	public   long getTimerDuration(){
		return abcRecorderProvider.getTimerDuration();
	}
	private OnRecordViewCompleteListener listener;

	ABCRecordSketch sketch;

	private ABCRecorderProviderImpl abcRecorderProvider;
	public RecordView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The sketch is the first and only child, which is what getSketch relies on.
		sketch = (ABCRecordSketch) LayoutInflater.from(getContext()).inflate(R.layout.sketch,null);
		this.addView(sketch);
	}

	public void setListener(final Activity ctx,OnRecordViewCompleteListener l, ABCOnPanelListener onPanelListener) {
		this.listener = l;
		this.ctx = ctx;
		this.onPanelListener = onPanelListener;
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Runs once the view has a size: the flag and the removal stop later layout passes
				// from resizing the sketch again.
				if (init) {
					maxWidth = getMeasuredWidth();
					maxHeight = getMeasuredHeight();

					// A zero size ends the callback; the listener stays, so a later pass retries.
					if (maxWidth <= 0 || maxHeight <= 0)
						return;

					init = false;
					getViewTreeObserver().removeOnGlobalLayoutListener(this);

					// Example: landscape with dx_added 10 and dy_added 20 gives dx 20 and dy 10,
					// so a 1000×600 view leaves a 960×580 sketch.
					int dx =potrait?(int) dx_added:(int) dy_added;
					int dy = potrait?(int)dy_added: (int) dx_added;

					int w = (int) (maxWidth - dx * 2);
					int h = (int) (maxHeight - dy * 2);
					sketch.setViewSize(w, h);

					sketch.requestLayout();

					// Created at most once, holding the activity and panel listener passed to
					// setListener.
					if(abcRecorderProvider ==null)
						abcRecorderProvider= new ABCRecorderProviderImpl(ctx,onPanelListener,RecordView.this);

					if (null != l)
						l.onRecordViewLoadComplete(w, h);
				}
			}
		});
	}

	/**
	 * Takes the parent's spec size directly, ignoring the children's sizes, after measuring the
	 * children.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	private int measureWidth(int measureSpec) {

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		int result = 0;

		// An UNSPECIFIED spec yields 0.
		if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		}

		return result;

	}

	private int measureHeight(int measureSpec) {

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		int result = 0;

		if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		}

		return result;
	}
	public ABCRecordSketch getSketch(){
		return (ABCRecordSketch) this.getChildAt(0);
	}

}
