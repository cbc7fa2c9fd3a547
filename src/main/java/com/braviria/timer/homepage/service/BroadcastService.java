package com.braviria.timer.homepage.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

/**
 * Started service that counts down and broadcasts COUNTDOWN_BR about once per second with the
 * remaining milliseconds.
 */
public class BroadcastService extends Service {
    private final static String TAG = "BroadcastService";
    public static final String COUNTDOWN_BR = "com.braviria.sampletimer.countdown_br";
    Intent bi = new Intent(COUNTDOWN_BR);

    long time;
    boolean checkOne;
    long remainingTime;
    static Context mContext;
    public static CountDownTimer cdt;

    static Intent resumeBroadcast=new Intent(COUNTDOWN_BR);
    static boolean isPaused;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext=null;
        remainingTime=0;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mContext=getApplicationContext();
        // Without a "Time" extra the countdown runs 30000 ms, which is 30 seconds.
        time=intent.getLongExtra("Time", 30000);
        timerLogic();
        // Not restarted after the process is killed: the screen that started it is gone too.
        return START_NOT_STICKY;
    }

    public void timerLogic() {
        checkOne = false;
        // A timer still running from an earlier start is cancelled, so only the new one ticks.
        // The finish flag of an earlier run is cleared from the reused Intent.
        if (cdt != null) cdt.cancel();
        bi.removeExtra("timer_finish");
        cdt = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished;
                Log.i(TAG, "Countdown seconds remaining: " + millisUntilFinished / 1000);
                // The same Intent is reused for every broadcast, so extras set earlier stay on
                // later broadcasts.
                bi.putExtra("countdown", millisUntilFinished);
                bi.putExtra("remainingTime", remainingTime);
                sendBroadcast(bi);
            }

            @Override
            public void onFinish() {
                bi.putExtra("timer_finish", true);
                sendBroadcast(bi);
                Log.i(TAG, "Timer finished");
            }
        };

        cdt.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        cdt.cancel();
        Log.i(TAG, "Timer cancelled");
        super.onDestroy();
    }
}
