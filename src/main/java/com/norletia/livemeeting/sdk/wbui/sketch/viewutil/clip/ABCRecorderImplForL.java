/*
 * Records the contents of a View into an MP4 through a MediaRecorder surface, splitting the
 * recording into cache-directory clips at each pause. startRecording with a path sizes the video
 * from the view and the camcorder profile, and recordNow then starts a clip whose Handler runnable
 * copies the view's drawing cache onto the surface once per frame interval. pauseRecording and
 * stopRecording end the current clip through stopCurrentRecording, which appends it to mVideoClips
 * and adds its length to mDuration; resumeRecording starts a new clip with the kept settings.
 * stopRecording then asks the listener for a watermark and, if one is returned, records it as a
 * short final clip before doneRecording copies or merges the clips to the output path.
 * setRecordedView must be called before startRecording, because the view's size is read there.
 */
package com.norletia.livemeeting.sdk.wbui.sketch.viewutil.clip;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import com.norletia.livemeeting.sdk.wbui.sketch.merge.ABCVideoFileImpl;
import com.norletia.util.ABCFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ABCRecorderImplForL implements ABCRecorderClient {

	private static final String TAG = ABCRecorderClient.class.getSimpleName();

	/**
	 * Upper limits taken from the camcorder profile, with width and height swapped by
	 * getRecordingInfo in portrait.
	 */
	static final class RecordingInfo {

		final int width;

		final int height;

		final int frameRate;

		RecordingInfo(int width, int height, int frameRate) {
			this.width = width;
			this.height = height;
			this.frameRate = frameRate;
		}

		@Override
		public String toString() {
			return "RecordingInfo{" + "width=" + width + ", height=" + height + ", frameRate=" + frameRate + '}';
		}
	}

	private Context mContext;

	private MediaRecorder mMediaRecorder;

	private View mView;

	/**
	 * Factor applied to the view size; startRecording lowers it in 0.1 steps until the view fits
	 * the profile.
	 */
	private float mScale = 1.0f;

	private int mFrameRate = 10;

	private String mFileName;

	private OnRecordListener mOnRecordListener;

	/**
	 * Finished clip paths, in recording order; its size also numbers the next clip file.
	 */
	private List<String> mVideoClips = new ArrayList<String>();

	private boolean mIsRecording = false;

	private Handler mHandler = new Handler();

	private int mVideoWidth;

	private int mVideoHeight;

	private Surface mSurface;

	private Bitmap mWaterMark;

	/**
	 * Watermark frames drawn so far; the watermark clip ends after mFrameRate/2 frames. In normal
	 * mode it stays 0, so the frame loop keeps running.
	 */
	private int mWaterMarkFrameCount;

	private String mOutputVideoPath;

	private long mStartTime;

	/**
	 * Sum of all clip lengths in milliseconds, including the watermark clip, reported in
	 * onRecordStopped.
	 */
	private long mDuration;

	private boolean mHasWaterMark = false;

	/**
	 * Keeps isRecordingStarted true between a pause and a resume, while no clip is running.
	 */
	private boolean paused;

	/**
	 * 
	 * ABCRecorderImplForL Constructor.
	 * 
	 * @param context
	 */
	public ABCRecorderImplForL(Context context) {
		mContext = context;
	}

	@Override
	public void setOnRecordListener(OnRecordListener onRecordListener) {
		mOnRecordListener = onRecordListener;
	}

	@Override
	public void setRecordedView(View view) {
		this.mView = view;
	}

	/**
	 * Kept as a field so that the runnable can repost itself and stopCurrentRecording can remove
	 * it.
	 */
	private Runnable mRunnable;

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void startRecording(String outputVideoPath) {
		// A null path means a resume, so the size, frame rate and output path from the last start
		// are kept.
		if (outputVideoPath != null) {
			RecordingInfo ri = getRecordingInfo();
			mScale = 1.0f;
			int viewWidth = mView.getWidth();
			int viewHeight = mView.getHeight();
			// Each side must fit both profile limits, so the smaller limit governs. Example: a
			// 720x1280 limit and a 1080x1920 view need a scale of at most 0.375, and the loop
			// stops near 0.3, giving about 324x576.
			if (viewWidth > ri.width || viewHeight > ri.height || viewHeight > ri.width || viewWidth > ri.height) {
				// 根据视图尺寸和录制参数，自动判断需要缩放的大小
				while (true) {
					mScale -= 0.1f;
					if (mScale * viewWidth <= ri.width && mScale * viewHeight <= ri.height && mScale * viewWidth <= ri.height && mScale * viewHeight <= ri.width) {
						break;
					}
				}
			}
			mVideoWidth = (int) (viewWidth * mScale);
			mVideoHeight = (int) (viewHeight * mScale);
			// 修正视频的宽高为偶数
			if ((mVideoWidth % 2) == 1) {
				mVideoWidth++;
			}
			if ((mVideoHeight % 2) == 1) {
				mVideoHeight++;
			}
			// The frame rate only goes down here, ending equal to the profile rate. Because the
			// field persists, a later start keeps the lowered value.
			if (mFrameRate > ri.frameRate) {
				// 自动修复超出摄像头支持帧率的帧率值，取比帧率小1的值试探
				while (true) {
					mFrameRate--;
					if (mFrameRate <= ri.frameRate) {
						break;
					}
				}

			}
			Log.d(TAG, "Record parameters: mScale = " + mScale + ", mVideoWidth = " + mVideoWidth + ", mVideoHeight = " + mVideoHeight + ", mFrameRate = " + mFrameRate);
			mOutputVideoPath = outputVideoPath;
		}
		boolean result = recordNow(false);
		// onRecordStarted fires only for a fresh start that succeeded, not for a resume.
		if (outputVideoPath != null && result && mOnRecordListener != null) {
			// 第一次录制时回调开始录制事件
			mOnRecordListener.onRecordStarted();
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private boolean recordNow(final boolean watermarkMode) {
		// 创建水印
		if (watermarkMode && (mWaterMark == null || mWaterMark.isRecycled())) {
			mView.setDrawingCacheEnabled(true);
			Bitmap mDrawing = null;
			// Both branches produce a bitmap separate from the drawing cache, which is discarded
			// when caching is disabled below.
			if (mScale < 1) {
				mDrawing = Bitmap.createScaledBitmap(mView.getDrawingCache(), mVideoWidth, mVideoHeight, false);
			} else {
				Bitmap tmp = mView.getDrawingCache();
				mDrawing = tmp.copy(tmp.getConfig(), true);
			}
			// 生成水印并在录制时回调
			mWaterMark = mOnRecordListener != null ? mOnRecordListener.onCreateVideoWatermark(mDrawing) : null;

			mView.setDrawingCacheEnabled(false);
			if (mWaterMark == null) {
				// 外部未设置水印内容
				mHasWaterMark = false;
				doneRecording();// 回调录制生成的最终文件
				return true;
			}

		}

		mMediaRecorder = new MediaRecorder();
		// The watermark clip has no audio track. MediaRecorder requires sources before the output
		// format, and encoders and video settings after it.
		if (!watermarkMode) {
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		}
		mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
		mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		if (!watermarkMode) {
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		}

		mMediaRecorder.setVideoFrameRate(mFrameRate);
		mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

		mMediaRecorder.setVideoSize(mVideoWidth, mVideoHeight);
		mMediaRecorder.setVideoEncodingBitRate(8000000);
		// 每一段视频片段保存到新的路径
		mFileName = mContext.getCacheDir() + "/" + mVideoClips.size() + ".mp4";
		ABCFileUtils.delete(mFileName);
		Log.d(TAG, "Write to " + mFileName);
		mMediaRecorder.setOutputFile(mFileName);

		try {
			mMediaRecorder.prepare();
			// For a surface video source, the surface exists only after prepare.
			mSurface = mMediaRecorder.getSurface();
			mMediaRecorder.start();
			mStartTime = System.currentTimeMillis();
			mIsRecording = true;

			mRunnable = new Runnable() {

				@Override
				public void run() {
					if (mView != null && !watermarkMode) {
						mView.setDrawingCacheEnabled(true);
						Canvas canvas = mSurface.lockCanvas(null);
						Bitmap mDrawing = null;
						if (mScale < 1) {
							mDrawing = Bitmap.createScaledBitmap(mView.getDrawingCache(), mVideoWidth, mVideoHeight, false);
						} else {
							mDrawing = mView.getDrawingCache();
						}
						canvas.drawBitmap(mDrawing, 0, 0, null);
						mSurface.unlockCanvasAndPost(canvas);
						mView.setDrawingCacheEnabled(false);
					}
					if (watermarkMode) {
						mWaterMarkFrameCount++;
						if (mWaterMark != null) {
							Log.d(TAG, "watermark is created");
							Canvas canvas = mSurface.lockCanvas(null);
							canvas.drawBitmap(mWaterMark, 0, 0, null);
							mSurface.unlockCanvasAndPost(canvas);
						}
					}

					// Frames are spaced 1000/mFrameRate ms apart: at 10 fps every 100 ms, and the
					// watermark lasts 5 frames, about half a second.
					if (mWaterMarkFrameCount < mFrameRate / 2) {
						mHandler.postDelayed(mRunnable, 1000 / mFrameRate);
					} else {
						// 水印时间结束，回收水印资源
						if (mWaterMark != null && !mWaterMark.isRecycled()) {
							mWaterMark.recycle();
						}
						stopCurrentRecording();
						doneRecording();
					}

				}
			};
			mHandler.post(mRunnable);

		} catch (Throwable e) {
			if (mOnRecordListener != null) {
				mOnRecordListener.onRecordError();
			}
			return false;
		}
		return true;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void stopCurrentRecording() {
		if (mIsRecording) {
			// The frame loop is removed before the recorder is released, so no frame is drawn to a
			// dead surface.
			mHandler.removeCallbacks(mRunnable);
			mRunnable = null;
			try {
				// If stop throws, the clip is not listed and its time is not counted, but the
				// recorder is still reset and released.
				mMediaRecorder.stop();
				mVideoClips.add(mFileName);
				mDuration += System.currentTimeMillis() - mStartTime;
			} catch (Throwable t) {
			} finally {
				mMediaRecorder.reset();
				mMediaRecorder.release();
			}
			mIsRecording = false;
			mWaterMarkFrameCount = 0;
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void stopRecording() {
		// The final file is delivered by doneRecording, either at once when there is no watermark
		// or after the watermark frames. If the watermark clip fails to start, only onRecordError
		// is reported.
		paused = false;
		stopCurrentRecording();
		// 计算并绘制水印内容，并开始拷贝
		recordNow(true);
	}

	/**
	 * 录制处理完毕
	 */
	private void doneRecording() {
		// A single clip is copied to the output path, and several clips are merged in order.
		try {
			// 将临时视频复制到指定的输出目录
			if (mVideoClips != null && mVideoClips.size() == 1) {
				ABCFileUtils.copyFile(new File(mVideoClips.get(0)), new File(mOutputVideoPath));
			} else if (mVideoClips != null && mVideoClips.size() > 1) {
				// Paused segments and the watermark clip are joined in order. The merge writes
				// without truncating, so an older output is deleted first.
				ABCFileUtils.delete(mOutputVideoPath);
				ABCVideoFileImpl.mergeMp4Files(mVideoClips, mOutputVideoPath);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The deleted names match the index naming used in recordNow.
		if (mVideoClips != null) {
			for (int i = 0; i < mVideoClips.size(); i++) {
				ABCFileUtils.delete(mContext.getCacheDir() + "/" + i + ".mp4");
			}
		}
		if (mOnRecordListener != null) {
			mOnRecordListener.onRecordStopped(mOutputVideoPath, mDuration);
		}
	}

	@Override
	public void pauseRecording() {
		paused = true;
		stopCurrentRecording();
		if (mOnRecordListener != null) {
			mOnRecordListener.onRecordPaused();
		}
	}

	@Override
	public void resumeRecording() {
		paused = false;
		// onRecordResumed is reported even when the new clip fails to start and onRecordError has
		// fired.
		startRecording(null);
		if (mOnRecordListener != null) {
			mOnRecordListener.onRecordResumed();
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private RecordingInfo getRecordingInfo() {
		int orientation = mContext.getResources().getConfiguration().orientation;
		boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
		CamcorderProfile cProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
		int cameraWidth = cProfile != null ? cProfile.videoFrameWidth : 640;
		int cameraHeight = cProfile != null ? cProfile.videoFrameHeight : 480;
		int cameraFrameRate = cProfile != null ? cProfile.videoFrameRate : 30;
		// 获取设备默认摄像头的宽度和高度
		Log.d(TAG, "CamcorderProfile: cameraWidth = " + cameraWidth + ", cameraHeight = " + cameraHeight + ", cameraFrameRate = " + cameraFrameRate + ", isLandscape = " + isLandscape);
		if (!isLandscape) {
			return new RecordingInfo(cameraHeight, cameraWidth, cameraFrameRate);
		}
		return new RecordingInfo(cameraWidth, cameraHeight, cameraFrameRate);
	}

	@Override
	public boolean isRecordingStarted() {
		return mIsRecording || paused;
	}

}
