/*
 * Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer). Not the real view: PDF
 * rendering (a native renderer) is not rebuilt, so it draws nothing. fromFile(...).load() takes the
 * file in; getFile() tells which file was loaded last (null when none, or when it does not exist).
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;

public class PDFView extends View {
    private volatile File file;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public void resetZoom() {
    }

    public File getFile() {
        return file;
    }

    public class Configurator {
        private final File source;

        Configurator(File source) {
            this.source = source;
        }

        public Configurator defaultPage(int page) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator scrollHandle(ScrollHandle handle) {
            return this;
        }

        public void load() {
            file = source != null && source.isFile() ? source : null;
        }
    }
}
