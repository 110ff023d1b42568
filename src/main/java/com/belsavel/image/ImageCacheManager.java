/*
 * Keeps one lazily created instance that reads the Universal Image Loader disk cache directory
 * once, on the first getInstance call. It then gives out that directory's absolute path, or
 * empties it through FileUtil.deleteDir.
 */
package com.belsavel.image;

import com.belsavel.utils.FileUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 图片缓存管理器
 */
public class ImageCacheManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ImageCacheManager mImageCacheManager;
    private File cacheDir;//图片缓存地址

    private ImageCacheManager() {
        // ImageLoader must already be configured with a disk cache before the first getInstance
        // call, because the directory is read only here.
        cacheDir = ImageLoader.getInstance().getDiskCache().getDirectory();
    }

    public static synchronized ImageCacheManager getInstance() {
        if (mImageCacheManager == null) {
            mImageCacheManager = new ImageCacheManager();
        }
        return mImageCacheManager;
    }

    /**
     * 获得缓存目录
     *
     * @return 用户图片缓存目录
     */
    public String getFilePath() {
        return cacheDir.getAbsolutePath();
    }

    /**
     * 清空所有图片文件缓存
     */
    public void clear() {
        // 清空缓存目录中的所有文件
        FileUtil.deleteDir(cacheDir);
    }
}
