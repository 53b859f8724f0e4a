/*
 * Acts as the process-wide application object and hub for the app's shared services. onCreate
 * publishes the static instance and context, configures image loading, the cache directory, the
 * crash handler, ShareSDK and logging, then starts NetworkCheckService. Once an activity calls
 * bindNetworkService, the service reports network changes back to this object. This object shows a
 * toast when the network is lost and forwards every change to the single listener set through
 * setNotifyMainActivityInfoInterface. It also keeps a list of live activities so that exit can
 * finish them together.
 */
package com.jalmefen.guangxivideo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;

import com.jalmefen.guangxivideo.comm.ALExceptionHandler;
import com.jalmefen.guangxivideo.service.IVideoManager;
import com.jalmefen.guangxivideo.service.NetworkCheckService;
import com.jalmefen.guangxivideo.service.NotifyMainActivityInfoInterface;
import com.jalmefen.guangxivideo.utils.Logger;
import com.jalmefen.guangxivideo.utils.PreferenceUtils;
import com.jalmefen.guangxivideo.utils.TimeUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.sd.core.common.APPOnCrashListener;
import com.sd.core.common.AppCrashHandler;
import com.sd.core.common.CacheManager;
import com.sd.core.utils.NLog;
import com.sd.core.utils.NToast;
import com.sd.one.utils.CommonUtils;
import com.dorrafen.micropay.activity.SDKApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Static fields stay null until onCreate runs, so callers must not read them during class loading.
 */
public class BaseApplication extends SDKApplication implements APPOnCrashListener, NotifyMainActivityInfoInterface {
    public static BaseApplication mApplication;
    private static Context mContext;
    public static DisplayMetrics metrics = new DisplayMetrics();
    private ALExceptionHandler mCrashHandler;
    private IVideoManager videoManager;
    private static String cacheDir;
    private final String TAG = BaseApplication.class.getSimpleName();
    private List<Activity> records = new ArrayList<Activity>();
    private boolean isBindNetWorkService;

	/* start 客户端连接动作分发器 -- */

    private class ECServiceConnection implements ServiceConnection {
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.d(TAG, "onServiceConnected");
            videoManager = (IVideoManager) service;
        }

