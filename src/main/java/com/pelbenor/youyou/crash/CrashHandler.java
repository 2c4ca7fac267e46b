/*
 * The first getInstance call builds the handler and installs it as the process-wide default
 * uncaught-exception handler; later calls reuse it. On a crash it logs a banner with the full
 * stack trace. It then writes the trace alone to a timestamped file in the cache's crash directory
 * on a new thread, waits half a second and ends the process.
 */
package com.pelbenor.youyou.crash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.pelbenor.youyou.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private Context context;

    private CrashHandler(Context context) {
        super();
        this.context = context;
        // 设置CrashExceptionHandler为程序全局的Catch所有线程mUncaughtExceptionHandler
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public synchronized static CrashHandler getInstance(Context context) {
        // A context passed on later calls is ignored; only the first is kept.
        if (instance == null) {

            instance = new CrashHandler(context);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        handleException(ex);
    }

    private void handleException(Throwable ex) {
        if (ex == null) {
            return;
        }

        String head = "\n" +
                "  ┃＼╭╭╭╭╭／┃\n" +
                "  ┃　　　　　　　┃ 　\n" +
                "  ┃　　　━　　　┃\n" +
                "  ┃　┳┛　┗┳　┃糟糕，憋不住拉出来了啦～\n" +
                "  ┃　　　　　　　┃\n " +
                " ┃　  ╰┬┬┬╯　┃\n " +
                "┃　　 ╰—╯　  ┃ \n " +
                " ┗━┓　　　┏━┛\n" +
                "　　  ┃　　　┃　　\n " +
                "　   ┃　　　┃ \n" +
                "　　  ┃　　　┗━━━┓ \n" +
                "　　  ┃　　　　　　　┣━━━━┛ \n" +
                "　　  ┃　　　　　　　┏━━━━┓ 　 ◢◣\n " +
                "　　 ┗┓┓┏━┳┓┏┛ 　　　　　　◢◤◢◣\n" +
                "　　 　  ┃┫┫　┃┫┫ 　　　　　◢◣◢◤█◣\n " +
                "　　 　┗┻┛　┗┻┛ 　　　　　◢█◢◣◥◣█◣\n " +
                "*********************************************************************************************************************\n ";
        StringBuffer sb = new StringBuffer("What a ghost !!!!!!!!!!!!! " + "\n" + head);

        // 获取错误详细信息
        StringWriter w = new StringWriter();
        PrintWriter p = new PrintWriter(w);
        ex.printStackTrace(p);
        // printStackTrace already includes each cause, so every cause also appears a second time
        // as its own trace in the output.
        Throwable ex2 = ex.getCause();
        while (ex2 != null) {
            ex2.printStackTrace(p);
            ex2 = ex2.getCause();
        }
        // Only this trace, without the banner, goes to the file.
        final String info = w.toString();

        Log.e("bug", sb.append(info).toString());

        // 开启新的线程去保存数据
        new Thread(() -> {
            saveCrashInBackground(info);
        }).start();
        try {
            // The writer thread gets 500 ms; a write still running when System.exit is reached is
            // cut off.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        System.exit(0);

    }


    private void saveCrashInBackground(final String errorInfo) {

        // The thread gets a Looper before writing, then blocks in loop after it until the process
        // exits.
        Looper.prepare();
        writeCrashFile(errorInfo);
        Looper.loop();
    }

    /**
     * 在Crash时输入到本地
     */
    @SuppressLint("SimpleDateFormat")
    private File writeCrashFile(String str) {
        // The name is the prefix, the current time to the second, then a dash and .txt. Two
        // crashes within one second therefore share a name, and the later one overwrites the
        // earlier.
        String name = "sampleApp" + "Crash" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "-" + ".txt";
        try {
            FileOutputStream fos;
            File file = null;

            String path = FileUtils.getCacheFilePath(context, "crash");
            file = new File(path);
            if (!file.exists()) {
                // mkdir creates only the last directory level, so the parent of the path from
                // getCacheFilePath must already exist.
                file.mkdir();
            }

            file = new File(path, name);
            fos = new FileOutputStream(file);
            fos.write((str.toString()).getBytes());
            fos.close();

            return file;
        } catch (Exception e) {
            Log.e("Show", "save2File error:" + e.getMessage());
            return null;
        }
    }
}
