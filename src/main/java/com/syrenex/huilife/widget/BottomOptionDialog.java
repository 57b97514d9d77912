/*
 * Bottom-anchored sheet with up to three text options and a cancel row, each forwarding its tap to
 * an OnOptionClickListener. The constructor inflates the layout and routes every row's click to
 * the dialog itself, so onClick is the single dispatch point. It calls the matching listener hook
 * and then closes the sheet. setOptionTexts decides how many option rows appear, and
 * setCancelVisible toggles the cancel row.
 */
package com.syrenex.huilife.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.syrenex.huilife.R;

public class BottomOptionDialog extends Dialog implements View.OnClickListener {

    private TextView firstOption;//第一个选项
    private TextView secondOption;//第二个选项
    private TextView thirdOption;//第三个选项
    private TextView cancelView;//取消
    private OnOptionClickListener clickListener;

    public BottomOptionDialog(Context context) {
        super(context, R.style.PopupSheetDialog);
        initView(context);
    }

    /**
     * Only onFirstOption is abstract; the other hooks default to doing nothing, so a caller
     * overrides just the rows it shows.
     */
    public static abstract class OnOptionClickListener {
        public abstract void onFirstOption(View view);

        public void onSecondOption(View view) {
        }

        public void onThirdOption(View view) {
        }

        public void onCancel(View view) {
        }
    }

    private void initView(Context context) {
        // Inflated with a null parent, so the root's own layout params are not applied; the window
        // size set below decides the sheet's width.
        View rootview = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_bottom_dialog, null);
        firstOption = (TextView) rootview.findViewById(R.id.first_option);
        secondOption = (TextView)rootview.findViewById(R.id.second_option);
        thirdOption = (TextView) rootview.findViewById(R.id.third_option);
        cancelView = (TextView) rootview.findViewById(R.id.cancel);
        setContentView(rootview);
        setCancelable(true);
        Window window = getWindow();
        // MATCH_PARENT width and BOTTOM gravity stretch the sheet across the screen and pin it to
        // the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        firstOption.setOnClickListener(this);
        secondOption.setOnClickListener(this);
        thirdOption.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // After the hook for the tapped row runs, the check below closes the dialog whichever row
        // was tapped.
        switch (v.getId()) {
            case R.id.bottom_dialog:
                dismiss();
                break;
            case R.id.first_option:
                onFirstOptionClick(v); break;
            case R.id.second_option:
                onSecondOptionClick(v); break;
            case R.id.third_option:
                onThirdOptionClick(v); break;
            case R.id.cancel:
                onCancelClick(v); break;

        }
        // Runs after the listener hook; the isShowing check skips the call when the hook has
        // already dismissed the dialog.
        if(isShowing()) {
            dismiss();
        }
    }


    /**
     *
     * 设置选项的点击事件回调
     *
     */
    public void setDialogClickListener(OnOptionClickListener listener) {
        clickListener = listener;
    }

    /**
     *
     * 设置选项的文字，length == 1 则只显示 第一个选项按钮，
     * length == 2 则显示第一第二个选项按钮， length == 3
     * 则显示全部选项
     *
     */
    public void setOptionTexts(String[] arr) {
        // Example: {"A","B"} shows rows one and two and hides row three. A null array changes
        // nothing. An empty array hides rows two and three and leaves row one as it was.
        if (arr != null) {
            if (arr.length > 0) {
                firstOption.setText(arr[0]);
                firstOption.setVisibility(View.VISIBLE);
            }
            if (arr.length > 1) {
                secondOption.setText(arr[1]);
                secondOption.setVisibility(View.VISIBLE);
            } else {
                secondOption.setVisibility(View.GONE);
            }
            if (arr.length > 2) {
                thirdOption.setText(arr[2]);
                thirdOption.setVisibility(View.VISIBLE);
            } else {
                thirdOption.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Each on…Click helper skips the hook when no listener is set, and the tap still closes the
     * dialog.
     */
    private void onFirstOptionClick(View v) {
        if (clickListener != null) {
            clickListener.onFirstOption(v);
        }
    }


    private void onSecondOptionClick(View v) {
        if (clickListener != null) {
            clickListener.onSecondOption(v);
        }
    }

    private void onThirdOptionClick(View v) {
        if (clickListener != null) {
            clickListener.onThirdOption(v);
        }
    }

    private void onCancelClick(View v) {
        if (clickListener != null) {
            clickListener.onCancel(v);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden cancel row gives up its space in the sheet.
     */
    public void setCancelVisible(boolean isShow) {
        if (isShow) {
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
        }
    }
}
