// Stand-in for pdfium-android (com.shockwave.pdfium), whose native library does not load on this host.
package com.shockwave.pdfium;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An opened document: the size of each page in PDF points (1/72 inch) and which pages are open.
 */
public class PdfDocument {

    /**
     * Holds page sizes read from the file's text, not the native document and page handles that
     * pdfium-android's PdfDocument keeps.
     */
    final List<float[]> pageSizes = new ArrayList<float[]>();
    final Set<Integer> openedPages = new HashSet<Integer>();

    PdfDocument() {
    }
}
