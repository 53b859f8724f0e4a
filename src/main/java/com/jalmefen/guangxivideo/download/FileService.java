/*
 * Android service that runs at most one download task at a time. download() starts a worker thread
 * that reads every task through DBTools, picks the requested video or else the first task in state
 * 0, and hands it to a FileDownloader. Progress from FileDownloader becomes a DOWNLOAD_UPDATE
 * broadcast. When update() receives a bean in state 1 it drops the current downloader and starts
 * the next pending task. Clients bind through XXBinder to get this instance and call pause() or
 * resume().
 */
package com.jalmefen.guangxivideo.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class FileService extends Service {
    /**
     * Static, so worker threads and later calls all see it; while it is non-null, download()
     * starts nothing new.
     */
    public static FileDownloader downloader;
    /**
     * Overwritten on every download() call, including with null when no task was chosen.
     */
    public static String currentDownloadId;
    private static final String TAG = FileService.class.getSimpleName();
    private DBTools dbTools;
    private List<DownloadBean> mListDownloads;
    private OnUpdateProgressListener mProgressListener;
    private String mCurrentVideoId;
    private IBinder mBinder = new XXBinder();
    /**
     * Set false when a downloader is created and by resume(), true by pause().
     */
    private boolean isPause;

    public class XXBinder extends Binder {
        public FileService getService() {
            return FileService.this;
        }
    }

    @Override
    public void onCreate() {
        dbTools = new DBTools(this);
        mListDownloads = new ArrayList<DownloadBean>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start command passes no id, so the worker picks the first pending task.
        download(false, null);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        dbTools = new DBTools(this);
        return mBinder;
    }


    public interface OnUpdateProgressListener {
        public void onUpdateProgress(String videoId, int progress);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (dbTools != null) {
            dbTools.closeDBAdapter();
        }

        if (downloader != null) {
            // The static reference is cleared so a later download() call can create a fresh
            // downloader.
            downloader.update();
            downloader = null;
        }
    }

    public void download(boolean isNewDown, final String videoId) {
        // Assigned on the caller's thread before the worker starts.
        currentDownloadId = videoId;
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Checked again under the lock below, because two workers can both see null here;
                // the second one then returns.
                if (downloader == null) {
                    mListDownloads = getAllDownloadBean();
                    if (mListDownloads != null && mListDownloads.size() > 0) {
                        // If nothing matches, this empty bean keeps a null videoId and state 0, so
                        // neither branch below starts a download.
                        DownloadBean downInfo = new DownloadBean();
                        //新添加任务 不受断点下载影响 直接选取选中的任务下载
                        if (videoId != null && !"".equals(videoId)) {
                            for (int i = 0; i < mListDownloads.size(); i++) {
                                if (videoId.equals(mListDownloads.get(i).videoId)) {
                                    downInfo = mListDownloads.get(i);
                                    mCurrentVideoId = downInfo.videoId;
                                    break;
                                }
                            }
                            //第一个视频点击下载 根据断点任务逻辑选取最新的任务进行下载
                        } else {
                            // Without an id, the first task in list order with state 0 wins:
                            // states [1, 0, 0] pick index 1.
                            for (int i = 0; i < mListDownloads.size(); i++) {
                                if (mListDownloads.get(i).downloadState == 0) {
                                    downInfo = mListDownloads.get(i);
                                    mCurrentVideoId = downInfo.videoId;
                                    break;
                                }
                            }
                        }
                        //根据最新的任务 判断文件是否已经存在
                        if (downInfo.downloadState == 1) {
                            // Toasts must be shown from the main thread, and this code runs on the
                            // worker.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(FileService.this, R.string.down_success, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (downInfo.videoId != null) {//要下载的任务不在待下载列表中时不下载
                            synchronized (FileService.class) {
                                if (downloader != null) {
                                    return;//另一个线程已开始下载
                                }
                                isPause = false;
                                downloader = new FileDownloader(FileService.this, downInfo, 3);
                            }
                            try {
                                // Runs on this worker thread; any exception is only logged.
                                downloader.download(new DownloadProgressListener() {
                                    @Override
                                    public void onDownloadSize(String videoId, int downLoadSize, int totalSize) {
                                        // Each progress report is sent as extras video_id,
                                        // down_size and down_length.
                                        Intent intent = new Intent(Constant.DOWNLOAD_UPDATE);
                                        intent.putExtra("video_id", videoId);
                                        intent.putExtra("down_size", downLoadSize);
                                        intent.putExtra("down_length", totalSize);
                                        sendBroadcast(intent);
                                    }
                                });
                            } catch (Exception e) {
                                Log.e(TAG, "down error:", e);
                            }

                        }
                    } else {
                        // Also reached when the task list is null.
                        Log.d(TAG, "mListDownloads null ");
                    }
                }
            }
        }).start();
    }

    /**
     * 设置下载进度监听
     */
    public void setOnUpdateProgressListener(OnUpdateProgressListener listener) {
        mProgressListener = listener;
    }

    public String getCurrentVideoId() {
        return mCurrentVideoId;
    }

    public boolean isPause() {
        return isPause;
    }

    public void pause() {
        // Does nothing while no downloader exists; resume() behaves the same.
        if (downloader != null) {
            isPause = true;
            downloader.pause();
        }
    }

    public void resume() {
        if (downloader != null) {
            isPause = false;
            downloader.resume();
        }
    }

    /**
     * 重置下载器 恢复下载
     */
    public void resumeNextDown() {
        // Clearing both fields lets the next download() pass its null check; DBTools is then
        // rebuilt lazily by the helpers below.
        if (downloader != null) {
            downloader.resumeNextDown();
            dbTools = null;
            downloader = null;
        }
    }

    public List<DownloadBean> getAllDownloadBean() {
        // dbTools may have been nulled by resumeNextDown(), so each helper recreates it on demand.
        if (dbTools == null) {
            dbTools = new DBTools(this);
        }
        return dbTools.getDownloadBeans();
    }

    public void save(DownloadBean downInfo) {
        if (dbTools == null) {
            dbTools = new DBTools(this);
        }
        dbTools.saveDownloadInfo(downInfo);
    }

    public void update(DownloadBean downInfo) {
        // On a finished task: release the downloader, start the next pending one, then broadcast a
        // DOWNLOAD_UPDATE with only down_state in it.
        if (downInfo.downloadState == 1) {
            resumeNextDown();//有一个任务下载成功，启动下一个任务
            download(false, null);
            Intent intent = new Intent(Constant.DOWNLOAD_UPDATE);
            intent.putExtra("down_state", downInfo.downloadState);
            sendBroadcast(intent);
        }
        if (dbTools == null) {
            dbTools = new DBTools(this);
        }
        // Runs for every state, after the finish handling above.
        dbTools.updateDownloadInfo(downInfo);
    }

    public void delete(String downloadVideoId) {
        if (dbTools == null) {
            dbTools = new DBTools(this);
        }
        dbTools.deleteDownloadChoosed(downloadVideoId);
    }
}
