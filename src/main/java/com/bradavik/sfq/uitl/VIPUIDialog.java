/*
 * Shows a dialog from the global_dialog layout, with no window title bar, an optional title, a
 * message and up to two optional buttons. The setters only record values. onCreate, which runs on
 * first show, applies them once, so they must be set beforehand. A button whose label is null or
 * empty is hidden, and a shown button cancels the dialog before notifying its listener with
 * BUTTON_POSITIVE or BUTTON_NEGATIVE.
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

public class VIPUIDialog extends Dialog {

    private String title;
    private String text;
    private String buttonYes;
    private String buttonNo;
    /**
     * Both listeners are optional; a button with no listener just cancels the dialog.
     */
    private DialogInterface.OnClickListener yesListener = null;
    private DialogInterface.OnClickListener noListener = null;

    public VIPUIDialog(Context context) {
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

        // Requesting the feature must precede setContentView or the window rejects it; the
        // transparent drawable keeps the default frame from showing around the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.global_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // An empty or null title collapses the title view with GONE, so it takes no space.
        if (title != null && !title.equals("")) {
            TextView tv = (TextView) findViewById(R.id.global_dialog_title);
            tv.setText(title);
        } else
            findViewById(R.id.global_dialog_title).setVisibility(View.GONE);

        TextView tv = (TextView) findViewById(R.id.global_dialog_text);
        tv.setText(text);

        // Hiding either button also hides the shared divider, leaving the remaining button alone.
        if (buttonNo != null && !buttonNo.equals("")) {
            Button b = (Button) findViewById(R.id.global_dialog_buttonNeg);
            b.setVisibility(View.VISIBLE);
            b.setText(buttonNo);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel runs before the listener, so the dialog is already closing when the
                    // handler executes.
                    cancel();
                    if (noListener != null)
                        noListener.onClick(VIPUIDialog.this, DialogInterface.BUTTON_NEGATIVE);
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
                        yesListener.onClick(VIPUIDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            });
        } else {
            findViewById(R.id.global_dialog_buttonPos).setVisibility(View.GONE);
            findViewById(R.id.global_dialog_buttonDivider).setVisibility(View.GONE);
        }
    }

}
