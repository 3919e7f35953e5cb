/*
 * Captures Android views as bitmaps and writes them to files. The whole window comes from the
 * decor view's drawing cache, cropped below the status bar. Scroll and list views are drawn at the
 * summed height of their children. A view group is scaled to a chosen width with a fixed image
 * added below it. The shoot* methods build a bitmap with one of these and then store it with
 * savePic.
 */
package com.ralvonia.diabete.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.diabete.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShot
{

    private static String logPrefix = "Listview and ScrollView item 截图:";

    /**
     * fetch screenshot for current Activity
     */
    public static Bitmap takeScreenShot(Activity activity)
    {

        // the drawing cache stays null until buildDrawingCache() is called

        View view = activity.getWindow().getDecorView();
        // Building the cache is what fills getDrawingCache; without it the bitmap below is null.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bitmap = view.getDrawingCache();

        // get the span of status bar
        Rect frame = new Rect();
        activity.getWindow()
                .getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is the status bar height, so the crop starts below
        // it.
        int statusBarHeight = frame.top;

        System.out.println(statusBarHeight);

        int width = activity.getWindowManager()
                .getDefaultDisplay()
                .getWidth();
        int height = activity.getWindowManager()
                .getDefaultDisplay()
                .getHeight();

        // fetch to the bottom area
        Bitmap zoomBitmap = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width,
                height - statusBarHeight);

        // save memory usage
        view.destroyDrawingCache();

        return zoomBitmap;
    }

    public static boolean savePic(Bitmap bitmap, String strFileName)
    {
        // The default is JPEG at quality 60, which is lossy and smaller than the PNG used for
        // scroll views.
        return savePic(bitmap, strFileName, Bitmap.CompressFormat.JPEG, 60);
    }

    public static boolean savePic(Bitmap bitmap, String strFileName, Bitmap.CompressFormat format,int quality)
    {
        long start = System.currentTimeMillis();
        FileOutputStream fos = null;
        // The result is false only when opening or writing the file throws; the elapsed
        // milliseconds are logged either way.
        boolean isSave = true;
        try
        {
            fos = new FileOutputStream(strFileName);
            if (null != fos && null != bitmap)
            {
                bitmap.compress(format, quality, fos);
                fos.flush();
                fos.close();
                isSave = true;
            }
        } catch (FileNotFoundException e)
        {
            isSave = false;
            e.printStackTrace();
        } catch (IOException e)
        {
            isSave = false;
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        LogUtils.i("文件存储的时间：" + (end - start));
        return isSave;
    }

    /**
     * partially fetch screenshot on current Activity
     */
    public static void shootLoacleView(Activity activity, String fileName)
    {

        Bitmap bitmap0 = takeScreenShot(activity);
        savePic(bitmap0, fileName);
    }

    public static Bitmap getScrollViewBitmap(ScrollView scrollView)
    {
        int h = 0;
        // Summing the children's heights gives the full content height rather than only the
        // visible viewport, so the drawn bitmap can exceed the screen.
        for (int i = 0; i < scrollView.getChildCount(); i++)
        {
            h += scrollView.getChildAt(i)
                    .getHeight();
        }
        LogUtils.i("实际高度:" + h);
        LogUtils.i("list 高度:" + scrollView.getHeight());

        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);

        return bitmap;

    }

    public static Bitmap getViewGroupBitmap(int bgWidth, ViewGroup viewGroup)
    {
        long start = System.currentTimeMillis();

        viewGroup.setDrawingCacheEnabled(true);
        viewGroup.buildDrawingCache();

        // Scales the view's height to the target width. Example: bgWidth 1080 and a 540×800 view
        // give h 1600; a 300×100 image then gives xHeight 360 and a total of 1960.
        int h = bgWidth * viewGroup.getHeight() / viewGroup.getWidth();
        Bitmap bitmapSmall = BitmapFactory.decodeResource(viewGroup.getContext().getResources(),
                R.mipmap.img_splash_qrcode);
        int xHeight = bgWidth * bitmapSmall.getHeight() / bitmapSmall.getWidth();
        int totalHeight = h + xHeight;

        LogUtils.i("实际高度:" + h);
        LogUtils.i("实际高度--添加小尾巴的高度:" + totalHeight);

        Bitmap bitmap = Bitmap.createBitmap(bgWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white fill first makes any transparent areas of the view or the image appear white in
        // a JPEG.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(viewGroup.getDrawingCache(), new Rect(0, 0, viewGroup.getWidth(),
                        viewGroup.getHeight()),
                new Rect(0, 0, bgWidth, h), null);

        canvas.drawBitmap(bitmapSmall, new Rect(0, 0, bitmapSmall.getWidth(), bitmapSmall.getHeight()),
                new Rect(0, h, bgWidth, totalHeight), null);

        // The cache is destroyed only after both draws, because drawBitmap reads it.
        viewGroup.destroyDrawingCache();


        long end = System.currentTimeMillis();
        LogUtils.i("耗费时间：" + (end - start));

        return bitmap;

    }

    public static Bitmap snapShotWithoutStatusBar(Activity activity)
    {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        Bitmap bitmap = view.getDrawingCache();
        Rect frame = new Rect();
        activity.getWindow()
                .getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        // Like takeScreenShot, but the crop size comes from DensityUtil instead of the default
        // display.
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, statusBarHeight, DensityUtil.screenWidth(activity),
                DensityUtil.screenHeight(activity) - statusBarHeight);
        view.destroyDrawingCache();
        return bmp;
    }

    public static Bitmap getListViewBitmap(ListView listView, String fileName)
    {
        int h = 0;
        // A ListView's children are only the rows currently attached, so the height covers the
        // rendered rows, not the whole adapter.
        for (int i = 0; i < listView.getChildCount(); i++)
        {
            h += listView.getChildAt(i)
                    .getHeight();
        }
        LogUtils.i("实际高度:" + h);
        LogUtils.i("list 高度:" + listView.getHeight());

        Bitmap bitmap = Bitmap.createBitmap(listView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        listView.draw(canvas);

        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(fileName);
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        if (null != fos)
        {
            try
            {
                // This writes a lossless PNG to fileName, separately from any savePic call the
                // caller makes later.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (IOException e)
            {
                // write failures are ignored
            }
        }
        return bitmap;

    }

    public static boolean shootScrollView(ScrollView scrollView, String fileName)
    {
        Bitmap bitmap0 = getScrollViewBitmap(scrollView);
        // PNG at quality 100 keeps the long scroll capture lossless.
        boolean isSave = savePic(bitmap0, fileName, Bitmap.CompressFormat.PNG, 100);

        return isSave;
    }

    public static void shootListView(ListView listView, String fileName)
    {
        Bitmap bitmap0 = getListViewBitmap(listView, fileName);
        savePic(bitmap0, fileName);
    }

    public static boolean shootViewGroupView(int bgWidth, ViewGroup viewGroup, String fileName)
    {
        Bitmap bitmap0 = getViewGroupBitmap(bgWidth, viewGroup);
        boolean isSave = savePic(bitmap0, fileName);
        return isSave;
    }

    public static boolean shootScreen(Activity activity, String fileName)
    {
        Bitmap bitmap0 = snapShotWithoutStatusBar(activity);
        return savePic(bitmap0, fileName);
    }
}
