package com.ixbevio.logomaker.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.ixbevio.logomaker.R;

/**
 * Asks for a bubble's text: a field that starts with the bound bubble's text and a done button that
 * hands the bubble and the typed text to the {@link CompleteCallBack}, then closes.
 */
public class BubbleInputDialog extends Dialog {

    private final EditText mInput;
    private BubbleTextView mBubbleTextView;
    private CompleteCallBack mCompleteCallBack;

    public BubbleInputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bubble_input);
        mInput = findViewById(R.id.et_bubble_input);
        findViewById(R.id.bt_bubble_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCompleteCallBack != null && mBubbleTextView != null) {
                    mCompleteCallBack.onComplete(mBubbleTextView, mInput.getText().toString());
                }
                dismiss();
            }
        });
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        mCompleteCallBack = completeCallBack;
    }

    public void setBubbleTextView(BubbleTextView bubbleTextView) {
        mBubbleTextView = bubbleTextView;
    }

    @Override
    public void show() {
        if (mBubbleTextView != null) {
            mInput.setText(mBubbleTextView.getText());
            mInput.selectAll();
        }
        super.show();
    }

    /** Receives the bound bubble and the text typed for it. */
    public interface CompleteCallBack {
        void onComplete(View bubbleTextView, String text);
    }
}
