package com.syrozo.vipapp.newapp;

import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

/**
 * Sends an uncaught exception's stack trace to DebugActivity, then ends the process as the
 * default handler does (without its "app stopped" dialog).
 */
public class EIApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Intent intent = new Intent(getApplicationContext(), DebugActivity.class);
            intent.putExtra("error", Log.getStackTraceString(throwable));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            Process.killProcess(Process.myPid());
        });
    }
}
