/*
 * Builds the app's folder paths under external storage, creates those folders on demand and saves
 * data there: raw byte arrays through write2SD, and bitmaps through saveBitmapToSDcard, which also
 * records the JPEG in the system MediaStore. saveImageToPhoto is the top-level save. It picks file
 * storage or MediaStore.insertImage by whether an SD card exists, asks the media scanner to pick
 * up the result and reports through a Handler message. The path constants are computed once when
 * the class loads. Each getFolder method makes its folder if absent and returns the path with its
 * trailing slash, so a file name can be appended.
 */
package mobi.talrolor.cactus.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.nostra13.universalimageloader.utils.L;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import mobi.talrolor.cactus.app.Constants;
import mobi.lorvitro.library.utils.AppVersionUtil;
import mobi.lorvitro.library.utils.CommonUtil;
import mobi.lorvitro.library.utils.StringUtil;

/**
 * 有关文件路径和压缩图片的工具类
 *
 */
public class FileUtil {
    public static final String TAG = "FileUtil";
    public static FileUtil instance = null;
    /**
     * Ends in a separator, so createFileInSDCard and createSDDir join a relative path directly
     * after it.
     */
    private static final String SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    /**
     * Read once when the class loads; write2SD compares against this snapshot, so it does not see
     * storage being mounted or unmounted later.
     */
    private static final String SDStateString = Environment.getExternalStorageState();
    /**
     * 相册 - 临时缓存文件
     */
    public static final String SAVE_SD_PHOTO_TEMP = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/Cactus/image/_temp/";
    public static final String SAVE_SD_PHOTO_SAVE = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/Cactus/image/";
    public static final String SAVE_SD_VOICE_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/Cactus/voice/";
    public static final String SAVE_SD_PHOTO_CACHE = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/Cactus/imageCache/";
    public static final String SAVE_SD_DOWNLOAD_FILE = Environment
            .getExternalStorageDirectory().getAbsoluteFile()
            + "/Cactus/download/";
    public static final String SAVE_SD_LOG_FILE = Environment
            .getExternalStorageDirectory().getAbsoluteFile()
            + "/Cactus/log/";
    private static final int BITMAP_QUALITY = 95;

    public static FileUtil getInstance() {
        if (instance == null) {
            instance = new FileUtil();
        }
        return instance;
    }

    /**
     * 在SD卡上创建文件
     *
     * @throws IOException
     */
    public File createFileInSDCard(String path, String fileName) throws IOException {
        // The path's folders must already exist, or createNewFile throws IOException. If the file
        // already exists, createNewFile returns false, the result is ignored and the existing file
        // is returned.
        File file = new File(SDCardRoot + path + File.separator + fileName);
        file.createNewFile();
        return file;
    }

