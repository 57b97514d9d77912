/*
 * Shows a centered dialog where the user enters a number of people, with the keyboard open as soon
 * as it appears. Cancel dismisses it. Confirm passes the trimmed text to the ApplyListener and
 * leaves the dialog open, so the listener decides whether to dismiss. setApplyListener must be
 * called before confirm is tapped, because the click handler calls the listener directly.
 */
package com.syrenex.huilife.module.neighbours.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.syrenex.huilife.R;
import com.syrenex.huilife.utils.DensityUtils;

public class ApplyNeighboursDialog extends Dialog {
    private ApplyListener applyListener;
    public ApplyNeighboursDialog(Context context) {
        super(context, R.style.NeighboursApplyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh LayoutParams replaces the window attributes with one that sets only gravity,
        // which centers the dialog.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        // Opens the keyboard with the dialog and pans the window rather than resizing it, so the
        // field stays visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE|
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = getLayoutInflater().inflate(R.layout.dialog_neighbours_apply,null);
        // Width is fixed at 350 dp converted to pixels, and height wraps the content.
        setContentView(view,new ViewGroup.LayoutParams(DensityUtils.dp2px(getContext(),350),ViewGroup.LayoutParams.WRAP_CONTENT));
        final EditText editText = (EditText)view.findViewById(R.id.et_number_of_people);
        Button btnCancel = (Button)view.findViewById(R.id.btn_cancel);
        Button btnConfirmApply = (Button)view.findViewById(R.id.btn_confirm_apply);
        // Hides the blinking cursor even though the field still accepts input.
        editText.setCursorVisible(false);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消
                if(isShowing()){
                    dismiss();
                }
            }
        });
        btnConfirmApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed but not checked here, so the listener may receive an empty string or
                // text that is not a number.
                String numberOfPeople = editText.getText().toString().trim();
                applyListener.onApply(numberOfPeople);
            }
        });
    }

    public void setApplyListener(ApplyListener applyListener){
      this.applyListener = applyListener;
    };

    public interface ApplyListener{
        void onApply(String numberOfPeople);
    }
}
