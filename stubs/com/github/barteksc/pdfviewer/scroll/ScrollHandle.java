/*
 * Stand-in for AndroidPdfViewer's ScrollHandle (com.github.barteksc.pdfviewer.scroll): the scroll
 * bar a PDFView may show. The app passes none.
 */
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
