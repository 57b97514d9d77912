/*
 * Screen that converts a typed amount of growth value through exchangeScore after first querying
 * the available amount. Both requests share one ResultCallback. The isQuerying flag is set just
 * before each send, so onSuccess can tell which reply has arrived. The text watcher keeps
 * growthValue either valid or null, and the button sends only a non-null value. After a successful
 * exchange the screen sets RESULT_OK, queries the available amount again and clears the input.
 */
package com.syrenex.huilife.module.integral.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.activity.BaseEditActivity;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.lib.utilscode.StringUtils;

public class ConvertGrowthValueActivity extends BaseEditActivity {

    @BindView(R.id.tv_available)
    TextView mTvAvailable;
    @BindView(R.id.et_growth_value)
    EditText mEtGrowthValue;

    /**
     * Amount to send. It is null while the input is empty, starts with 0, or the available amount
     * has not yet arrived.
     */
    private String growthValue;
    /**
     * Last available amount from getScoreTotal; it stays null until a successful query returns
     * non-null info.
     */
    private String availableGrowth;
    /**
     * Shared by both requests and created in initListeners before the first query is sent.
     */
    private ResultCallback requestCallback;
    /**
     * Set just before each request so onSuccess knows which reply it is handling.
     */
    private boolean isQuerying;

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.growth_convert);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        mEtGrowthValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String number = editable.toString().trim();
                if (!StringUtils.isEmpty(number)) {
                    // Example: "012" or "0" gives null and "25" gives "25". The amount is not
                    // compared with availableGrowth; the only check is that availableGrowth has
                    // arrived.
                    if (availableGrowth == null || number.substring(0, 1).equals("0")) {
                        growthValue = null;
                    } else {
                        growthValue = number;
                    }
                } else {
                    growthValue = null;
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        requestCallback = new ResultCallback() {
            @Override
            protected void onFailure(int errno, String error) {
                // Only errno 500 shows the message instead of the default toast.
                if (errno == 500) {
                    setFailureToastSuppressed(true);
                    showLongToast(error);
                }
            }

            @Override
            protected void onSuccess(String info, String msg) {
                // isQuerying holds the kind of the most recent send, because only
                // queryAvailableGrowth and convertGrowth send requests.
                if (isQuerying) {
                    // A null info leaves the amount already shown in place.
                    if (info != null) {
                        availableGrowth = info;
                        mTvAvailable.setText(getString(R.string.integral_integral_hint, info));
                    }
                } else {
                    showLongToast(msg);
                    // MyGrowthLevelActivity reloads on RESULT_OK for request 450.
                    setResult(RESULT_OK);
                    // This sets isQuerying back to true, so the next reply is read as a balance.
                    queryAvailableGrowth();
                    // The setText below also runs afterTextChanged on the empty text, which again
                    // results in null.
                    growthValue = null;
                    mEtGrowthValue.setText("");
                    mEtGrowthValue.invalidate();// 内容需要重置
                }
            }
        };
        // Called only after requestCallback is assigned, because the request needs that callback.
        queryAvailableGrowth();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_content_buy_growth_value;
    }

    private void queryAvailableGrowth() {
        isQuerying = true;
        ApiRequests.getScoreTotal(this, requestCallback);
    }

    private void convertGrowth() {
        isQuerying = false;
        ApiRequests.exchangeScore(this, growthValue, requestCallback);
    }

    @OnClick(R.id.btn_buy_growth_value)
    public void onClick() {
        // Empty input, a leading zero and an unknown available amount all give null here, and all
        // get the same hint.
        if (growthValue != null) {
            convertGrowth();
        } else {
            showLongToastRes(R.string.growth_input_convert_hitn);
        }
    }
}
