package com.norletia.livemeeting.sdk.wbui.sketch.viewutil.clip;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Records a view into a video file. A non-null path starts a new recording. A null path continues
 * the previous one with the same size, frame rate and output path.
 */
public interface ABCRecorderClient {

	/**
	 * 录制回调
	 *
	 */
	public interface OnRecordListener {

		public void onRecordStarted();

		public void onRecordStopped(String outputFilePath, long duration);

		public void onRecordError();

		/**
		 * Called after each resume, whether or not recording actually restarted.
		 */
		public void onRecordResumed();

		public void onRecordPaused();

		/**
		 * 创建录制视频水印, 录制完成后自动释放水印资源
		 * 
		 * @param mDrawing
		 *            组织水印内容 画板图
		 */
		public Bitmap onCreateVideoWatermark(final Bitmap mDrawing);

	}

	/**
	 * 
	 * 设置录制监听
	 * 
	 * @param onRecordListener
	 */
	void setOnRecordListener(OnRecordListener onRecordListener);

	/**
	 * 
	 * 设置录制截图绘图区域
	 * 
	 * @param drawView
	 */
	void setRecordedView(View drawView);

	/**
	 * 
	 * 开始录制，若录制路径为空则是继续上次录制，不重新创建RecordingInfo信息
	 * 
	 * @param outputVideoPath
	 */
	void startRecording(String outputVideoPath);

	/**
	 * 
	 * 停止录制
	 */
	void stopRecording();

	/**
	 * 
	 * 暂停录制
	 */
	void pauseRecording();

	/**
	 * 
	 * 恢复录制
	 */
	void resumeRecording();

	/**
	 * 
	 * @return 录制是否开始
	 */
	boolean isRecordingStarted();

}
