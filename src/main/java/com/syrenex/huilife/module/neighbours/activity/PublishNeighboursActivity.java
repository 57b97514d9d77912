/*
 * Collects and publishes a neighbourhood activity: theme, start and end time, area, people count,
 * tag, content and visibility scope. Times come from a date-time picker that rejects a start
 * earlier than the moment the picker opened and an end that is not after the accepted start. The
 * tag arrives from SelectNeighboursTagActivity through onActivityResult, and the scope comes from
 * a bottom dialog. The title bar publish action reads every field, checks them in a fixed order
 * showing the first failing message, and calls publishActivity, which on success sets result code
 * 100 and finishes.
 */
package com.syrenex.huilife.module.neighbours.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.api.TimeFormats;
import com.syrenex.huilife.base.activity.BaseEditActivity;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.huilife.module.neighbours.dialog.PublishNeighboursDialog;
import com.syrenex.lib.picker.DateTimePicker;
import com.syrenex.lib.picker.WheelPicker;
import com.syrenex.lib.utilscode.BarUtils;

import java.util.Calendar;
import java.util.Date;

public class PublishNeighboursActivity extends BaseEditActivity implements PublishNeighboursDialog.ClickCallback {

    @BindView(R.id.rl_activity_start_time)
    RelativeLayout activityStartTimeRL;
    @BindView(R.id.tv_activity_start_time)
    TextView activityStartTimeTv;
    @BindView(R.id.rl_activity_end_time)
    RelativeLayout activityEndTimeRL;
    @BindView(R.id.tv_activity_end_time)
    TextView activityEndTimeTv;
    @BindView(R.id.rl_select_activity_label)
    RelativeLayout selectActivityLabelRL;
    @BindView(R.id.tv_select_activity_label)
    TextView selectActivityLabelTv;
    @BindView(R.id.tv_location)
    TextView locationTv;
    @BindView(R.id.rl_publish_scope)
    RelativeLayout publishScopeRL;
    @BindView(R.id.tv_publish_scope)
    TextView publishScopeTv;
    @BindView(R.id.et_activity_theme)
    EditText activityThemeEt;
    @BindView(R.id.et_activity_area)
    EditText activityAreaEt;
    @BindView(R.id.et_activity_number_of_people)
    EditText activityNumberOfPeopleEt;
    @BindView(R.id.et_activity_content)
    EditText activityContentEt;

    /**
     * Null until a start time is accepted. onClick refuses to open the end picker while it is
     * null, because the end picker starts from this date.
     */
    private Date startDate;
    /**
     * Field values captured when publish is tapped; tagId is set only by onActivityResult.
     */
    private String theme, startTime, endTime, area, peopleCount, tagId, content;
    private int publishScope = 0;       // 0对所有人可见，1本小区可见
    /**
     * Millis of the accepted start. The end picker accepts only a strictly later value.
     */
    private long startTimeMillis;
    /**
     * The accepted end time; a later start pick clears the end text when it is not after it.
     */
    private long endTimeMillis;

