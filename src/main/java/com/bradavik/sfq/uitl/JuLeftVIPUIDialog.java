/*
 * Shows a dialog from the global_juleftdialog layout, with no window title bar, an optional title,
 * a message and up to two optional buttons. Callers store texts and listeners through the setters
 * before showing it. onCreate runs when the dialog is first shown and reads them once to fill or
 * hide the views, so later setter calls do not change a dialog that is already built. Each shown
 * button cancels the dialog and then reports its DialogInterface button constant to its listener.
 */
package com.bradavik.sfq.uitl;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bradavik.sfq.R;

public class JuLeftVIPUIDialog extends Dialog {

    private String title;
    private String text;
    private String buttonYes;
    private String buttonNo;
    /**
     * Either listener may stay null; its button then only cancels the dialog.
     */
    private DialogInterface.OnClickListener yesListener = null;
    private DialogInterface.OnClickListener noListener = null;

    public JuLeftVIPUIDialog(Context context) {
        super(context);
    }

    public void setTitle(String value) {
        title = value;
    }

    public void setText(String value) {
        text = value;
    }

    public void setButtonPositive(String name, DialogInterface.OnClickListener clickListener) {
        buttonYes = name;
        yesListener = clickListener;
    }

    public void setButtonNegative(String name, DialogInterface.OnClickListener clickListener) {
        buttonNo = name;
        noListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since window features cannot be requested once content
        // is set; the transparent background removes the default window frame behind the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.global_juleftdialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // A null or empty title hides the title view rather than leaving blank space.
        if (title != null && !title.equals("")) {
            TextView tv = (TextView) findViewById(R.id.global_dialog_title);
            tv.setText(title);
        } else
            findViewById(R.id.global_dialog_title).setVisibility(View.GONE);

        TextView tv = (TextView) findViewById(R.id.global_dialog_text);
        tv.setText(text);

        // The divider is hidden when either button is missing, so a lone remaining button has no
        // divider beside it.
        if (buttonNo != null && !buttonNo.equals("")) {
            Button b = (Button) findViewById(R.id.global_dialog_buttonNeg);
            b.setVisibility(View.VISIBLE);
            b.setText(buttonNo);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling first means the dialog is closed, and any cancel listener has
                    // fired, before the caller's handler runs.
                    cancel();
                    if (noListener != null)
                        noListener.onClick(JuLeftVIPUIDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            });
        } else {
            findViewById(R.id.global_dialog_buttonNeg).setVisibility(View.GONE);
            findViewById(R.id.global_dialog_buttonDivider).setVisibility(View.GONE);
        }

        if (buttonYes != null && !buttonYes.equals("")) {
            Button b = (Button) findViewById(R.id.global_dialog_buttonPos);
            b.setVisibility(View.VISIBLE);
            b.setText(buttonYes);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                    if (yesListener != null)
                        yesListener.onClick(JuLeftVIPUIDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            });
        } else {
            findViewById(R.id.global_dialog_buttonPos).setVisibility(View.GONE);
            findViewById(R.id.global_dialog_buttonDivider).setVisibility(View.GONE);
        }
    }
}
