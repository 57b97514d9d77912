/*
 * Shows a screen-wide dialog for choosing who can see a post: everyone, only the village, or
 * cancel. All three buttons share one onClick that hands the clicked view to the ClickCallback.
 * The callback compares view ids to act on the choice and handles dismissing the dialog. The
 * dialog never closes itself, not even on cancel.
 */
package com.syrenex.huilife.module.neighbours.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.syrenex.huilife.R;
import com.syrenex.huilife.utils.ScreenUtils;

public class PublishNeighboursDialog extends Dialog implements View.OnClickListener {
    private ClickCallback clickListener;
    public PublishNeighboursDialog(Context context) {
        super(context, R.style.PublishNeighboursDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is sized to the full screen width and wraps its height, so the choices
        // fill the width.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
        View rootView = View.inflate(getContext(), R.layout.dialog_publish_neighbours,null);
        setContentView(rootView,params);

        Button btnAllVisible = (Button)rootView.findViewById(R.id.btn_all_visible);
        Button btnVillageVisible = (Button)rootView.findViewById(R.id.btn_village_visible);
        Button btnCancel = (Button)rootView.findViewById(R.id.btn_cancel);

        btnAllVisible.setOnClickListener(this);
        btnVillageVisible.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored until setClickListener has been called, and the dialog stays shown.
        if(clickListener !=null){
            clickListener.onClickCallback(view);
        }
    }

    public void setClickListener(ClickCallback clickListener){
        this.clickListener = clickListener;
    }

    public interface ClickCallback{
        void onClickCallback(View view);
    }
}
