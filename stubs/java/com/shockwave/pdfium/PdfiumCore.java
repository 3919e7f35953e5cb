// Stand-in for pdfium-android (com.shockwave.pdfium), whose native library does not load on this host.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a PDF's page count and page sizes (each page object's /MediaBox, else the nearest one
 * inherited from the page tree, else US Letter) and renders every page as a blank white page of
 * that size; page content is not drawn. Sizes come out in pixels at the display's density, like
 * pdfium's, and a page must be opened before its size is asked for or it is rendered.
 */
public class PdfiumCore {

    private static final float DEFAULT_WIDTH = 612f;
    private static final float DEFAULT_HEIGHT = 792f;

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern PAGES_COUNT = Pattern.compile("/Type\\s*/Pages[^>]*?/Count\\s+(\\d+)|/Count\\s+(\\d+)[^>]*?/Type\\s*/Pages");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");
    private static final Pattern ROTATE = Pattern.compile("/Rotate\\s+(-?\\d+)");

    private final int dpi;

    public PdfiumCore(Context context) {
        dpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * The password is ignored here; pdfium-android hands it to pdfium so that encrypted files can
     * be opened.
     */
    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        String text = new String(data, Charset.forName("ISO-8859-1"));
        if (!text.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        PdfDocument document = new PdfDocument();
        float[] inherited = firstMediaBox(text);

        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            int start = text.lastIndexOf(" obj", page.start());
            int end = text.indexOf("endobj", page.end());
            String object = text.substring(start < 0 ? 0 : start, end < 0 ? text.length() : end);
            float[] size = mediaBox(object);
            if (size == null) {
                size = inherited;
            }
            Matcher rotate = ROTATE.matcher(object);
            if (rotate.find() && Math.abs(Integer.parseInt(rotate.group(1))) % 180 == 90) {
                size = new float[]{size[1], size[0]};
            }
            document.pageSizes.add(size);
        }

        // Pages kept in compressed object streams are not visible as text: take the page tree's count.
        if (document.pageSizes.isEmpty()) {
            int count = 0;
            Matcher pages = PAGES_COUNT.matcher(text);
            while (pages.find()) {
                String n = pages.group(1) != null ? pages.group(1) : pages.group(2);
                count = Math.max(count, Integer.parseInt(n));
            }
            for (int i = 0; i < count; i++) {
                document.pageSizes.add(inherited);
            }
        }
        if (document.pageSizes.isEmpty()) {
            throw new IOException("file not in PDF format or corrupted");
        }
        return document;
    }

    private static float[] firstMediaBox(String text) {
        float[] size = mediaBox(text);
        return size != null ? size : new float[]{DEFAULT_WIDTH, DEFAULT_HEIGHT};
    }

    private static float[] mediaBox(String text) {
        Matcher m = MEDIA_BOX.matcher(text);
        if (!m.find()) {
            return null;
        }
        float width = Math.abs(Float.parseFloat(m.group(3)) - Float.parseFloat(m.group(1)));
        float height = Math.abs(Float.parseFloat(m.group(4)) - Float.parseFloat(m.group(2)));
        if (width <= 0 || height <= 0) {
            return null;
        }
        return new float[]{width, height};
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageSizes.size();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        if (pageIndex < 0 || pageIndex >= doc.pageSizes.size()) {
            return 0;
        }
        doc.openedPages.add(pageIndex);
        // pdfium-android returns a native page pointer; here the handle is just pageIndex + 1, and
        // no call in this stub reads it back.
        return pageIndex + 1;
    }

    public int getPageWidth(PdfDocument doc, int index) {
        if (!doc.openedPages.contains(index)) {
            return 0;
        }
        return (int) (doc.pageSizes.get(index)[0] * dpi / 72f);
    }

    public int getPageHeight(PdfDocument doc, int index) {
        if (!doc.openedPages.contains(index)) {
            return 0;
        }
        return (int) (doc.pageSizes.get(index)[1] * dpi / 72f);
    }

    /**
     * Fills the part of the bitmap the page covers (drawn at drawSizeX x drawSizeY from startX,
     * startY) with white.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        // renderAnnot is ignored and no page content is drawn, unlike pdfium-android, which
        // renders the page's text and images into this area, with annotations when renderAnnot is
        // true.
        if (!doc.openedPages.contains(pageIndex)) {
            return;
        }
        Rect area = new Rect(startX, startY, startX + drawSizeX, startY + drawSizeY);
        if (!area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return;
        }
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        new Canvas(bitmap).drawRect(area, paint);
    }

    public void closeDocument(PdfDocument doc) {
        doc.openedPages.clear();
        doc.pageSizes.clear();
    }
}
