/*
 * Implements the recorder interface with methods that all do nothing, so callers get no recording,
 * no listener callbacks, and isRecordingStarted always reports false.
 */
package com.norletia.livemeeting.sdk.wbui.sketch.viewutil.clip;

import android.view.View;

public class ABCRecorderClientImpl implements ABCRecorderClient {

	@Override
	public void setOnRecordListener(OnRecordListener onRecordListener) {

	}

	@Override
	public void setRecordedView(View drawView) {

	}

	@Override
	public void startRecording(String outputVideoPath) {

	}

	@Override
	public void stopRecording() {

	}

	@Override
	public void pauseRecording() {

	}

	@Override
	public void resumeRecording() {

	}

	@Override
	public boolean isRecordingStarted() {
		return false;
	}

}
