/*
 * Downloads a PDF from a URL built from UrlUtils.online2 and the "paykey" extra, writes it to a
 * fixed file at the external storage root, and shows it in a PDFView. On API 23 and later, missing
 * write permission triggers a request first, and onRequestPermissionsResult starts the download
 * once it is granted. Separately, the save button shows a loading dialog and calls
 * FavoriteDao.getPayNotice. The base64 image in the reply is decoded and written to the MediaStore
 * image collection. Each save outcome dismisses loadingDailog and sets it to null, and onClick
 * rebuilds it on the next save.
 */
package com.example.auction.act;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.auction.R;
import com.example.auction.dao.FavoriteDao;
import com.example.auction.entity.PayNoticeEntity;
import com.example.auction.httpconfig.UrlUtils;
import com.example.auction.utils.HttpOkhUtils;
import com.example.auction.utils.ToastUtils;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PayNoticeWebViewActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private ImageButton img_fanhui;
    String paykey;
    private PDFView pdfView;
    LoadingDailog loadingDailog;
    private String fileName = "付款通知书";
    /**
     * fileUrl plus File.separator plus fileName gives the single path that onResponse writes and
     * PDFView reads. Each download overwrites it.
     */
    private String fileUrl = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Only index 1, write access, is checked before asking, but the whole array is requested.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS};


    private TextView save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_paynotice_layout);
        // The dialog is built here but only shown on save. It cannot be cancelled or touched away,
        // so it stays up until a save outcome dismisses it.
        LoadingDailog loadBuilder = new LoadingDailog.Builder(PayNoticeWebViewActivity.this).create();
        loadingDailog = loadBuilder;
        loadingDailog.setCancelable(false);
        loadingDailog.setCanceledOnTouchOutside(false);
        pdfView = findViewById(R.id.pdfView);
        title = findViewById(R.id.title);
        img_fanhui = findViewById(R.id.img_fanhui);
        save = findViewById(R.id.save);
        img_fanhui.setOnClickListener(this);
        save.setOnClickListener(this);
        Intent intent = getIntent();
        String paynotice = intent.getStringExtra("paykey");
        // paykey keeps the full download URL, not the raw extra, so onRequestPermissionsResult can
        // reuse it.
        paykey = UrlUtils.online2 + "/jrs/jspYD?key=" + paynotice;
        // Below API 23 there are no runtime permissions, so the download starts at once.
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
        // Request code 321 must match the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 321);
    }

    /**
     * Nulling the field makes the next save click build a fresh dialog. The failure toast appears
     * even when no dialog was showing.
     */
    private void dismissLoadingWithError() {
        if (loadingDailog != null && loadingDailog.isShowing()) {
            loadingDailog.dismiss();
            loadingDailog = null;
        }
        ToastUtils.getToast(this, "保存失败");
    }

    public void downLoadFile(String downUrl) {
        // Both callbacks go through runOnUiThread before touching a toast or the PDF view.
        HttpOkhUtils.getInstance().download(downUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PayNoticeWebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.getToast(PayNoticeWebViewActivity.this, "下载失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is copied in chunks of up to 2048 bytes. The finally block closes the
                // file and the body even if a write throws, and that exception then leaves
                // onResponse before the viewer is loaded.
                InputStream inputStream = response.body().byteStream();
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(new File(fileUrl + File.separator + fileName));
                    byte[] bytes = new byte[2048];
                    int len = 0;
                    while ((len = inputStream.read(bytes)) != -1) {
                        fileOutputStream.write(bytes, 0, len);
                    }
                    fileOutputStream.flush();
                } finally {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    response.body().close();
                }
                // The viewer is loaded only after the file stream is closed, so it reads the
                // complete download from disk.
                PayNoticeWebViewActivity.this.runOnUiThread(new Runnable() {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 321 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the first result is tested, which is READ_EXTERNAL_STORAGE because it is first
            // in the requested array. An empty grantResults also falls into the else branch, which
            // starts the download.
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

    //获取截图
    private void getPayNotice() {
        // The response's data field holds the base64 image. A failed request, a missing image or
        // a parse or save exception closes the dialog and shows 保存失败.
        FavoriteDao.getPayNotice(new UIHandler() {
            @Override
            public void onError(Result result) {
                PayNoticeWebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingWithError();
                    }
                });
            }

            @Override
            public void onSuccess(Result result) throws Exception {
                PayNoticeWebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // getData() on the entity is the base64 string. A null value is not
                            // saved.
                            PayNoticeEntity contentEntity = new Gson().fromJson(result.getData().toString(), PayNoticeEntity.class);
                            if (contentEntity.getData() != null) {
                                String image = contentEntity.getData();
                                // decodeByteArray returns null for bytes that are not a decodable
                                // image. The call below then fails with a non-IO exception, which
                                // reaches the catch below and shows 保存失败.
                                Bitmap bitmap = base64ToPicture(image);
                                saveImageToGallery(PayNoticeWebViewActivity.this, bitmap);
                            } else {
                                dismissLoadingWithError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissLoadingWithError();
                        }
                    }
                });
            }
        });
    }

    // base64字符串转化成图片
    public Bitmap base64ToPicture(String imgBase64Str) {

        //对字节数组字符串进行Base64解码并生成图片
        byte[] bitmapArray = Base64.decode(imgBase64Str, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        return bitmap;
    }

    public void savePictureToAlbum(Context context, Bitmap mBitmap) {
        if (null == mBitmap) return;
        MediaStore.Images.Media.insertImage(context.getContentResolver(), mBitmap, null, null);
        //通知更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file:///sdcard/namecard/")));
    }

    /**
     * The display name is the current time in milliseconds plus ".jpg", so repeated saves get
     * distinct names. The insert creates a MediaStore row, the returned Uri is opened for writing,
     * and the bitmap is compressed into it as JPEG at quality 90. The return value is the compress
     * result. Every path dismisses and nulls the dialog and shows a toast.
     */
    public boolean saveImageToGallery(Context context, Bitmap bmp) {
        String fileName = System.currentTimeMillis() + ".jpg";
        try {
            //把图片插入到系统图库：MediaStore建行（不能再写_data），再通过返回的Uri写入图片
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri url = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream fos = getContentResolver().openOutputStream(url);
            boolean isSuccess;
            try {
                isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
            } finally {
                // The stream is closed even when compress throws, before the exception reaches the
                // IOException catch or the caller.
                fos.close();
            }
            // The scan broadcast uses the content Uri from the insert and is sent before the
            // success check.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, url));
            if (isSuccess) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                    loadingDailog = null;
                }
                ToastUtils.getToast(context, "图片已保存在手机相册");
                return true;
            } else {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                    loadingDailog = null;
                }
                ToastUtils.getToast(context, "保存失败");
                return false;
            }
        } catch (IOException e) {
            if (loadingDailog != null && loadingDailog.isShowing()) {
                loadingDailog.dismiss();
                loadingDailog = null;
            }
            ToastUtils.getToast(context, "保存失败");
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The back button only closes the screen. A download in flight keeps running and later
        // posts to this activity.
        switch (v.getId()) {
            case R.id.img_fanhui:
                this.finish();
                break;
            case R.id.save:
                // 上次保存后对话框已被释放，需重新创建
                if (loadingDailog == null) {
                    loadingDailog = new LoadingDailog.Builder(PayNoticeWebViewActivity.this).create();
                    loadingDailog.setCancelable(false);
                    loadingDailog.setCanceledOnTouchOutside(false);
                }
                loadingDailog.show();//打开对话框
                // Every success, error or exception path in getPayNotice dismisses the dialog
                // shown above.
                getPayNotice();//保存截图
                break;
        }
    }

}
