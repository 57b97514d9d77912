/*
 * Lets the user edit a remark passed in under "bund_remark_key" and returns it under the same key
 * when the title bar's complete action is tapped. checkArguments reads the starting value.
 * bindRemarkInput prefills the field and keeps remark and a character counter in step with each
 * edit, and onClick hands remark back as the result.
 */
package com.syrenex.huilife.module.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.module.account.base.AccountEditActivity;

/**
 * 修改备注页面
 */
public class UpdateRemarkAcitivity extends AccountEditActivity implements View.OnClickListener {

    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.remark_count)
    TextView mRemarkCount;

    private String remark;

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.user_info_remark);
        titleBar.setRightAction(R.string.btn_complete);
        titleBar.setRightOnClickListener(this);
    }

    @Override
    protected boolean checkArguments(Bundle bundle) {
        // Without a bundle, remark stays null and the field starts empty.
        if (bundle != null) remark = bundle.getString("bund_remark_key");
        return super.checkArguments(bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_content_info_remark;
    }

    @Override
    protected void initData() {
        super.initData();

        bindRemarkInput();
    }

    private void bindRemarkInput(){
        if (remark != null){
            mEtRemark.setText(remark);
            int len = remark.length();
            mEtRemark.setSelection(remark.length());
            // The watcher is added only after setText, so this prefill does not trigger it. The
            // counter here counts untrimmed characters, while edits count trimmed ones; for
            // example, a prefill of "ab " shows 3.
            mRemarkCount.setText(getString(R.string.user_info_remark_count, len));
        }

        mEtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String remarkCached = s.toString().trim();
                // Empty or whitespace-only text sets remark to null, so the result extra carries
                // null, and the counter shows 0.
                if (!TextUtils.isEmpty(remarkCached)){
                    mRemarkCount.setText(getString(R.string.user_info_remark_count, remarkCached.length()));
                    remark = remarkCached;
                } else {
                    mRemarkCount.setText(R.string.user_info_remark_count_zero);
                    remark = null;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's right action is wired to this listener, so a click means done; the
        // returned remark may be null.
        Intent intent = new Intent();
        intent.putExtra("bund_remark_key", remark);
        setResult(RESULT_OK, intent);
        finish();
    }

}
