/*
 * Downloads an APK from the URL passed in the start intent, shows its progress in an ongoing
 * notification with a custom layout, and opens the package installer when the download ends.
 * onStart reads the "url" extra, builds the notification, then starts a FinalHttp download into
 * the app cache directory. The download callbacks post messages to handler2: what=1 carries a
 * percentage and what=2 means done, so notification updates and the install run on the Handler's
 * thread. On failure the notification is cancelled and the service stops at once. The notification
 * and its RemoteViews are shared by initNotification and handler2, so initNotification must run
 * before any progress message arrives.
 */
package norvilio.longcai.com.yiliubabalongcaisuyun;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

public class RegardingService extends Service {

    /**
     * One fixed id, so each notify replaces the same status-bar entry and cancel removes it.
     */
    private static final int NOTIFY_ID = 0;
    HttpHandler<File> handler;
    private int count = 0;
    private String apkUrl;
    private NotificationManager notificationManager;
    Notification notification;
    private Intent Intent;
    private String apkName = "";
    private static final String savePath = "/sdcard/afinal/";
    /**
     * Full path of the downloaded APK, set in downLoad and read by installApk to find the file.
     */
    private String saveFileName;

    private NotificationCompat.Builder mBuilder;
    private RemoteViews view_custom;

    //实例化FinalHttp对象
    FinalHttp fh = new FinalHttp();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.e("jinDu", "onStart");
        if (intent == null) {
            // 进程被杀后系统重启服务时intent为空，没有可下载的地址
            stopSelf();
            return;
        }
        // downLoad splits this string, so the intent must carry a non-null "url" extra.
        apkUrl = intent.getStringExtra("url");
        Intent intent2 = new Intent("action_gengxin");
        intent2.putExtra("jindu", count);

        // The notification must exist before the download starts, because progress messages write
        // into notification.contentView.
        initNotification();
        downLoad();
    }

    /**
     * 初始化notification
     */
    @SuppressLint("NewApi")
    private void initNotification() {
        int icon = R.mipmap.icon_suyun;//小图片
        CharSequence tickerText = "开始下载";
        long when = System.currentTimeMillis();
        notification = new Notification(icon, tickerText, when);//在状态栏的消息
        notification.defaults = Notification.DEFAULT_SOUND;

        notification.priority = Notification.PRIORITY_HIGH;
        // Plain assignment replaces any earlier flags, then ONGOING is OR-ed in: the alert plays
        // only on the first post, and the user cannot swipe the entry away during the download.
        notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;

        // 将加载下载进度条的布局添加到notification中去
        RemoteViews rv = new RemoteViews(getPackageName(),
                R.layout.items_view_custom);
        // This layout holds the tv_baifenbi text and the pb_jindu bar that handler2 updates.
        notification.contentView = rv;
        // 3.显示（显示notification）
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFY_ID, notification);// 这个NOTIFY_ID如果重复的话就会把之前的消息替换掉(相同ID类型的通知)
    }

    private void downLoad() {
        Log.e("123", "11111111111111111");
        int i = apkUrl.split("/").length - 1;

        // The save path and the download target on the next call are built from the same cache dir
        // and name, so installApk finds the file the download writes.
        saveFileName = AppUtils.getMyCacheDir("") + apkUrl.split("/")[i];
        Log.e("saveFileName:", saveFileName);
        apkName = apkUrl.split("/")[i];

        handler = fh.download(apkUrl, new AjaxParams(), AppUtils.getMyCacheDir("") + apkName, true, new AjaxCallBack() {
            @Override
            public void onLoading(long count, long current) {

                Log.e("123", "onLoading");
                // Here count is the callback's total size, not the field. With count=2,000,000 and
                // current=500,000, the result is 50,000,000/2,000,000 = 50; multiplying before
                // dividing keeps integer precision.
                int jindu = (int) (current * 100 / count);

                Message message = new Message();
                message.obj = jindu;
                message.what = 1;
                handler2.sendMessage(message);

            }

            @Override
            public void onSuccess(Object t) {

                if (t instanceof File) {
                    File file = (File) t;
                    Log.e("123", "onSuccess");
                    Message message = new Message();
                    // Sent only when the result is a File; the file itself is not passed on,
                    // because installApk rebuilds the path from saveFileName.
                    handler2.sendEmptyMessage(2);

                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // 下载失败：取消通知并提示
                notificationManager.cancel(NOTIFY_ID);
                Toast.makeText(RegardingService.this, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                stopSelf();
            }
        });

    }

    /**
     * Bound to the looper of the thread that creates the service, so notification changes and the
     * install launch run there.
     */
    private Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 更新进度
                    Integer jinDu = (Integer) msg.obj;

                    Log.e("changeNotification", jinDu + "");
                    RemoteViews contentview = notification.contentView;
                    contentview.setTextViewText(R.id.tv_baifenbi, (jinDu) + "%");
                    // A max of 100 matches the percent scale computed in onLoading.
                    contentview.setProgressBar(R.id.pb_jindu, 100, jinDu, false);
                    // Clearing defaults means the repeated notify calls carry no sound.
                    notification.defaults = 0;

                    notificationManager.notify(NOTIFY_ID, notification);
                    break;

                case 2:
                    // 下载完成后点击安装

                    notificationManager.cancel(NOTIFY_ID);

                    // The install is launched before stopSelf; installApk uses the application
                    // context with NEW_TASK, since a service has no task of its own.
                    installApk();
                    stopSelf();
                    break;
            }
        }

        ;
    };


    private void installApk() {

        //安装对话框
        String name = saveFileName;
        File apkfile = new File(name);
        // If the file is missing, nothing is launched, but the caller still stops the service.
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        getApplicationContext().startActivity(i);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("service", "onDestroy");

    }
}
