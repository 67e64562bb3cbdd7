/*
 * Builds, sizes and shows an update prompt in its constructor, filling it from a SoftwareVersion's
 * code and message. The update button starts UpdateService with the download URL. When
 * getIsupdate() is "1", the dialog stays open, its message switches to a progress text and the
 * button row is hidden; otherwise it closes. The other button and every key press go through
 * exit(), which dismisses the dialog. msg and action are static, so each new dialog replaces the
 * views held there, and they stay reachable outside the instance.
 */
package com.zenrolia.android.worker.func.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrolia.android.worker.func.data.SoftwareVersion;
import com.zenrolia.jswyjz.android.R;

public class UpdateDialog extends Dialog {
    private TextView tv_code;
    private Button iv_gengxin;
    private LinearLayout contents;
    private Button iv_zanbugengxin;
    private Context context;
    private Activity activity;
    private SoftwareVersion softwareVersion;
    /**
     * Static, so it always points at the message view of the most recently constructed dialog.
     */
    public static TextView msg;
    public static LinearLayout action;

    public UpdateDialog(Context context, Activity activity, SoftwareVersion softwareVersion, int theme) {
        super(context, theme);
        this.context = context;
        this.activity = activity;
        this.softwareVersion=softwareVersion;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.updatedialog);
        // Showing happens inside the constructor, so creating an UpdateDialog is enough to put it
        // on screen; the width change below is applied to the already-shown window.
        show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is the activity's display width less 50 pixels, e.g. a 1080-pixel display gives a
        // 1030-pixel dialog.
        lp.width = activity.getWindowManager().getDefaultDisplay().getWidth() - 50; //设置宽度
        getWindow().setAttributes(lp);
        setCancelable(true);

        tv_code = (TextView) findViewById(R.id.app_code);
        iv_gengxin = (Button) findViewById(R.id.gengxin);
        contents= (LinearLayout) findViewById(R.id.contents);
        iv_zanbugengxin = (Button) findViewById(R.id.zanbugengxin);
        msg = (TextView) findViewById(R.id.msg);
        action = (LinearLayout) findViewById(R.id.action);
        tv_code.setText(softwareVersion.getVercode());
        msg.setText(softwareVersion.getMsg());
        iv_gengxin.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download runs in the service, so it can continue after this dialog closes.
                Intent i = new Intent(activity, UpdateService.class);
                i.putExtra("url", softwareVersion.getDownloadUrl());
                activity.startService(i);
                // For "1" the dialog remains as a progress notice instead of closing.
                if (softwareVersion.getIsupdate().equals("1")) {
                    msg.setText("正在更新...");
                    action.setVisibility(View.GONE);
                }
                else{
                    dismiss();
                }


            }
        });
        iv_zanbugengxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            exit();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both branches dismiss, so the result does not depend on getIsupdate().
     */
    public void exit() {
        if (softwareVersion.getIsupdate().equals("1")) {
            dismiss();
        } else{

            dismiss();
        }
    }
}
