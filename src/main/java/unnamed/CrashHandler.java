/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the previous
 * one. On a crash it collects the package version and every Build field into a shared map. It adds
 * the stack trace with its chained causes, hands the map to TuyaStat.logData, shows the trace in a
 * Toast from a new looper thread, then waits and kills the process. init must run before any crash
 * so that context is set.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static String TAG = "MyCrash";
    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    //程序的Context对象
    private Context context;
    //用来存储设备信息和异常信息
    private Map<String, String> deviceInfo = new HashMap<>();

    //CrashHandler实例
    private static CrashHandler INSTANCE = new CrashHandler();

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        //获取系统默认的UncaughtException处理器
        this.context = context;
        // The previous handler is saved before it is replaced, so a crash this class does not
        // handle can still reach it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only when ex is null, so the saved default handler runs
        // only in that case; otherwise the process sleeps three seconds for the Toast and is
        // killed.
        if (!handleException(ex) && defaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            //给Toast一点点显示时间
            SystemClock.sleep(3000);
            //方法用于死亡一个进程
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 自定义错误处理,收集错误信息并用Toast显示.
     *
     * @param ex 参数为Throwable 即Exception
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        // A null throwable has nothing to report, so it is passed on to the default handler.
        if (ex == null) {
            return false;
        }
        //使用Toast来显示异常信息
        try {
            //收集设备参数信息
            collectDeviceInfo(context);
            //获取异常堆栈信息
            final String message = getStackTraceString(ex);
            // The trace shares the map with the device fields under the key exception, and it
            // replaces the value from any earlier crash because the map lives as long as the
            // singleton.
            deviceInfo.put("exception", message);
            TuyaStat.logData(deviceInfo);
            // A Toast needs a thread with a running Looper, so this new thread prepares one and
            // then loops to process the Toast's messages.
            new Thread() {
                @Override
                public void run() {
                    // Toast 显示需要出现在一个线程的消息队列中
                    Looper.prepare();
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    Looper.loop();
                }
            }.start();

            // Gives the Toast thread time to run; with the three-second sleep in
            // uncaughtException, the process waits about six seconds in all before it is killed.
            SystemClock.sleep(3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even when collecting or logging threw, since that exception is only
        // printed.
        return true;
    }

    /**
     * 收集设备参数信息
     */
    public void collectDeviceInfo(Context ctx) {
        // A failed package lookup is logged and skipped, so the Build fields are still collected.
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // Concatenating with an empty string turns a null versionName into the text null
                // instead of throwing.
                String versionName = pi.versionName + "";
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }
        // Reads every declared field of Build by reflection and stores each value's text under the
        // field's name. A field that can't be read, or that holds null, throws inside the try and
        // is only logged, so the loop goes on.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
    }

    private String getStackTraceString(Throwable ex) throws Exception {
        String str = "";
        try {
            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            ex.printStackTrace(pw);
            Throwable cause = ex.getCause();
            // Prints each chained cause in turn after the outer trace, all into the same string.
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            pw.close();
            str = writer.toString();

        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        }
        // Returns an empty string if writing the trace failed.
        return str;

    }
}
