/*
 * Full-screen dialog showing a 300×300 QR code for a referral address built from the account's
 * uuid, mobile phone and nickname. The bitmap is made once in the constructor and kept in
 * qrCodeBitmap, so a long press saves that same image as a PNG. A long press on the code, or a
 * touch on the root layout, closes the dialog. onCreate then centres the window and stretches it
 * to the full screen.
 */
package com.syrenex.huilife.module.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.app.AppContext;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.lib.utilscode.ImageUtils;
import com.xys.zxinglib.encoding.EncodingUtils;

import java.io.File;

public class QrCodeDialog extends Dialog {

    private Bitmap qrCodeBitmap;

    private QrCodeDialog(Context context, int themeResId) {
        super(context, themeResId);

        View view = getLayoutInflater().inflate(R.layout.dialog_my_qr_code, null);

        // 浮层中的二维码
        ImageView qrCodeView = (ImageView) view.findViewById(R.id.iv_redeem);

        // The code is built once here, so it reflects the account as it was when the dialog was
        // constructed.
        qrCodeBitmap = EncodingUtils.createQRCode(
                "http://www.community.example/portal/recommended?referee=" + AccountHelper.getUuid()
                        + "&mobilePhone=" + AccountHelper.getMobilePhone()
                        + "&userName=" + AccountHelper.getNickname(),
                300, 300, null);
        qrCodeView.setImageBitmap(qrCodeBitmap);

        // 设置窗口无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 长按保存二维码
        qrCodeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Dismissed first, so the dialog closes whether or not the save below succeeds.
                dismiss(); // 关闭浮层
                try {
                    File dir = new File(AppContext.appDirPath + "Huilife" + File.separator);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    // Any earlier qrcode.png is deleted, so each save replaces the single file in
                    // that folder.
                    File qrCodeFile = new File(dir.getAbsoluteFile(), "qrcode.png");
                    if (qrCodeFile.exists()) {
                        qrCodeFile.delete();
                    }

                    ImageUtils.save(qrCodeBitmap, qrCodeFile, Bitmap.CompressFormat.PNG);
                    AppContext.showShortToast("二维码已保存到huilife文件夹下");
                } catch(Exception e) {
                    e.printStackTrace();
                    // Any exception while creating the folder or writing the file is reported as
                    // storage not being writable.
                    AppContext.showShortToast("SD卡不可写，二维码保存失败");
                }
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });

        // 触摸整个覆盖层时，直接关闭浮层
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        super.setContentView(view);
    }

    public QrCodeDialog(Context context) {
        this(context, R.style.App_Theme_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window dialogWindow = getWindow();
        assert dialogWindow != null;

        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // MATCH_PARENT in both directions makes the centred window fill the screen, and
        // setAttributes applies the changed attributes.
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

}
