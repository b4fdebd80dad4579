/*
 * Downloads an APK on a background thread into the public Downloads folder, then opens the system
 * installer for it. The worker sends progress, success, failure and cancel codes to a Handler
 * created in the constructor. That Handler updates the progress TextView, calls the
 * DownloadListener or starts installation. Set the text view and listener before downloadApk,
 * because the failure path and the handler use them without null checks. downloadStop only raises
 * a volatile flag that the copy loop checks after each buffer.
 */
package mobi.lorvitro.library.http;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <p>功能描述：apk升级</p>
 */
public class UpdateManager {
    // 下载中
    private static final int DOWNLOAD_ING = 1;
    // 下载成功
    private static final int DOWNLOAD_SUCCESS = 2;
    // 下载失败
    private static final int DOWNLOAD_FAIL = 3;

    /**
     * This code is sent both for a cancel inside the copy loop and for an exception raised after
     * cancellation was requested.
     */
    private static final int DOWNLOAD_CANCEL = 4;
    /* 更新地址 */
    private String mUpdateUrl;
    /* 更新进度 */
    private int progress;
    /* 是否取消更新 */
    private volatile boolean cancelUpdate = false;
    /* 是否正在更新 */
    public static boolean isUpdating = false;
    private Activity mContext;
    /* 下载保存路径 */
    private String mSavePath;
    /* 下载文件名 */
    private String mSaveName;

    private Handler mHandler;
    private DownloadListener downListener;
    private TextView tvProgress;

    public UpdateManager(Activity context, String url) {
        this.mContext = context;
        this.mUpdateUrl = url;

        try {
            this.mSaveName = url.substring(url.lastIndexOf("/") + 1);
        } catch (Exception e) {
        }

        // A Handler made without a Looper binds to the constructing thread's looper, so the
        // constructor must run on a thread that has one.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case DOWNLOAD_ING:
                        tvProgress.setText(progress + "%");
                        break;
                    case DOWNLOAD_SUCCESS:
                        installApk();
                        break;
                    case DOWNLOAD_FAIL:
                        // 下载失败
                        Toast.makeText(mContext, "文件下载失败！", Toast.LENGTH_SHORT).show();
                        downListener.onDownloadError();
                        break;
                    case DOWNLOAD_CANCEL:
                        // 取消下载
                        downListener.onDownloadCancel();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void setProgressTextView(TextView textV) {
        this.tvProgress = textV;
    }

    public void setDownLoadListener(DownloadListener listener) {
        this.downListener = listener;
    }

    public interface DownloadListener {
        // 下载成功
        void onDownloadSuccess();

        // 下载失败
        void onDownloadError();

        // 取消下载
        void onDownloadCancel();
    }

    public void downloadApk() {
        // Both the URL and the derived file name must be non-empty; a URL ending in a slash yields
        // an empty name and fails here.
        if (mUpdateUrl != null && !mUpdateUrl.equals("") && mSaveName != null && !mSaveName.equals("")) {
            new DownloadApkThread().start();
        } else {
            downListener.onDownloadError();
        }
    }

    public void downloadStop() {
        cancelUpdate = true;
    }

    /**
     * 下载apk的线程
     */
    private class DownloadApkThread extends Thread {
        public void run() {
            try {
                /*
                 * 判断SD卡是否存在，并且是否具有读写权限
				 */
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // 获得存储卡的路径
                    mSavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    // If the Downloads path is empty, the code falls back to a fixed folder under
                    // the storage root.
                    if (mSavePath == null || mSavePath.equals("")) {
                        mSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Cactus/download";
                    }

                    File file = new File(mSavePath);

                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    file = new File(mSavePath + "/" + mSaveName);
                    if (file.exists())
                        file.delete();

                    File apkFile = new File(mSavePath, mSaveName);
                    URL url = new URL(mUpdateUrl);

					/* 每次取得一个HttpURL连接 */
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // The X-Online-Host header carries only the host part of the URL, as extracted
                    // by getHostDomain.
                    conn.setRequestProperty("X-Online-Host", getHostDomain(mUpdateUrl));
                    conn.connect();
					/* 获得文件的总长度 */
                    int length = conn.getContentLength();

					/* InputStream实例用于获取网络中的资源 */
                    InputStream inStream = conn.getInputStream();
					/* 一个FileOutputStream的实例用于输出内容到文件 */
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    byte[] b = new byte[1024];
                    while (true) {
                        int numRead = inStream.read(b);
                        // read returns -1 at end of stream, and clamping keeps that from reducing
                        // the count on the final pass.
                        count += Math.max(numRead, 0);
						/* 计算进度条的位置 */
                        int pro = length > 0 ? (int) (((float) count / length) * 100) : 0;
                        if (progress != pro) {
							/* 每当进度有改变的时候，就发送消息给Handler主线程 */
                            progress = pro;
                            mHandler.sendEmptyMessage(DOWNLOAD_ING);
                        }

						/* 下载完了，发消息给Handler主线程 */
                        if (numRead <= 0) {
                            // Success is signalled once the stream is exhausted, and the handler
                            // then installs from the saved path.
                            mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                            break;
                        }

                        fos.write(b, 0, numRead);

                        // 取消下载
                        if (cancelUpdate) {
                            // Cancellation is checked only after a buffer is written, so up to
                            // 1024 more bytes can land after downloadStop.
                            break;
                        }
                    }
                    // cancelUpdate
                    if (cancelUpdate) {
                        File file1 = new File(mSavePath, mSaveName);
                        if (file1.exists()) {
                            file1.delete();
                        }

                        mHandler.sendEmptyMessage(DOWNLOAD_CANCEL);
                    }

                    fos.close();
                    inStream.close();
                    conn.disconnect();
                } else {
                    mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
                }
            } catch (Exception ex) {
                // Any exception counts as a cancel if downloadStop was called, and as a failure
                // otherwise.
                if (cancelUpdate) {
                    mHandler.sendEmptyMessage(DOWNLOAD_CANCEL);
                } else {
                    mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
                }

            }
        }
    }

    private String getHostDomain(String url) {

        int start = url.indexOf("://") + 3;
        if (url.indexOf('/', start) == -1) {
            return url.substring(start);
        }

        return url.substring(start, url.indexOf('/', start));
    }

    private void installApk() {
        // The listener hears success before the file check, so it is told even when the file is
        // missing and no installer starts.
        downListener.onDownloadSuccess();
        File apkfile = new File(mSavePath, mSaveName);
        if (apkfile.exists()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
            mContext.startActivity(i);
        }
    }

}
