/*
 * Declares the callbacks a panel uses to show or hide progress, report media start and stop, and
 * pass timer ticks as two Long values.
 */
package com.norletia.livemeeting.sdk.wbui.sketch;

public interface ABCOnPanelListener {
	public void onDissmissProgress();
	public void onShowProgress();
	public void onPanelMediaStart();
	public void onPanelMediaStop();
	public void onTimerTick(Long millisUntilFinished, Long second);
}
