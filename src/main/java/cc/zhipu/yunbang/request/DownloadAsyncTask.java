/*
 * Downloads one or more URLs into a directory, one after another on a single background thread,
 * and reports each stage to an OnLoadLisenter on the main thread. execute checks the arguments and
 * storage, calls onBeforeLoad on the calling thread, then queues one LoadTask per URL. Each
 * LoadTask streams its response to a file and posts onLoadStart, onLoading, then onLoadComplete or
 * onLoadError through the shared main-thread Handler. The executor runs tasks in submission order,
 * so the task with the last index finishes last and posts onLoadAfter for the batch.
 */
package cc.zhipu.yunbang.request;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DownloadAsyncTask {
    private String dstDir;
    //下载回调
    private OnLoadLisenter l;
    //线程池
    private Executor mExecutor;
    private Handler mHandler;

    /**
     * The single-thread executor runs downloads one at a time in URL order. The Handler takes the
     * main Looper explicitly, so the object may be built on any thread while callbacks still
     * arrive on the main thread.
     */
    public DownloadAsyncTask(String dstDir, OnLoadLisenter l) {
        this.dstDir = dstDir;
        this.l = l;
        mExecutor = Executors.newSingleThreadExecutor();
        mHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * Unlike the later callbacks, onBeforeLoad and the storage error run synchronously on the
     * thread that calls execute. A second call reuses the same executor, so its tasks wait behind
     * the first batch and their indices start again from 0.
     */
    public void execute(String... url) {
        if (url.length <= 0) {
            throw new RuntimeException("请输入文件网址");
        }
        if (l == null) {
            l = new SimpleLoadingLisenter();
        }

        // The storage error is reported with taskIndex -1 because no task exists yet, and neither
        // onBeforeLoad nor onLoadAfter is called.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            l.onLoadError("您的手机内存不足,无法下载", -1);
            return;
        }

        l.onBeforeLoad();

        for (int i = 0; i < url.length; i++) {
            mExecutor.execute(new LoadTask(url[i], dstDir, i, url.length));
        }

    }

    /**
     * 简单实现的OnLoadLisenter，如果用户不需要重写所有方法，可以直接使用此类
     */
    public class SimpleLoadingLisenter implements OnLoadLisenter {
        @Override
        public void onBeforeLoad() {

        }

        @Override
        public void onLoadStart(int taskIndex) {

        }

        @Override
        public void onLoading(float progress, long curLength, long totalLength, int taskIndex) {

        }

        @Override
        public void onLoadComplete(File file, int taskIndex) {

        }

        @Override
        public void onLoadError(String error, int taskIndex) {

        }

        @Override
        public void onLoadAfter() {

        }
    }

    /**
     * 启用一条线程去下载文件
     */
    class LoadTask implements Runnable {
        private String url;//文件网址
        private String dstDir;//文件存储目录
        private int taskIndex;
        private int taskCount;

        public LoadTask(String url, String dstDir, int taskIndex, int taskCount) {
            this.url = url;
            this.dstDir = dstDir;
            this.taskIndex = taskIndex;
            this.taskCount = taskCount;
        }

        @Override
        public void run() {
            // onLoadStart is posted before the connection opens, so it fires even when the URL is
            // malformed or unreachable.
            mHandler.post(new Runnable() {//主线程做回调
                @Override
                public void run() {
                    l.onLoadStart(taskIndex);
                }
            });
            HttpURLConnection httpConn = null;
            BufferedInputStream bis = null;
            OutputStream ouput = null;
            try {
                httpConn = (HttpURLConnection) new URL(url).openConnection();
                httpConn.setDoInput(true);
                httpConn.setRequestMethod("GET");
                httpConn.connect();
                // Any status other than 200 skips onLoadComplete and reports onLoadError with the
                // status code.
                if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    bis = new BufferedInputStream(httpConn.getInputStream());
                    String fileName = url.substring(url.lastIndexOf(File.separatorChar) + 1);//获取文件名称
                    final File file = new File(dstDir, fileName);
                    ouput = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int length;
                    // getContentLength returns -1 when the length is unknown; progress then stays 0.
                    long size = 0, totalLength = httpConn.getContentLength();
                    float progress;
                    //读取数据
                    while ((length = bis.read(buffer)) != -1) {
                        ouput.write(buffer, 0, length);
                        size += length;
                        // Progress is a fraction from 0 to 1: after 512 bytes of a 2048-byte
                        // response it is 512 / 2048 = 0.25.
                        progress = totalLength > 0 ? size * 1.0f / totalLength : 0f;
                        // A fresh snapshot per chunk is needed because size and progress keep
                        // changing while the posted runnable waits for the main thread. This way
                        // each callback sees the values of its own chunk.
                        final LoadingProgress loadProgress = new LoadingProgress(progress, size, totalLength);
                        mHandler.post(new Runnable() {//主线程做回调
                            @Override
                            public void run() {
                                l.onLoading(loadProgress.progress, loadProgress.curLength, loadProgress.totalLength, taskIndex);
                            }
                        });
                    }
                    ouput.flush();
                    mHandler.post(new Runnable() {//主线程做回调
                        @Override
                        public void run() {
                            l.onLoadComplete(file, taskIndex);
                        }
                    });
                } else {
                    final String error = "HTTP " + httpConn.getResponseCode();
                    mHandler.post(new Runnable() {//主线程做回调
                        @Override
                        public void run() {
                            l.onLoadError(error, taskIndex);
                        }
                    });
                }
            } catch (Exception e) {
                mHandler.post(new Runnable() {//主线程做回调
                    @Override
                    public void run() {
                        l.onLoadError(e.getMessage(), taskIndex);
                    }
                });
            } finally {
                try {
                    if (ouput != null) ouput.close();
                    if (bis != null) bis.close();
                    if (httpConn != null) httpConn.disconnect();
                    // Only the task at index taskCount - 1 posts onLoadAfter, whether it succeeded
                    // or failed. With one worker thread, every earlier task has already finished
                    // and posted its callbacks first.
                    if (taskIndex == taskCount - 1) {
                        mHandler.post(new Runnable() {//主线程做回调
                            @Override
                            public void run() {
                                l.onLoadAfter();
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //下载回调接口
    public interface OnLoadLisenter {
        void onBeforeLoad();

        void onLoadStart(int taskIndex);

        void onLoading(float progress, long curLength, long totalLength, int taskIndex);

        void onLoadComplete(File file, int taskIndex);

        void onLoadError(String error, int taskIndex);

        void onLoadAfter();
    }

    /**
     * 显示下载进度bean对象
     */
    class LoadingProgress {
        float progress;
        long curLength, totalLength;

        LoadingProgress(float progress, long curLength, long totalLength) {
            this.progress = progress;
            this.curLength = curLength;
            this.totalLength = totalLength;
        }
    }
}
