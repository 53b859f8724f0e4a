/*
 * Downloads one video into a single file that is split into equal byte ranges. One DownThread per
 * range fetches it with an HTTP Range request and writes at the matching offset. download runs on
 * the caller's thread and polls every 500 ms: it restarts stopped threads, sums each thread's byte
 * count from bean.threads, reports progress and saves the bean to the database. bean is the lock
 * for bean.threads and for database writes, and the volatile paused and released flags let other
 * threads stop the workers.
 */
package com.jalmefen.guangxivideo.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalmefen.guangxivideo.db.DBTools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 多线程断点下载器：bean.threads 记录 线程id(1..n) → 该线程已下载字节数，bean.length 为文件大小
 */
public class FileDownloader {
    private static final String TAG = FileDownloader.class.getSimpleName();
    private Context context;
    private DownloadBean bean;
    private DBTools dbTools;
    private File saveFile;
    private DownThread[] threads;
    /**
     * Counts failed threads found while restarting them; the eleventh failure makes download
     * throw.
     */
    private int failures;
    private volatile boolean paused, released;

    public FileDownloader(Context context, DownloadBean bean, int threadNum) {
        this.context = context;
        this.bean = bean;
        this.dbTools = new DBTools(context);
        // Uses at least one thread, even for a thread count of 0 or below.
        this.threads = new DownThread[Math.max(1, threadNum)];
        File dir = context.getExternalFilesDir("downloads");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "downloads");
        }
        dir.mkdirs();
        // A stored savePath wins, so a resumed download writes to the same file; otherwise the
        // file is <videoId>.mp4 in the downloads folder.
        saveFile = !TextUtils.isEmpty(bean.savePath) ? new File(bean.savePath) : new File(dir, bean.videoId + ".mp4");
    }

    /**
     * 阻塞直到下载完成或被释放；完成后 downloadState=1 并通知 FileService 开始下一个
     */
    public int download(DownloadProgressListener listener) throws Exception {
        if (TextUtils.isEmpty(bean.downloadPlayUrl)) {
            throw new IOException("no download url for " + bean.videoId);
        }
        // The size is fetched once with a HEAD request. getContentLength gives -1 when the server
        // omits it, and that throws below.
        if (bean.length <= 0) {
            HttpURLConnection conn = open("HEAD");
            bean.length = conn.getContentLength();
            conn.disconnect();
            if (bean.length <= 0) {
                throw new IOException("unknown size: " + bean.downloadPlayUrl);
            }
        }
        // Progress restarts at zero when it is missing, was saved for a different thread count, or
        // the file is gone, because old offsets would not match the new ranges.
        if (bean.threads == null || bean.threads.size() != threads.length || !saveFile.exists()) {
            bean.threads = new HashMap<Integer, Integer>();
            for (int i = 1; i <= threads.length; i++) {
                bean.threads.put(i, 0);
            }
        }
        RandomAccessFile raf = new RandomAccessFile(saveFile, "rw");
        try {
            // Preallocates the full length so threads can seek to and write their ranges in any
            // order.
            raf.setLength(bean.length);
        } finally {
            raf.close();
        }
        bean.savePath = saveFile.getAbsolutePath();
        int done = 0;
        while (!released) {
            if (!paused) {
                startThreads();
            }
            // After the sleep, released is checked again so a stop during the wait writes nothing
            // more.
            Thread.sleep(500);
            if (released) {
                break;//已停止（删除或切换任务），不再写库
            }
            done = downloadedSize();
            bean.downloadLength = done;
            if (listener != null) {
                listener.onDownloadSize(bean.videoId, done, bean.length);
            }
            // Completion is when the per-thread counts add up to the size, for example 334+334+332
            // for a 1000-byte file with three threads.
            if (done >= bean.length) {
                bean.downloadState = 1;
                update();//先写库，FileService 选下一个任务时不会再选到本任务
                if (context instanceof FileService) {
                    ((FileService) context).update(bean);
                }
                break;
            }
            update();
        }
        return done;
    }

    // 启动未完成且未在运行的分段线程（暂停后继续、出错重试）
    private void startThreads() throws IOException {
        // Ceiling division: a length of 1000 with 3 threads gives a block of 334 and ranges 0-333,
        // 334-667 and 668-999.
        int block = (bean.length + threads.length - 1) / threads.length;
        for (int i = 0; i < threads.length; i++) {
            DownThread t = threads[i];
            // Running threads are left alone, so each range has at most one reader.
            if (t != null && t.isAlive()) {
                continue;
            }
            // Only dead threads marked failed count toward the limit; a thread that ended without
            // error is restarted without counting.
            if (t != null && t.failed && ++failures > 10) {
                throw new IOException("download failed: " + bean.downloadPlayUrl);
            }
            threads[i] = null;
            int start = i * block, end = Math.min(start + block, bean.length) - 1;
            // Starts a thread only if its range still has bytes left. With start 668, end 999 and
            // 332 bytes done, 1000 > 999, so nothing starts.
            if (start + getDone(i + 1) <= end) {
                threads[i] = new DownThread(i + 1, start, end);
                threads[i].start();
            }
        }
    }

    private HttpURLConnection open(String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(bean.downloadPlayUrl).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        return conn;
    }

    private int getDone(int id) {
        // Locks on bean because DownThreads write this map concurrently.
        synchronized (bean) {
            Integer n = bean.threads.get(id);
            return n == null ? 0 : n;
        }
    }

    private int downloadedSize() {
        synchronized (bean) {
            int sum = 0;
            for (Integer n : bean.threads.values()) {
                sum += n;
            }
            return sum;
        }
    }

    /** 保存下载进度到数据库 */
    public void update() {
        synchronized (bean) {
            dbTools.updateDownloadInfo(bean);
        }
    }

    public void pause() {
        // Threads leave their read loop and end, and download stops restarting them until resume
        // clears the flag.
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** 停止本下载器（切换到下一个任务），保存进度 */
    public void resumeNextDown() {
        release();
    }

    public void release() {
        // Threads see the flag on their next read and stop, and the current progress is saved
        // right away.
        released = true;
        update();
    }

    private class DownThread extends Thread {
        private int id, start, end;
        volatile boolean failed;

        DownThread(int id, int start, int end) {
            this.id = id;
            this.start = start;
            this.end = end;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            RandomAccessFile raf = null;
            try {
                int done = getDone(id);
                conn = open("GET");
                // Resumes from this thread's saved count: a start of 334 with 100 bytes done asks
                // for bytes=434-667.
                conn.setRequestProperty("Range", "bytes=" + (start + done) + "-" + end);
                // Any status other than 206 Partial Content fails the thread, since a full-body
                // response would put the wrong bytes at this offset.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }
                InputStream in = conn.getInputStream();
                raf = new RandomAccessFile(saveFile, "rw");
                raf.seek(start + done);
                byte[] buf = new byte[8192];
                int len;
                while (!paused && !released && start + done <= end && (len = in.read(buf)) != -1) {
                    // Trims the last buffer to what the range still needs, so a thread never
                    // writes into the next range.
                    len = Math.min(len, end - start - done + 1);
                    raf.write(buf, 0, len);
                    done += len;
                    synchronized (bean) {
                        // Stored after each write, so download's polling sum and a later resume
                        // see every byte written so far.
                        bean.threads.put(id, done);
                    }
                }
                in.close();
            } catch (Exception e) {
                // The thread just ends; startThreads finds it dead and failed on its next round
                // and retries from the saved count.
                failed = true;
                Log.e(TAG, "thread " + id + " error:", e);
            } finally {
                try {
                    if (raf != null) {
                        raf.close();
                    }
                } catch (IOException ignored) {
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