    private PublishNeighboursDialog scopeDialog;

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.publish_neighbours);
        titleBar.setRightAction(R.string.publish);
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                theme = activityThemeEt.getText().toString().trim();
                startTime = activityStartTimeTv.getText().toString().trim();
                endTime = activityEndTimeTv.getText().toString().trim();
                area = activityAreaEt.getText().toString().trim();
                peopleCount = activityNumberOfPeopleEt.getText().toString().trim();
                content = activityContentEt.getText().toString().trim();
                // The checks run in this order and the first one that fails shows its message:
                // theme, start, end, people count, leading zero, tag, content.
                if(!TextUtils.isEmpty(theme)) {
                    if(!TextUtils.isEmpty(startTime)) {
                        if(!TextUtils.isEmpty(endTime)) {
                            if(!TextUtils.isEmpty(peopleCount)) {
                                // Only the first character is checked: "0" and "05" are rejected,
                                // while "10" passes.
                                if(!peopleCount.substring(0, 1).equals("0")) {
                                    if(!TextUtils.isEmpty(tagId)) {
                                        if(!TextUtils.isEmpty(content)) {
                                            // Start and end are sent as the displayed text,
                                            // formatted by TimeFormats.dateTimeFormat.
                                            publishActivity(theme, startTime, endTime, area, peopleCount,
                                                    tagId, content, publishScope);
                                        } else {
                                            showLongToast("活动内容必填");
                                        }
                                    } else {
                                        showLongToast("标签必填");
                                    }
                                } else {
                                    showLongToast("活动人数不能为0");
                                }
                            } else {
                                showLongToast("活动人数必填");
                            }
                        } else {
                            showLongToast("结束时间必选");
                        }
                    } else {
                        showLongToast("开始时间必选");
                    }
                } else {
                    showLongToast("活动主题必填");
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_publish_neighbours;
    }

    @Override
    protected void initData() {
        super.initData();
        // The location is shown from AccountHelper.getAddress() but is not among the values
        // publishActivity sends.
        locationTv.setText(AccountHelper.getAddress());
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    /**
     * viewId chooses both the date the picker opens on (today for start, startDate for end) and
     * which field a pick updates.
     */
    private void showDateTimePicker(int viewId) {
        hideKeyboard();
        DateTimePicker picker = new DateTimePicker(this);
        picker.setMode(DateTimePicker.Mode.ALL);
        Calendar calendar = Calendar.getInstance();
        Date now = new Date();
        // Fixed when the picker opens, so each wheel event compares against this moment rather
        // than the current time.
        final long nowMillis = now.getTime();
        switch (viewId) {
            case R.id.rl_activity_start_time:
                calendar.setTime(now);
                break;
            case R.id.rl_activity_end_time:
                calendar.setTime(startDate);
                break;
            default:
                break;
        }
        // Calendar months are zero-based while the picker takes 1 to 12, so January (0) is passed
        // as 1. Only the year, month and day are preset.
        picker.setSelectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        picker.setOnWheelListener(new WheelPicker.OnWheelListener<Date>() {
            @Override
            public void onWheeled(Date data) {
                // Every wheel movement is handled as a pick, so each field updates as the wheels
                // turn.
                calendar.setTime(data);
                long millis = data.getTime();
                String dateText = TimeFormats.dateTimeFormat.format(data);
                switch (viewId) {
                    case R.id.rl_activity_start_time:
                        // A start equal to or later than the moment the picker opened is accepted;
                        // an earlier one only shows a toast and changes nothing.
                        if(millis >= nowMillis) {
                            startDate = data;
                            startTimeMillis = millis;
                            activityStartTimeTv.setText(dateText);
                            // An end time that is no longer after the new start is cleared and must be picked again.
                            if(millis >= endTimeMillis) {
                                activityEndTimeTv.setText("");
                            }
                        } else {
                            showLongToast("开始时间要大于现在的时间");
                        }
                        break;
                    case R.id.rl_activity_end_time:
                        // The end must be strictly after the start, so an end equal to the start
                        // is rejected.
                        if(millis > startTimeMillis) {
                            endTimeMillis = millis;
                            activityEndTimeTv.setText(dateText);
                        } else {
                            showLongToast("结束时间要大于开始时间");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Above API 19 the picker is shown offset by the navigation bar height; on API 19 and
        // below it is shown plainly.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            picker.showWithOffset(0, BarUtils.getNavigationBarHeight());
        } else {
            picker.show();
        }
    }

    /**
     * Creates a new bottom-anchored dialog on each tap and keeps it in scopeDialog so that
     * onClickCallback can dismiss it.
     */
    private void showScopeDialog() {
        scopeDialog = new PublishNeighboursDialog(this);
        scopeDialog.setClickListener(this);
        Window window = scopeDialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        scopeDialog.show();
    }


    private void publishActivity(String theme, String startTime, String endTime, String area, String peopleCount,
                                 String tagId, String content, int publishScope) {
        ApiRequests.releaseNeighborhoodInfo(this, theme, startTime, endTime, area, peopleCount,
                tagId, content, publishScope, new ResultCallback() {
            @Override
            protected void onFailure(int code, String message) {
                setFailureToastSuppressed(true);
                showLongToast(message);
            }

            @Override
            protected void onSuccess(String data, String message) {
                showLongToast(message);
                // Result code 100 is the value NeighboursActivity checks before refreshing its
                // list.
                setResult(100);
                finish();
            }
        });
    }

    @OnClick({R.id.rl_activity_start_time, R.id.rl_activity_end_time, R.id.rl_select_activity_label,
            R.id.rl_publish_scope})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_activity_start_time:
                // 选择时间
                showDateTimePicker(R.id.rl_activity_start_time);
                break;
            case R.id.rl_activity_end_time:
                if(startDate != null) {
                    showDateTimePicker(R.id.rl_activity_end_time);
                } else {
                    showLongToast("请先选择开始时间");
                }
                break;
            case R.id.rl_select_activity_label:
                // Request code 100; onActivityResult reads the tag extras only when the result
                // code is also 100.
                startActivityForResult(new Intent(this, SelectNeighboursTagActivity.class), 100);
                break;
            case R.id.rl_publish_scope:
                // 发布范围
                showScopeDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (scopeDialog != null && scopeDialog.isShowing()) {
                    scopeDialog.dismiss();
                }
                break;
            case R.id.btn_all_visible:
                if (scopeDialog != null && scopeDialog.isShowing()) {
                    scopeDialog.dismiss();
                }
                // Scope 0 is visible to everyone and scope 1 to the residential community only,
                // matching the values described on the publishScope field.
                publishScope = 0;
                publishScopeTv.setText("对所有人可见");
                break;
            case R.id.btn_village_visible:
                if (scopeDialog != null && scopeDialog.isShowing()) {
                    scopeDialog.dismiss();
                }
                publishScope = 1;
                publishScopeTv.setText("本小区可见");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 100 && resultCode == 100) {
            // A result without an Intent leaves the previous tag and its label unchanged.
            if(data != null) {
                tagId = data.getStringExtra("EXTRA_TAG_ID");
                selectActivityLabelTv.setText(data.getStringExtra("EXTRA_TAG_NAME"));
            }
        }
    }
}
