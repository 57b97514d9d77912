/*
 * Edits a nickname. The current name arrives in the start arguments and is shown in the input
 * along with its length. A watcher keeps nickName as the trimmed text, or null when the text is
 * blank. The title bar's complete action returns the name with RESULT_OK and closes, or shows a
 * hint when nickName is null.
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

public class UpdateNameAcitivity extends AccountEditActivity implements View.OnClickListener {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.name_count)
    TextView mNameCount;

    private String nickName;

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.user_info_nick_name);
        titleBar.setRightAction(R.string.btn_complete);
        titleBar.setRightOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_content_info_name;
    }

    @Override
    protected boolean checkArguments(Bundle bundle) {
        if (bundle != null) {
            // The name read here is what initNameInput prefills; a missing key or bundle leaves it
            // null and the input empty.
            nickName = bundle.getString("bund_nick_name_key");
        }
        return super.checkArguments(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        initNameInput();
    }

    private void initNameInput() {
        if (nickName != null) {
            mEtName.setText(nickName);
            int length = nickName.length();
            // The cursor goes to the end of the prefilled text, so typing appends to it.
            mEtName.setSelection(length);
            mNameCount.setText(getString(R.string.user_info_nick_name_count, length));
        }
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The count shows the trimmed length, so "  Ann " gives 3; a blank entry clears
                // nickName but leaves the last count on screen.
                String string = editable.toString().trim();
                if (!TextUtils.isEmpty(string)) {
                    mNameCount.setText(
                            getString(R.string.user_info_nick_name_count, string.length()));
                    nickName = string;
                } else {
                    nickName = null;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // A null nickName means the input is blank after trimming, so nothing is returned and the
        // screen stays open.
        if (nickName == null) {
            showLongToastRes(R.string.user_info_nick_name_hint);
        } else {
            Intent intent = new Intent();
            // Uses the same key as the incoming argument, so the caller reads the edited name back
            // the way it passed it in.
            intent.putExtra("bund_nick_name_key", nickName);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
