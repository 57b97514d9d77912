/*
 * Downloads an APK from the URL passed in the start intent, shows its progress in a custom
 * notification and opens the package installer when it finishes. onStartCommand creates the
 * folder, posts the notification and starts a worker thread that runs downloadApk. That thread
 * reports to the main-thread handler with message 1 for progress, 0 for success and 2 for failure,
 * and the handler then updates or cancels notification id 0 and either installs or shows a toast.
 * The service always stops itself in downloadApk's finally block, and the static running flag
 * tells other code whether a download is under way.
 */
package com.syrenex.huilife.module.main.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.syrenex.huilife.R;
import com.syrenex.huilife.app.AppContext;
import com.syrenex.huilife.module.main.activity.MainActivity;
import com.syrenex.lib.utilscode.CloseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends Service {
    private String url;
    private String downloadingText= "正在下载";
    private Notification notification;
    private NotificationManager notificationManager;
    private String saveDir = AppContext.downloadDirPath;
    /**
     * Set in onCreate and cleared both after a successful transfer and in onDestroy.
     */
    public static boolean running=false;
    @Override
    public void onCreate() {
        super.onCreate();
        running=true;
        notificationManager= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Only started with startService, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.url = intent.getStringExtra("url");
        final File downloadDir = new File(saveDir);// 下载文件夹
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();// 如果文件夹不存在则需要创建出来
        }
        // The file name is appended directly to saveDir, so saveDir must end with a separator for
        // the APK to land inside the folder; installApk rebuilds the same path and must stay in
        // step.
        final File apkFile = new File(saveDir + "huilife.apk");// 下载APK文件
        showProgressNotification();
        // Network I/O stays off the main thread; on an exception the finally block has already
        // called stopSelf before message 2 is sent.
        new Thread() {
            @Override
            public void run() {
                try {
                    downloadApk(url, apkFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();

        // 没有下载地址无法重启，被系统杀掉后不再以空的intent重启
        return START_NOT_STICKY;
    }


    /**
     * With no looper argument the Handler binds to the thread that builds the service, the main
     * thread, so RemoteViews updates and toasts happen there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int progress = msg.arg1;
                    // Below 100 only the text and bar change; for example, 48 shows the
                    // downloading text followed by "(48%)" and a bar at 48 of 100.
                    if (progress < 100) {
                        RemoteViews contentView = notification.contentView;
                        contentView.setTextViewText(R.id.tv_download_progress, downloadingText
                                + "(" + progress + "%)");
                        contentView.setProgressBar(R.id.pb_progress, 100, progress, false);
                    } else {
                        // At 100 the custom view is dropped and the notification changes from
                        // ongoing to auto-cancel, so the user can clear it.
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        notification.contentView = null;
                        Intent intent = new Intent(getApplicationContext(),
                                MainActivity.class);
                        intent.putExtra("completed", "yes");
                        PendingIntent contentIntent = PendingIntent.getActivity(
                                getApplicationContext(), 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    notificationManager.notify(0, notification);
                    break;
                case 0:
                    // Success arrives after the last progress message, so the notification is
                    // removed before the installer opens.
                    notificationManager.cancel(0);
                    installApk();// 安装应用的操作
                    break;
                case 2:
                    notificationManager.cancel(0);
                    AppContext.showShortToast("下载失败");
                    break;
            }
        }

    };


    private long downloadApk(String urlStr, File file) throws Exception {
        URL url = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        long total = 0;
        int progress = 0;
        try {
            url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();

            // 10 seconds to connect and 20 seconds for each read; either timeout throws and ends
            // as message 2.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(20 * 1000);


            int max = conn.getContentLength();
            // Only 404 is rejected here; for other error statuses getInputStream itself throws.
            if (conn.getResponseCode() == 404) {
                throw new Exception("fail!");
            }
            is = conn.getInputStream();

            // Passing false overwrites any file left by an earlier attempt instead of appending to
            // it.
            fos = new FileOutputStream(file, false);
            byte[] buffer = new byte[2048];
            int count = 0;
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
                total += count;
                // 进度每增加4%才更新一次通知
                if (progress == 0 || (int) ((total * 100l) / max) - 4 > progress) {
                    progress += 4;
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = progress;
                    handler.sendMessage(msg);
                }
            }
            // Reached only when read returns end of stream; any exception skips it.
            handler.sendEmptyMessage(0);
            running=false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            CloseUtils.closeIO(is, fos);
            // Runs on failure as well, so onDestroy still clears running.
            stopSelf();//结束后关闭服务

        }

        return total;

    }

    private void installApk() {
        final File apkFile = new File(saveDir + "huilife.apk");// APK文件
        // If the file is missing, nothing is shown and the call returns quietly.
        if (apkFile.exists()) {// 如果文件存在
            Intent i = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本大于等于7.0
                // 生成文件的uri，并且临时授权给其他应用读取这个uri的数据
                i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                // From Android 7.0 the installer needs a content URI; getUriForFile throws unless
                // a FileProvider with this authority in the manifest covers the download folder.
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.danluo.huilife.provider", apkFile);
                i.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {//如果小于7.0
                Uri uri = Uri.fromFile(apkFile);
                i.setDataAndType(uri, "application/vnd.android.package-archive");
                // NEW_TASK is required because the activity is started from a Service context, not
                // from an Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(i);
        }
    }

    private void showProgressNotification() {

        long when = System.currentTimeMillis();
        notification = new Notification(R.mipmap.ic_launcher, "开始下载", when);
        // The ongoing flag stops the user from swiping the progress notification away while the
        // download runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.layout_notification_view);
        contentView.setTextViewText(R.id.tv_download_progress, downloadingText);
        notification.contentView = contentView;

        // Tapping the progress notification opens MainActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;

        notificationManager.notify(0, notification);
    }


    @Override
    public void onDestroy() {
        running=false;
        super.onDestroy();
    }
}
