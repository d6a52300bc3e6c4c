/*
 * A text view that counts down in ticks, one every duration seconds, starting from totalTime. A
 * daemon Timer thread posts a message per tick to a Handler built on the view's creating thread.
 * That Handler lowers countTime and shows it, either through the listener or as day, hour, minute
 * and second text. When the count reaches zero, the timer is cancelled and the text from before
 * the start is put back. onPause blocks ticks without stopping the timer, so the count freezes and
 * resumes where it was.
 */
package com.allavio.epetspreadhelper.view.countdown;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.allavio.epetspreadhelper.util.TimeUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时组件
 *
 */
public class CountdownText extends TextView {

    /**
     * countTime is the number of ticks left; totalTime is where each start resets it to.
     */
    protected int totalTime = 0, countTime = 0;
    /**
     * Seconds between ticks; the scheduler multiplies it by 1000.
     */
    protected int duration = 1;

    public String value_brfore_count_down = "";

    private OnCountDownListener countDownListener;

    /**
     * isRuning means a timer is scheduled; isCanRun gates both new starts and each tick.
     */
    private boolean isRuning = false;
    private boolean isCanRun = true;
    private Timer mTimer = null;
    private AutoTimerTask autoTimerTask = null;

    private final int AUTO_HANDLER_WHAT = 2;

    public CountdownText(Context context) {
        super(context);
        initViews(context);
    }

    public CountdownText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CountdownText(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public void setTime(int time) {
        totalTime = time;
        countTime = time;
    }

    public int getTime() {
        return totalTime;
    }

    public void setDuration(int time) {
        duration = time;
    }

    /**
     * The timer keeps firing while paused, but AutoTimerTask posts nothing.
     */
    public void onPause() {
        isCanRun = false;
    }

    public void onResume() {
        isCanRun = true;
    }

    /**
     * Also clears any pause, so a later start is not blocked.
     */
    public void onStop() {
        isRuning = false;
        isCanRun = true;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (autoTimerTask != null) {
            autoTimerTask.cancel();
            autoTimerTask = null;
        }
    }

    public void setOnTimeChangedListener(OnCountDownListener changedListener) {
        this.countDownListener = changedListener;
    }

    /**
     * Runs from every constructor, before subclass field initializers, and gives 60 ticks one
     * second apart.
     */
    public void initViews(Context context) {
        setClickable(true);
        setDuration(1);
        setTime(60);
    }

    /**
     * Turning the view back on also clears a pause; the start's own setEnabled(false) does not
     * touch the flag.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled)
            isCanRun = true;
    }

    public void startCountDown() {
        startCountDown(0);
    }

    public void startCountDown(int after) {
        // A restart keeps the text captured before the running count, not the remaining time.
        if (!isRuning)
            value_brfore_count_down = getText().toString();
        if (isRuning) {
            onStop();
        }
        // The count is reset even when a pause blocks the start below.
        countTime = totalTime;
        if (!isRuning && isCanRun) {
            isRuning = true;
            mTimer = new Timer(true);
            autoTimerTask = new AutoTimerTask();
            // With after 0 and duration 1, the first tick fires at once and the rest every 1000 ms
            // on a daemon thread.
            mTimer.schedule(autoTimerTask, after * 1000, duration * 1000);
            setEnabled(false);
        }
    }

    /**
     * Moves each tick from the timer thread onto the thread that created the view, where the text
     * can be changed.
     */
    @SuppressLint("HandlerLeak")
    final Handler AutoScroolHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == AUTO_HANDLER_WHAT) {
                notifyDataChanged();
            }
        }
    };

    /**
     * Each call uses one tick. With totalTime 60, the first call shows 59, and the sixtieth call
     * reaches 0, stops the timer and restores the saved text, even when a listener drew the ticks.
     */
    public void notifyDataChanged() {
        countTime--;
        if (countDownListener != null)
            countDownListener.CountDownChanged(this, countTime);
        else {
            // Expects at least four parts, shown in order as days, hours, minutes and seconds.
            String[] times = TimeUtil.FormatTimeToDatas(countTime);
            this.setText("剩余" + times[0] + "天" + times[1] + "时" + times[2] + "分"+times[3]+"秒");
        }
        if (this.countTime <= 0) {
            // The count is over: the timer is stopped and the text put back.
            onStop();
            this.setText(value_brfore_count_down);
            this.setEnabled(true);
        } else {
            this.setEnabled(false);
        }
    }

    public void onDestroy() {
        onStop();
    }


    protected class AutoTimerTask extends TimerTask {
        public void run() {
            // No ticks are posted once the count has reached zero; the last tick stops the timer.
            if (isCanRun && countTime > 0) {
                Message msg = new Message();
                msg.what = AUTO_HANDLER_WHAT;
                AutoScroolHandler.sendMessage(msg);
            }
        }
    }

}