        public void onServiceDisconnected(ComponentName name) {

        }
    }
	/* end 客户端连接动作分发器 -- */

    public static SDKApplication getInstance(){
        // Returns the same object as getBaseApplication, typed as the SDK base class.
        return BaseApplication.getBaseApplication();
    }

    public static synchronized BaseApplication getBaseApplication() {
        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that the crash handler and later callers of
        // getBaseApplication see a non-null instance.
        mApplication = this;
        // Must be set before init(), which reads mContext for its preference writes.
        mContext = getApplicationContext();
        initImageLoader(getApplicationContext());
        initCacheDirPath();
        mCrashHandler = ALExceptionHandler.getInstance();
        mCrashHandler.setBaseApplication(mApplication);
        mCrashHandler.init(this);
        // Replaces the thread default handler, so uncaught exceptions in any thread go to
        // ALExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(mCrashHandler);
        init();
        ShareSDK.initSDK(mContext);
        // Only starts the service; network callbacks reach this object only after
        // bindNetworkService connects to it.
        startService(new Intent(this, NetworkCheckService.class));
    }

    private NetworkCheckService networkCheckService;
    /**
     * Links the bound service back to this application: on connect it takes the service from the
     * local binder and registers this object as its listener; on disconnect it clears that
     * registration.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        // 在绑定本地服务的时候实例化一下
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            networkCheckService = ((NetworkCheckService.MyBinder) service).getService();
            networkCheckService.setNotifyMainActivityInfoInterface(BaseApplication.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            networkCheckService.setNotifyMainActivityInfoInterface(null);
        }
    };

    /**
     * Only one listener is held; setting a new one replaces the old, and null turns forwarding
     * off.
     */
    private NotifyMainActivityInfoInterface notifyMainActivityInfoInterface;
    /**
     * 供MainActivity用的
     * 其他网络状态发生改变 设置的监听 仅MainActivity中
     * @param notifyMainActivityInfoInterface
     */
    public void setNotifyMainActivityInfoInterface(NotifyMainActivityInfoInterface notifyMainActivityInfoInterface){
        this.notifyMainActivityInfoInterface = notifyMainActivityInfoInterface;
    }

    public void bindNetworkService(){
        bindService(new Intent(this, NetworkCheckService.class), serviceConnection, Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);
        // The flag is set whatever bindService returns, so unbindNetworkService relies on it
        // alone.
        isBindNetWorkService = true;
    }

    public void unbindNetworkService(){
        // Guards against unbinding twice, which makes unbindService throw
        // IllegalArgumentException.
        if(isBindNetWorkService) {
            unbindService(serviceConnection);
            isBindNetWorkService = false;
        }
    }

    @Override
    public void netWorkChanged3GConnected() {
        if(notifyMainActivityInfoInterface!=null) {
            notifyMainActivityInfoInterface.netWorkChanged3GConnected();
        }
    }

    @Override
    public void networkConnected() {
        if(notifyMainActivityInfoInterface!=null){
            notifyMainActivityInfoInterface.networkConnected();
        }
    }

    @Override
    public void netWorkNo() {
        if(notifyMainActivityInfoInterface!=null){
            notifyMainActivityInfoInterface.netWorkNo();
        }
        //前台 后台
        if(isRunningForeground()){
            Log.d(TAG, "程序前台运行  - 无网络连接");
            NToast.shortToast(mContext, R.string.check_connection);
        }else{
            Log.d(TAG, "程序后台运行  - 无网络连接");
        }
    }

    /**
     * 程序是否在前台运行
     * @return
     */
    public boolean isRunningForeground() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Asks only for the most recent task; its top activity decides the answer, and an empty
        // list counts as background.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks.isEmpty()) {
            return false;
        }
        ComponentName cn = tasks.get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        // The app counts as foreground only when the top activity's package equals this app's
        // package name.
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(getPackageName())) {
            return true;
        }
        return false;
    }

    private void init() {
        // A missing or empty debug property leaves NLog's setting unchanged; any value other than
        // true, in any letter case, turns debug off.
        String flag = CommonUtils.getProperty(getApplicationContext(), "debug");
        if (!TextUtils.isEmpty(flag)) {
            Boolean isDebug = Boolean.parseBoolean(flag);
            NLog.setDebug(isDebug);
            NLog.e(TAG, "isDebug: " + isDebug);
        }

        CacheManager.setSysCachePath(this.getCacheDir().getPath());
        // The crash listener is registered only in non-debug builds, so onCrashDialog and
        // onCrashPost are reached only then.
        if (!NLog.isDebug()) {
            // 注册crash handler
            AppCrashHandler crashHandler = AppCrashHandler.getInstance(getApplicationContext());
            crashHandler.setOnCrashListener(this);
        }

        // Runs after initImageLoader, with low thread priority, LIFO task order and MD5-named disc
        // cache files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
        L.disableLogging();

        // 获取日期
        String time = TimeUtils.getDateFromLong("yyyy-MM-dd", System.currentTimeMillis());
        // 当天首次启动时标记为首次加载
        if (time.equals(PreferenceUtils.getPrefString(mContext, "first_load_date", "0"))) {
            PreferenceUtils.setPrefBoolean(mContext, "first_load", false);
        } else {
            PreferenceUtils.setPrefBoolean(mContext, "first_load", true);
            PreferenceUtils.setPrefString(mContext, "first_load_date", time);
        }

    }

    @Override
    public void onCrashDialog(Context context) {

    }

    @Override
    public void onCrashPost(Properties crashReport) {

    }

    /**
     * 获取缓存目录路径
     *
     * @return
     */
    public static String getCacheDirPath() {
        return cacheDir;
    }

    private void initCacheDirPath() {
        File f;
        // When external storage is mounted, uses a hidden .gxVideo folder at its root. mkdir
        // creates only that single level. Otherwise it falls back to the internal cache directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String file = Environment.getExternalStorageDirectory().toString();
            f = new File(file + "/.gxVideo/");
            if (!f.exists()) {
                f.mkdir();
            }
        } else {
            f = this.getApplicationContext().getCacheDir();
        }
        cacheDir = f.getAbsolutePath();
    }

    /**
     * 获取ECManager对象
     *
     * @return
     */
    public IVideoManager getEcManager() {
        // Null until a connection made with ECServiceConnection has delivered the binder.
        return videoManager;
    }

    public void addActivity(Activity activity){
        records.add(activity);
        Logger.d(TAG, "Current Acitvity Size :"+getCurrentActivitySize());
    }

    public void removeActivity(Activity activity){
        records.remove(activity);
        Logger.d(TAG, "Current Acitvity Size :"+getCurrentActivitySize());
    }

    /**
     * Finishes each recorded activity but does not empty the list here.
     */
    public void exit(){
        for(Activity activity : records){
            activity.finish();
        }
    }

    public int getCurrentActivitySize(){
        return records.size();
    }

    /***
     * @Description:加载网络图片默认选项
     * @param context
     */
    private void initImageLoader(Context context) {
        // The same default drawable is shown while loading, on failure and for an empty URI;
        // images are cached both in memory and on disc.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.icon_default_normal)
                .showImageForEmptyUri(R.drawable.icon_default_normal)
                .showStubImage(R.drawable.icon_default_normal)
                .cacheInMemory(true).cacheOnDisc(true).build();

        // Caps the disc cache at 30 MB (30 × 1024 × 1024 bytes) and uses five loader threads at
        // minimum priority.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options)
                .discCacheSize(30 * 1024 * 1024)
                .threadPriority(Thread.MIN_PRIORITY)
                .threadPoolSize(5).build();
        ImageLoader.getInstance().init(config);
    }

}
