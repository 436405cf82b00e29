/*
 * Shows an input dialog from the dialog_ed layout, with a title, a text field that suggests
 * entries from a caller-supplied adapter, an OK button and an optional cancel button. Constructors
 * only store the texts, adapter and listener, and onCreate binds them to the views when the dialog
 * is first shown. Both buttons pass their click and the clicked view to the single listener, so
 * the caller tells them apart by view and must dismiss the dialog itself.
 */
package com.bradavik.sfq.uitl;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.sfq.R;

public class MyEdDialog extends Dialog implements View.OnClickListener{
    TextView mDialog_cancle;
    TextView mDialog_ok;
    AutoCompleteTextView mTv_message;
    TextView mTitle_tv;
    RelativeLayout mLayout_onebtn;
    RelativeLayout mLayout_twobtn;
    Context context;
    String mCancle_one;
    String mMessage;
    String mOK;
    String mTitle;
    ArrayAdapter<String> adapter;
    /**
     * Receives clicks from both buttons; when null, clicks do nothing.
     */
    private LeaveMeetingDialogListener listener;


    /**
     * Leaves the title, message, button labels, adapter and listener null, so the cancel button
     * ends up hidden and no listener receives clicks.
     */
    public MyEdDialog(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * Takes no cancel label, so onCreate hides the cancel button.
     */
    public MyEdDialog(Context context,int theme, String title, ArrayAdapter<String> adapter, String message, String ok_btn, LeaveMeetingDialogListener listener){
        super(context, theme);
        this.context = context;
        mMessage = message;
        mTitle  = title;
        mOK=ok_btn;
        this.listener = listener;
        this.adapter = adapter;

    }
    public MyEdDialog(Context context,int theme,String title, ArrayAdapter<String> adapter, String message,String ok_btn,String cancle_btn, LeaveMeetingDialogListener listener){
            super(context, theme);
            this.context = context;
            mMessage = message;

            mCancle_one = cancle_btn;
            mOK=ok_btn;
            this.listener = listener;
            mTitle=title;
        this.adapter = adapter;
    }

    /**
     * Leaves the adapter null.
     */
    public MyEdDialog(Context context,int theme,String title, String message,String ok_btn,String cancle_btn, LeaveMeetingDialogListener listener){
        super(context, theme);
        this.context = context;
        mMessage = message;

        mCancle_one = cancle_btn;
        mOK=ok_btn;
        this.listener = listener;
        mTitle=title;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ed);

        mTv_message = (AutoCompleteTextView) findViewById(R.id.et_input);
        mTitle_tv =(TextView)findViewById(R.id.title);

        mDialog_cancle = (TextView) findViewById(R.id.bt_negative);
        mDialog_ok = (TextView) findViewById(R.id.bt_positive);

        mDialog_cancle.setOnClickListener(this);
        mDialog_ok.setOnClickListener(this);

        // The message is used as a hint, visible only while the field is empty.
        mTv_message.setHint(mMessage);

        mTitle_tv.setText(mTitle);


        // Only a null cancel label hides the cancel button; an empty string still shows it, with
        // no text.
        if(mCancle_one!=null){
            mDialog_cancle.setText(mCancle_one);
            mDialog_ok.setText(mOK);
        }else{

            mDialog_cancle.setVisibility(View.GONE);
            mDialog_ok.setText(mOK);
        }

        mTv_message.setAdapter(adapter);
        // The drop-down height is given in pixels, not dp.
        mTv_message.setDropDownHeight(180);
        mTv_message.setThreshold(1); //至少输入1个字符才弹出候选框
        // Opens the suggestion list as soon as the field gains focus, without waiting for the
        // typed-character threshold.
        mTv_message.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    AutoCompleteTextView textView = (AutoCompleteTextView) view;
                    textView.showDropDown();
                }
            }
        });

    }
    @Override
    public void onClick(View v) {
        // Clicks never dismiss the dialog here; the listener must do that if it is needed.
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public interface LeaveMeetingDialogListener {
        void onClick(View view);


    }

}
