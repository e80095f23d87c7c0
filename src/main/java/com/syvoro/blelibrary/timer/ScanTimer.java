package com.syvoro.blelibrary.timer;

import java.util.Timer;
import java.util.TimerTask;

public class ScanTimer {

    public interface TimeoutListener{
        void onTimeout();
    }

    private Timer timer;
    private TimeoutListener listener;
    public ScanTimer(TimeoutListener listener){
        this.listener = listener;
    }

    /**
     * Safe to call repeatedly; does nothing once the timer is null.
     */
    public void cancelTimer(){
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Only one timeout is pending at a time. The listener runs on the Timer's own thread, and that
     * timer is released afterwards, leaving a timer started meanwhile pending.
     */
    public void startTimer(long timeout) {
        if (timer != null) {
            cancelTimer();
        }
        final Timer current = new Timer();
        timer = current;
        current.schedule(new TimerTask() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTimeout();
                }
                current.cancel();
            }
        }, timeout);
    }
}
