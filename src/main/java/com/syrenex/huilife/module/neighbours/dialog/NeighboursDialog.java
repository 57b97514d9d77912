/*
 * Shows a menu dialog as wide as the screen with publish, my-neighbours and cancel buttons. Every
 * button, cancel included, goes to the same onClick, which passes the clicked view to the
 * ClickCallback. The caller tells the buttons apart by view id and must dismiss the dialog itself.
 * With no callback set, taps do nothing.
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

public class NeighboursDialog extends Dialog implements View.OnClickListener {
    private ClickCallback clickListener;
    public NeighboursDialog(Context context) {
        super(context, R.style.NeighboursDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matches the screen width in pixels so the menu spans the display edge to edge, with
        // height wrapping the buttons.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
        View rootView = View.inflate(getContext(), R.layout.dialog_neighbours,null);
        setContentView(rootView,params);

        Button btnPublish = (Button)rootView.findViewById(R.id.btn_publish_neighbours);
        Button btnMyNeighbours = (Button)rootView.findViewById(R.id.btn_my_neighbours);
        Button btnCancel = (Button)rootView.findViewById(R.id.btn_cancel);

        btnPublish.setOnClickListener(this);
        btnMyNeighbours.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A missing callback means taps are ignored, and the dialog stays open.
        if(clickListener != null){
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
