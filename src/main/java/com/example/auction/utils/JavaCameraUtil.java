/*
 * Launches camera capture, gallery picking, a camera-or-gallery chooser and video recording
 * through ActivityResult, so each result reaches the caller's ActivityResultListener under a
 * request code held here. getImagePathUri builds the output Uri that startCamera and
 * startCameraAndAlbum place in EXTRA_OUTPUT. Callers therefore obtain it first and read the
 * captured image from that location afterwards. typeDialog only shows a ZhiFuQingXiTypeDialog.
 */
package com.example.auction.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.fengrong.lib_activityresult.ActivityResult;
import cn.fengrong.lib_activityresult.listener.ActivityResultListener;

import com.example.auction.view.ZhiFuQingXiTypeDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JavaCameraUtil {
    /**
     * Codes 111 to 114 tell the launches apart; startAlbum and startAlbum2 both use 113, so their
     * results cannot be told apart by code.
     */
    private static final int REQUEST_CODE_CHOOSER_FILE_OR_CAMERA = 111;
    private static final int REQUEST_CODE_TAKE_CAMERA = 112;
    private static final int REQUEST_CODE_OPEN_ALBUM = 113;
    private static final int REQUEST_CODE_OPEN_VIDEO = 114;

    /**
     * Only a path is built, and the Pictures/webview directory is created if missing; the image
     * file itself is not created here. Names use the current millisecond, so two calls within one
     * millisecond give the same Uri.
     */
    public static Uri getImagePathUri(Context context) {
        //储存的根目录
        File externalPicturesStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);// 得到目录根路径
        // 自定义的文件储存路径
        File appDir = new File(externalPicturesStorage, "webview");
        if (!appDir.exists()) {
            // 创建一个该路径 不存在则创建一个该路径
            appDir.mkdirs();
        }
        // 生成保存图片的名字
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpeg";
        // 生成图片保存的最终路径 （根目录+webview+图片名称）
        File file = new File(appDir.toString() + File.separator + fileName);

        //一定自己声明fileprovider
        return FileProvider7.getUriForFile(context, file);
    }

    /**
     * 打开相机拍照
     *
     * @param activity activity
     * @param uri      拍照输出的uri
     * @param listener listener
     */
    public static void startCamera (Activity activity, Uri uri, ActivityResultListener listener) {
        // The Uri is expected from getImagePathUri; the listener receives the result under request
        // code 112.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //添加FLAG来授映的URI的临时权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //为要启动的应用程序设置输出文件(通过这个才可以拿到原图)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        ActivityResult.with(activity)
                .setIntent(intent)
                .setRequestCode(REQUEST_CODE_TAKE_CAMERA)
                .setListener(listener)
                .startIntent();
    }

    public static void startAlbum (Activity activity, ActivityResultListener listener) {
        // Like startAlbum2, this sends ACTION_PICK and reports under code 113.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        ActivityResult.with(activity)
                .setIntent(intent)
                .setRequestCode(REQUEST_CODE_OPEN_ALBUM)
                .setListener(listener)
                .startIntent();
    }

    public static void startAlbum2(Activity activity, ActivityResultListener listener) {
        Intent intent;
        intent = new Intent(Intent.ACTION_PICK, null);
        // setDataAndType sets both at once because setType alone would clear the data Uri; the
        // pick is limited to image MIME types.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        ActivityResult.with(activity)
                .setIntent(intent)
                .setRequestCode(REQUEST_CODE_OPEN_ALBUM)
                .setListener(listener)
                .startIntent();
    }

    /**
     * -------底部弹框相册相片
     *
     * @param acity
     * @param uri
     * @param listener
     */
    public static void startCameraAndAlbum(Activity acity, Uri uri, ActivityResultListener listener) {
        // 收集可拍照的应用
        List<Intent> cameraIntents = new ArrayList<Intent>();
        Intent captureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = acity.getPackageManager();
        List<ResolveInfo> listCam = packageManager
                .queryIntentActivities(captureIntent, 0);
        // One explicit copy of the capture intent is made for each installed camera app, each
        // carrying EXTRA_OUTPUT. With no camera app the list stays empty and the chooser offers
        // only the gallery pick.
        for (ResolveInfo res : listCam) {
            String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            cameraIntents.add(intent);
        }
        // 从相册选择图片
        Intent photo = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photo.setType("image/*");
        //----- 2.Generates a chooser for the content entry(即弹框)
        Intent resultIntent = Intent.createChooser(photo, "选择图片");
        // EXTRA_INITIAL_INTENTS puts the camera entries in the chooser beside the apps that answer
        // the pick intent; the result comes back under code 111.
        resultIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        ActivityResult.with(acity)
                .setIntent(resultIntent)
                .setRequestCode(REQUEST_CODE_CHOOSER_FILE_OR_CAMERA)
                .setListener(listener)
                .startIntent();
    }

    /**
     * 打开视频录制
     */
    public static void startVideo(Activity act, int limit, ActivityResultListener listener) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // A quality value of 1 asks the recorder for high quality, and the limit is read as
        // seconds.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);  //修改画质
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, limit); //时长
        ActivityResult.with(act)
                .setIntent(intent)
                .setRequestCode(REQUEST_CODE_OPEN_VIDEO)
                .setListener(listener)
                .startIntent();
    }

    public static void typeDialog(Activity act) {
        ZhiFuQingXiTypeDialog zhiFuQingXiTypeDialog = new ZhiFuQingXiTypeDialog(act, "");
        zhiFuQingXiTypeDialog.setOnSelectListener(new ZhiFuQingXiTypeDialog.OnSelectListener() {
            @Override
            public void onSelect(String content, int id, int year, int month, int type) {
                if (TextUtils.isEmpty(content)) {
                    return;
                }

            }
        });
        zhiFuQingXiTypeDialog.show();
    }


}
