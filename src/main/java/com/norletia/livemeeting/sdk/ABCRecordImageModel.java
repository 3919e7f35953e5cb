/*
 * A plain mutable holder with public fields and no behaviour; scale starts at 1 so an unscaled
 * photo keeps its size, and the other fields start at zero, false or null.
 */
package com.norletia.livemeeting.sdk;

/**
 * 白板上的一张图片（照片或 PDF 页）：本地路径、所在页，以及以白板单位表示的位置与大小。
 * 照片以 (x, y) 为中心，按 scale 缩放、rotate 旋转，可水平或垂直翻转；
 * PDF 页以 (x, y) 为左上角，铺成 width x height。
 */
public class ABCRecordImageModel {
    public String local_url;
    public int pageIndex;
    public float x;
    public float y;
    public float width;
    public float height;
    public float scale = 1f;
    public float rotate;
    public boolean isReverseImg;
    public boolean isVerticalInversion;
}
