/*
 * Downloads an update package from the URL in the start intent, shows progress in a notification
 * with a custom RemoteViews layout, and launches the system installer when the file arrives.
 * onStartCommand creates the manager, views and builder that every later step reuses, then starts
 * a NoHttp download. Its listener turns each callback into a Handler message. On the main looper,
 * the handler updates the percentage, or on finish or error cancels the notification, installs or
 * shows a toast, and stops the service.
 */
package com.belmera.kumababy.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.belmera.kumababy.R;
import com.belmera.kumababy.SplashActivity;
import com.belmera.kumababy.httputils.CallServer;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadRequest;

import java.io.File;

public class UpdateService extends Service {

    private Notification.Builder builder;
    /**
     * A fixed id, so each notify replaces the same notification and cancel removes it.
     */
    private int notificationId = 1234;
    private NotificationManager nm;
    private RemoteViews views;
    private MyHandler myHandler;

    public UpdateService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        views = new RemoteViews(getPackageName(), R.layout.ly_update);
        // Tapping the notification opens SplashActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, SplashActivity.class), 0);
        builder = new Notification.Builder(this)
                .setAutoCancel(true)
                .setContentTitle(getString(R.string.app_name) + "更新")
                .setContentText("describe")
                .setContentIntent(contentIntent)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setContent(views);
        // Posts the notification at once, before any download callback arrives.
        nm.notify(notificationId, builder.getNotification());
        // onStartCommand runs on the main thread, so this handler delivers every listener callback
        // there, where the notification and toasts are touched.
        myHandler = new MyHandler(Looper.myLooper(), this);
        downFile(intent.getStringExtra("url"));
        // If the process is killed before stopSelf, the system restarts the service with this same
        // intent, so the download is requested again from the same url.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void downFile(String url) {
        File rootFile = new File(Environment.getExternalStorageDirectory().getPath(), "/kumababy");
        // mkdir creates only the last level, the kumababy folder in the external storage root.
        if (!rootFile.exists() && !rootFile.isDirectory()) {
            rootFile.mkdir();
        }
        addNetWorkDownLoadRequest(1, rootFile.getPath(), url);
    }

    public void addNetWorkDownLoadRequest(int what, String fileFolder, String url) {
        DownloadRequest request = NoHttp.createDownloadRequest(url, fileFolder, true);
        // The what value is echoed back to each listener callback, but this listener does not use
        // it.
        CallServer.getDownloadInstance().add(what, request, new DownloadListener() {
            @Override
            public void onDownloadError(int what, Exception exception) {
                // Code 4: the handler cancels the notification, shows this text and stops the
                // service.
                Message message = myHandler.obtainMessage(4, "下载更新文件失败");
                myHandler.sendMessage(message);
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                // The start is reported as 0% through the same path as progress updates.
                Message message = myHandler.obtainMessage(3, 0);
                myHandler.sendMessage(message);
            }

            @Override
            public void onProgress(int what, int progress, long fileCount) {
                // The progress percentage is boxed into msg.obj, and the handler unboxes it with
                // an (int) cast, so it must stay an Integer.
                Message message = myHandler.obtainMessage(3, progress);
                myHandler.sendMessage(message);
            }

            @Override
            public void onFinish(int what, String filePath) {
                // Code 2 carries the saved file path to the installer step.
                Message message = myHandler.obtainMessage(2, filePath);
                myHandler.sendMessage(message);
            }

            @Override
            public void onCancel(int what) {

            }
        });
    }

    private void Instanll(String file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0+ needs a content:// Uri from the FileProvider
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority must match the provider declared in the manifest, and the file must
            // lie in a path that provider exposes, or getUriForFile throws
            // IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(context, "com.belmera.kumababy.fileProvider", new File(file));
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Older versions accept a plain file Uri; NEW_TASK is needed because the context is
            // the service, not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(file)), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    // what: 0 toast, 2 download finished, 3 progress, 4 download failed
    class MyHandler extends Handler {
        /**
         * The service itself, used for toasts and for launching the installer.
         */
        private Context context;

        public MyHandler(Looper looper, Context ctx) {
            super(looper);
            context = ctx;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) return;
            switch (msg.what) {
                case 0:
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // On finish, the progress notification is removed, the installer starts for
                    // the saved file, and only then does the service stop.
                    nm.cancel(notificationId);
                    Instanll((String) msg.obj, context);
                    UpdateService.this.stopSelf();
                    break;
                case 3:
                    // For example, progress 42 sets the label to 已下载42% and the bar to 42 of a
                    // maximum of 100, not indeterminate.
                    views.setTextViewText(R.id.tvProcess, "已下载" + msg.obj + "%");
                    views.setProgressBar(R.id.pbDownload, 100, (int) msg.obj, false);
                    // Re-posting under the same id updates the existing notification in place
                    // instead of adding another.
                    builder.setContent(views);
                    nm.notify(notificationId, builder.getNotification());
                    break;
                case 4:
                    // On failure, the notification is removed and the error text is shown before
                    // the service stops.
                    nm.cancel(notificationId);
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    UpdateService.this.stopSelf();
                    break;
            }
        }
    }
}