    /**
     * 在SD卡上创建目录
     */
    public File createSDDir(String dirName) {
        File dir = new File(SDCardRoot + dirName + File.separator);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Makes the parent folders and an empty file at the path that getDownloadFile gives for
     * netPath. On IOException the stack trace is printed and the File object is still returned,
     * because it is assigned before creation is tried.
     */
    public File createDownloadFile(String netPath) {
        File file = null;
        try {
            // SAVE_SD_DOWNLOAD_FILE is already absolute: the file is made where getDownloadFile looks
            file = new File(getDownloadFile(netPath));
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public String getDownloadFile(String netPath) {
        return SAVE_SD_DOWNLOAD_FILE + convertUrlToFileName(netPath);
    }

    private String convertUrlToFileName(String netPath) {
        return netPath.substring(netPath.lastIndexOf("/"), netPath.length());
    }

    /**
     * 通过路径创建文件夹
     */
    public String getVoicePath() {
        // Drops the trailing '/' only to name the folder for mkdirs; the returned string keeps it
        // so callers can append a file name.
        File file = new File(SAVE_SD_VOICE_PATH.substring(0, SAVE_SD_VOICE_PATH.length() - 1));
        if (!file.exists()) {
            file.mkdirs();
        }
        return SAVE_SD_VOICE_PATH;
    }

    /**
     * 通过路径创建文件夹
     */
    public String getFolderTemp() {
        File file = new File(SAVE_SD_PHOTO_TEMP.substring(0, SAVE_SD_PHOTO_TEMP.length() - 1));
        if (!file.exists()) {
            file.mkdirs();
        }
        return SAVE_SD_PHOTO_TEMP;
    }

    /**
     * 通过路径创建文件夹
     */
    public String getFolderSave() {
        // The constant is a non-empty literal joined to the storage path, so this check always
        // passes and the folder is made whenever it is missing.
        if (!StringUtil.isNullOrEmpty(SAVE_SD_PHOTO_SAVE)) {
            File file = new File(SAVE_SD_PHOTO_SAVE.substring(0,
                    SAVE_SD_PHOTO_SAVE.length() - 1));
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        return SAVE_SD_PHOTO_SAVE;
    }

    public String getFolderUniversalImageLoader() {
        if (!StringUtil.isNullOrEmpty(SAVE_SD_PHOTO_CACHE)) {
            File file = new File(SAVE_SD_PHOTO_CACHE.substring(0,
                    SAVE_SD_PHOTO_CACHE.length() - 1));
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        return SAVE_SD_PHOTO_CACHE;
    }

    public long getSDAvailableSize() {
        return 0;
    }

    /**
     * 将字节数组写入到SD卡中
     */
    public boolean write2SD(String path, String fileName, byte[] buffer) {
        // Returns true only after the whole buffer is written and flushed. A null buffer, storage
        // not mounted when the class loaded, a buffer not smaller than getSDAvailableSize, or an
        // IOException all give false.
        OutputStream output = null;
        boolean isSuccess = false;

        if (buffer != null) {
            try {
                if (SDStateString.equals(Environment.MEDIA_MOUNTED)) {
                    if (buffer.length < getSDAvailableSize()) {
                        // 建目录
                        createSDDir(path);
                        // createSDDir runs first because createFileInSDCard does not make folders.
                        File file = createFileInSDCard(path, fileName);
                        output = new BufferedOutputStream(new FileOutputStream(file));
                        output.write(buffer);
                        output.flush();
                        isSuccess = true;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // close runs in finally so the stream is released even if write or flush throws; a
                // failure to close is only printed and does not change the result.
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return isSuccess;
    }

    public String saveBitmapToSDcard(Context context, Bitmap bmp, String name) {
        // A null bitmap or an empty name returns null without touching storage.
        if (bmp == null || TextUtils.isEmpty(name)) {
            return null;
        }

        String imageName = convertUrlToFileName(name);
        // 首先保存图片
        File file = new File(getFolderSave() + imageName);
        // An existing file of that name is returned as is: it is not overwritten and no second
        // MediaStore row is inserted.
        if (file.exists()) {
            L.e("save bitmap", "图片已经存在");
            return file.getAbsolutePath();
        }
        try {
            file.createNewFile();
            boolean saved;
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // compress reports a failed write (e.g. full storage) by its result, not by an exception
                saved = bmp.compress(Bitmap.CompressFormat.JPEG, BITMAP_QUALITY, fos);
                fos.flush();
            }
            // A failed compress leaves an empty or partial file, which is deleted so the exists
            // check above does not later return it as a saved image.
            if (!saved) {
                file.delete();
                return null;
            }

        } catch (FileNotFoundException e) {
            L.w(TAG, "FileNotFoundException");
            return null;
        } catch (IOException e) {
            L.w(TAG, "IOException");
            return null;
        }

        // 其次把文件插入到系统图库
        ContentValues values = new ContentValues(7);
        values.put(MediaStore.Images.Media.TITLE, imageName);
        values.put(MediaStore.Images.Media.TITLE, imageName);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        ContentResolver cr = context.getContentResolver();
        // The returned Uri is not checked, so the file path is returned even when the insert
        // yields null.
        cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        return file.getAbsolutePath();
    }

    /**
     * 判断文件是否存在
     */
    private boolean isBitmapExist(String name) {
        String imagePath = SAVE_SD_PHOTO_SAVE + name;
        File file = new File(imagePath);
        return file.exists();
    }

    /**
     * 保存图片到相册
     */
    public void saveImageToPhoto(String url, Bitmap bitmap, Context context,
                                 Handler handler, String title) {
        // SAVE_IMAGE_FAIL is sent only for a null bitmap. When saving returns null, neither
        // message is sent, so the caller's Handler hears nothing.
        String bitmapPath = null;
        if (null != bitmap) {
            boolean isSDCardExists = CommonUtil.isExistSdcard();
            if (isSDCardExists) {
                bitmapPath = saveBitmapToSDcard(context, bitmap, url);
            } else {
                // Without an SD card the bitmap goes straight into MediaStore; insertImage returns
                // a content URI string, or null on failure.
                bitmapPath = MediaStore.Images.Media.insertImage(
                        context.getContentResolver(), bitmap, title, "");
            }

            if (bitmapPath != null) {
                // Before KitKat the whole storage is rescanned through a media-mounted broadcast.
                // From KitKat on, MediaScannerConnection scans the storage root and its callback
                // only logs.
                if (!AppVersionUtil.isVersionUpKitkat()) {
                    L.e("save bitmap", "4.4以下");
                    Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://"
                                    + Environment.getExternalStorageDirectory()));
                    context.sendBroadcast(intent);
                } else {
                    L.e("save bitmap", "4.4以上");
                    MediaScannerConnection.scanFile(context,
                            new String[]{Environment.getExternalStorageDirectory()
                                    .getAbsolutePath()}, new String[]{"image/*"},
                            new MediaScannerConnection.OnScanCompletedListener() {

                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    L.e("save bitmap", "scan completed");
                                }
                            });
                }

                // Sent right after the scan is requested, not after the scan completes.
                handler.sendEmptyMessage(Constants.ErrorCode.SAVE_IMAGE_SUCCESS);
            }
        } else {
            handler.sendEmptyMessage(Constants.ErrorCode.SAVE_IMAGE_FAIL);

        }
    }

}
