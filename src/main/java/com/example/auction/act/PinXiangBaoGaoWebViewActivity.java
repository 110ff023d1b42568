/*
 * Downloads the PDF named by the "qualityReportUrl" extra to a fixed file at the external storage
 * root and shows it in a PDFView. It uses the same permission flow as the payment notice screen.
 * On API 23 and later, missing write permission triggers request code 321, and
 * onRequestPermissionsResult starts the download once it is granted. A later download overwrites
 * the same file.
 */
package com.example.auction.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.auction.R;
import com.example.auction.utils.HttpOkhUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 品相报告
 */
public class PinXiangBaoGaoWebViewActivity extends BaseActivity {

    /**
     * paykey keeps the report URL exactly as passed in the extra, so the permission callback can
     * download it again.
     */
    String paykey;
    private PDFView pdfView;
    private String fileName = "品相报告";
    /**
     * The storage root path joined with fileName is the one path used for writing, logging and
     * loading.
     */
    private String fileUrl = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_pdf_layout);
        pdfView = findViewById(R.id.pdfView);
        setTitle(this, "品相报告");
        Intent intent = getIntent();
        paykey = intent.getStringExtra("qualityReportUrl");
        // Below API 23 the permission is granted at install, so the download starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否有写sd卡权限
            int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this, PERMISSIONS_STORAGE[1]);
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                startRequestPermission();
            } else {
                downLoadFile(paykey);
            }
        } else  {
            downLoadFile(paykey);
        }


    }

    private void startRequestPermission() {
        // 321 must match the request code checked in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 321);
    }

    public void downLoadFile(String downUrl) {
        HttpOkhUtils.getInstance().download(downUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Each read returns up to 2048 bytes, or -1 at the end, and only len bytes are
                // written. For example, a 5000-byte body is written as 2048, 2048 and 904 bytes.
                InputStream inputStream = response.body().byteStream();

                FileOutputStream fileOutputStream = new FileOutputStream(new File(fileUrl + File.separator + fileName));

                byte[] bytes = new byte[2048];
                int len = 0;
                while ((len = inputStream.read(bytes)) != -1) {
                    fileOutputStream.write(bytes, 0, len);
                }
                fileOutputStream.flush();

                // The logged path is the same one the viewer opens below.
                Log.d("加载PDF",fileUrl + File.separator + fileName);
                // The file is opened by path only after flush, so the viewer reads the full
                // download. The view is touched on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The viewer opens at the first page, renders annotations and has no
                        // scroll handle.
                        pdfView.fromFile(new File(fileUrl + File.separator + fileName)).defaultPage(0).enableAnnotationRendering(true).scrollHandle(null).load();
                        pdfView.resetZoom();
                    }
                });
            }
        });
    }


    private void showBigImgDialog(int index, List<Object> imgsUrlList) {
        final ImageView imageView = new ImageView(this);
        new XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .asImageViewer(imageView, index, imgsUrlList,false, true,-1,-1,-1,
                 false, Color.rgb(32,36,46), new OnSrcViewUpdateListener() {
                    @Override
                    public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                        popupView.updateSrcView(imageView);
                    }}, new SmartGlideImageLoader(),null).show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 321 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the first grant result, for read access, decides the outcome. An empty array
            // also reaches the else branch and starts the download.
            if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                boolean b = shouldShowRequestPermissionRationale(permissions[0]);
                if (!b) {
                    Toast.makeText(this, "存储权限被拒绝", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "存储权限被拒绝", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
                downLoadFile(paykey);
            }
        }
    }
}
