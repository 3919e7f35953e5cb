/*
 * Declares the whiteboard engine that a sketch view drives. It covers setup through initManager
 * and initWB, pen and tool settings, and touch input as points with pressure. It also covers page,
 * undo and scale control, background photos or PDF pages, screenshots, and building and previewing
 * the final video for recordings. Most operations report a boolean result.
 */
package com.norletia.livemeeting.sdk.wbui.sketch;

import android.graphics.Point;
import android.os.Bundle;

import com.norletia.livemeeting.sdk.ABCRecordImageModel;
import com.norletia.livemeeting.sdk.wbui.sketch.viewutil.ABCRecordSketch;
import com.norletia.livemeeting.sdk.wbui.sketch.viewutil.ABCWBUIBrigde;
import com.norletia.livemeeting.sdk.wbui.sketch.viewutil.provider.OnWBUIListener;

public interface ABCWeikeProvider {
	// ---------control page------------------------------------
	public void doChangeScreen(int bwType);

	public int getCurrentPage();

	public boolean setToolType(int drawMode, int pens, int color);

	public boolean initWB(ABCWBUIBrigde abcWBUIBrigde, Bundle params);

	public void release();

	/**
	 * Each touch call carries the point, its pressure and a clear flag; doHangDraw takes the point
	 * and the flag without pressure.
	 */
	public boolean doMouseDown(float x, float y, float pressure, boolean clear);

	public boolean doMouseUp(float x, float y, float pressure, boolean clear);

	public boolean doMouseDragged(float x, float y, float pressure, boolean clear);

	public boolean doHangDraw(float x, float y, boolean clear);

	public void clearCurrentScreen();

	public boolean undo();

	public boolean redo();

	public boolean resetScale();

	public boolean resetTouchUp(int x, int y);

	public boolean resetPDF();

	public boolean setDrawMode(int mDrawMode);

	public boolean setPenRegion(float left, float top, float right, float bottom, boolean isRoot);

	// --------------set bg---------
	public boolean sendAddPDF(String url);

	public void initManager(int screenWidth, int screenHeight,
			ABCRecordSketch sketch, boolean isPhoneMode, String dir,
			String weikeId, OnWBUIListener listener);

	public void initPen();

	public boolean clearBgPics();

	public boolean addPhotoImage(ABCRecordImageModel imageModel);

	public boolean addPDFImage(ABCRecordImageModel imageModel);

	public boolean isPDFMode();

	public boolean getIsEdit();

	public Point getSize();

	public void getScreenShot(String path);

	public void releasePen();

	// ---for videotape only-------------
	public void generateVideo(String finalPath, String video_path,
			String finalVideo);

	public String getFinalVideoFileName();

	public void previewVideo(String video_path);
	// ---for videotape only-------------

	public boolean setWaterMargin(float rx, float ry, float w, float h);

}
