/*
 * Overlays a background image and an inflated progress layout on an Activity's content and cycles
 * a progress bar from a background thread. The constructor creates the views and a single worker
 * thread. show() adds both views and starts the thread, but only on its first call. dismiss()
 * raises isQuick on the UI thread; the worker notices it on its next pass, leaves its loop, clears
 * both flags and posts removal of the views and hiding of the background. Because a Thread can
 * start only once and flag stays false, the overlay cannot be shown again after dismissal.
 */
package com.zenrolia.android.worker.func.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenrolia.jswyjz.android.R;

public class YJKProgressBarView {

    /**
     * 背景视图
     */
    private ImageView background;

    /**
     * 进度条视图布局
     */
    private RelativeLayout progressbarview;

    /**
     * 加载布局
     */
    private RelativeLayout loading_hicdma;

    /**
     * 动画属性
     */
    private Animation anim;


    /**
     * 进度条
     */
    private ProgressBar mProgressBar;


    /**
     * Activity
     */
    private Activity mActivity;

    /**
     * True until the first successful show(), which makes show() one-shot.
     */
    private Boolean flag = true;
    /**
     * volatile so a value written on the UI thread is seen by the worker thread's loop.
     */
    private volatile Boolean isDismiss = false;
    private volatile Boolean isQuick = false;

    /**
     * 线程
     */
    private Thread mThread;

    public YJKProgressBarView(Activity act) {


        background = new ImageView(act);
        background.setBackgroundResource(R.drawable.pb_bg);

        progressbarview = (RelativeLayout) LayoutInflater.from(act).inflate(R.layout.progressbarview, null);


        loading_hicdma = (RelativeLayout) progressbarview.findViewById(R.id.loading_hicdma);
        // An empty listener still makes the layout clickable, so taps on it are consumed instead
        // of reaching the views beneath the overlay.
        loading_hicdma.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }

        });

        anim = AnimationUtils.loadAnimation(act, R.anim.loading);

        anim.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the loading animation finishes, the progress layout's children are cleared.
                progressbarview.removeAllViews();
            }
        });

        mProgressBar = (ProgressBar) progressbarview.findViewById(R.id.ProgressBar_hicdma);

        mActivity = act;

        if (mThread == null) {
            mThread = new Thread(new Runnable() {

                int i = 0;

                @Override
                public void run() {
                    // Runs until either flag is raised; dismiss() raises isQuick.
                    while (!isDismiss) {
                        if (isQuick) {
                            break;
                        }
                        // 提交进度
                        mProgressBar.setProgress(i);

                        // The value wraps after 100: progress goes 0, 1, ..., 100, then 1 again,
                        // one step every 100 ms, so a full sweep takes about 10 seconds.
                        if (i == 100) {
                            i = 0;
                        }
                        i++;


                        // 休眠0.1秒
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Both exit flags are cleared once the loop ends.
                    isDismiss = false;
                    isQuick = false;
                    // View changes are posted to the progress layout's UI thread because the
                    // worker thread may not modify views.
                    progressbarview.post(new Runnable() {

                        @Override
                        public void run() {
                            progressbarview.removeAllViews();
                            background.setVisibility(View.GONE);
                        }
                    });

                }
            });
        }

    }

    /**
     * 显示进度条
     */
    public void show() {
        // Acts only on the first call; the background is added before the progress layout so the
        // progress layout sits on top of it.
        if (flag == true && mThread != null) {
            if (!mThread.isAlive()) {
                mActivity.addContentView(background, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                mActivity.addContentView(progressbarview, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                mThread.start();
                flag = false;
            }
        }
    }

    /**
     * 取消进度条显示
     */
    public void dismiss() {

        // The flag is only set here; the overlay disappears after the worker's next check, up to
        // about 100 ms later.
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                isQuick = true;
            }
        });


    }

}
