/*
 * Shows a dialog telling the user the app is already at its newest version, with the version
 * number appended to a fixed message. The constructors only record the context and an optional
 * version string. onCreate then inflates the layout, reads the version name from the application
 * singleton and puts it in the text view.
 */
package com.zenrolia.android.worker.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.jswyjz.android.R;

/**
 * 说明：新版自己校验专用
 */
public class NewVisonDialog extends Dialog {

    private TextView update_dialog;
    private String versionName = "";
    private Context context;
    private Button Ok;


    public NewVisonDialog(Context context) {
        super(context);
        this.context = context;
    }

    public NewVisonDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public NewVisonDialog(Context context, int theme, String num) {
        super(context, theme);
        this.context = context;
        this.versionName = num;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);
        // Overwrites any version passed to the three-argument constructor, so the text always
        // shows the application's own version name.
        versionName = Baomu51ApplicationCustomer.getInstance().getVersionName();
        update_dialog = (TextView) findViewById(R.id.update_dialog);
        update_dialog.setText("已是最新版本" + versionName);
    }
}
