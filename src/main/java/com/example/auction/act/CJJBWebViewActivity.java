/*
 * Downloads the price-list PDF whose URL arrives in the "cjjb" extra, saves it to the root of
 * external storage and shows it in a PDFView. Nothing is fetched unless that extra is present. On
 * API 23 and later, write permission is checked first; if it is missing, the storage permissions
 * are requested and onRequestPermissionsResult starts the download once they are granted.
 * downLoadFile streams the response body into the file on the OkHttp callback thread, then
 * switches to the UI thread to load the saved file.
 */
package com.example.auction.act;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.auction.R;
import com.example.auction.utils.HttpOkhUtils;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CJJBWebViewActivity extends BaseActivity {
    /**
     * These are requested together, but only the write permission at index 1 is checked before
     * downloading.
     */
    private static String[] PERMISSIONS_STORAGE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS};
    private PDFView pdfView;
    /**
     * Name of the saved file under fileUrl; the download and the display build the same path from
     * these two fields.
     */
    private String fileName = "成交价表";

    String pdfUrl = "http://www.auction.example/downloads/prices/907.pdf";
    /**
     * External storage root, resolved once when the activity object is created.
     */
    private String fileUrl = Environment.getExternalStorageDirectory().getAbsolutePath();
    String cjjb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_pdf_layout);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        setTitle(this, "成交价表");
        cjjb = getIntent().getStringExtra("cjjb");
        if (cjjb != null) {
            //检测和请求权限
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(this, CJJBWebViewActivity.PERMISSIONS_STORAGE[1]) !=
                        PackageManager.PERMISSION_GRANTED) {
                    startRequestPermission();
                } else {
                    downLoadFile(cjjb);
                }
            } else {
                downLoadFile(cjjb);
            }
        }
    }

    private void startRequestPermission() {
        // The request code must match the case in onRequestPermissionsResult, or the download will
        // not start after a grant.
        ActivityCompat.requestPermissions(CJJBWebViewActivity.this, PERMISSIONS_STORAGE,
                321);
    }

    public void downLoadFile(String cjjb) {
        HttpOkhUtils.getInstance().download(cjjb, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = response.body().byteStream();
                FileOutputStream fileOutputStream = new FileOutputStream(new File(fileUrl + File.separator +
                        fileName));
                // Copies the body in 2048-byte chunks until read returns -1 at end of stream; a
                // 5000-byte file takes reads of 2048, 2048 and 904 bytes.
                int len = 0;
                byte[] buf = new byte[2048];
                while ((len = is.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, len);
                }
                fileOutputStream.flush();
                // PDFView must be touched on the UI thread, and loading starts only after the
                // whole file has been written and flushed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pdfView.fromFile(new File(fileUrl + File.separator + fileName))
                                .defaultPage(0)
                                //是否允许显示注解渲染
                                .enableAnnotationRendering(true)
                                //配置滚动条处理器
                                .scrollHandle(null)
                                .load();
                        pdfView.resetZoom();
                    }
                });
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {//权限申请回调
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 321:
                // Runtime permission results only occur from API 23 on; below that nothing is done
                // here.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return;
                }
                // Only the first permission's result decides; when it is granted, the download
                // that onCreate held back is started.
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        Toast.makeText(CJJBWebViewActivity.this, "存储权限被拒绝", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(CJJBWebViewActivity.this, "存储权限被拒绝", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(CJJBWebViewActivity.this, "权限获取成功", Toast.LENGTH_SHORT).show();
                    downLoadFile(cjjb);
                }
                break;
            default:
                break;
        }
    }
}
