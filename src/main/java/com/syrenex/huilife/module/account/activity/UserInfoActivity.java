/*
 * Shows and edits the customer profile in one of two modes, fixed by the login state that
 * checkArguments reads before the content, data and listener setup read it. When logged in, each
 * change goes to AccountHelper as soon as it is picked. When not logged in, choices are gathered
 * in the CustomerRequestBean from the bundle and sent to register when the title bar's complete
 * action is tapped. Sub-screens for name, remark, address, gallery, camera and crop return through
 * onActivityResult by request code. The nickname, signature and head image fields are shared by
 * the click handlers, those results and the submit flow.
 */
package com.syrenex.huilife.module.account.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageCropActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.request.BaseRequest;
import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.api.ImageConfig;
import com.syrenex.huilife.app.AppContext;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.bean.request.CustomerRequestBean;
import com.syrenex.huilife.bean.response.AddressBean;
import com.syrenex.huilife.bean.response.User;
import com.syrenex.huilife.module.account.base.AccountTitleActivity;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.huilife.utils.Navigator;
import com.syrenex.huilife.widget.BottomOptionDialog;
import com.syrenex.lib.base.bean.ResultBean;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.picker.DateTimePicker;
import com.syrenex.lib.picker.WheelPicker;
import com.syrenex.lib.utilscode.EmptyUtils;
import com.syrenex.lib.utilscode.StringUtils;
import com.syrenex.lib.utilscode.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 用户资料页，未登录时用于完善注册信息
 */
public class UserInfoActivity extends AccountTitleActivity implements View.OnClickListener {

    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_privacyLevel)
    TextView mTvPrivacyLevel;
    @BindView(R.id.ll_account)
    LinearLayout mAccount;
    @BindView(R.id.tv_address_hint)
    TextView mTvAddressHint;
    @BindView(R.id.login_logout)
    Button mLoginLogout;

    private String nickname;
    private String signature;
    /**
     * Index order matters: a stored sex value is used directly as an index here, and option n of
     * the dialog stores value n-1.
     */
    private String[] sexNames;
    /**
     * Indexed by the stored privacy level, in the same way as sexNames.
     */
    private String[] privacyLevelNames;
    private String[] portraitOptions;
    private AppContext appContext;
    private AddressBean addressBean;
    private BottomOptionDialog optionDialog;
    private User currentUser;
    private AccountHelper accountManager;
    private CustomerRequestBean customerRequest;
    private ImagePicker imagePicker;
    /**
     * Local path of the picked portrait; outside the logged-in mode it is only uploaded after
     * registration or login succeeds.
     */
    private String headImagePath;
    /**
     * Upload file name made from the current time in milliseconds plus ".jpg", set together with
     * headImagePath.
     */
    private String headImageName;
    /**
     * Read once in checkArguments, so a login or logout elsewhere is not seen while this screen is
     * open.
     */
    private boolean loggedIn;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_content_user_info;
    }

    @Override
    protected boolean checkArguments(Bundle bundle) {
        // Every later setup step reads loggedIn and currentUser, so they must be set here first.
        appContext = AppContext.getInstance();
        accountManager = AccountHelper.getInstance();
        loggedIn = AccountHelper.isLoggedIn();
        if (loggedIn) {
            currentUser = AccountHelper.getUser();
        }
        if (bundle != null) {
            // Outside the logged-in mode every edit writes into this bean, so that mode relies on
            // the caller supplying it under this key.
            customerRequest = (CustomerRequestBean) bundle.getSerializable("bund_customer_key");
        }
        return super.checkArguments(bundle);
    }

    @Override
    protected void initContent() {
        if (loggedIn) {
            titleBar.setTitle(R.string.user_info_hint);
        } else {
            // Only the registration mode gets a complete action; it is routed to this class's
            // onClick, where the right_action case submits.
            titleBar.setTitle(R.string.user_info_fill);
            titleBar.setRightAction(R.string.btn_complete);
            titleBar.setRightOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        optionDialog = new BottomOptionDialog(getActivity());
        if (loggedIn) {
            mAccount.setVisibility(View.VISIBLE);
            mTvAddressHint.setVisibility(View.VISIBLE);
            mLoginLogout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        imagePicker = appContext.getImagePicker();
        // The arrays must be loaded before bindUser, which indexes them.
        sexNames = getResources().getStringArray(R.array.user_sex);
        portraitOptions = getResources().getStringArray(R.array.portrait_pic);
        privacyLevelNames = getResources().getStringArray(R.array.privacy_level);
        if (loggedIn) {
            bindUser(currentUser);
        } else {
            mIvHeader.setImageResource(R.mipmap.icon_default_face);
        }
    }

    /**
     * Fills the views from the stored user and seeds nickname and signature, so the edit screens
     * open with the current text. Sex and privacy level must be valid indexes into their arrays. A
     * null value, or an empty birthday or signature, leaves the layout's default text.
     */
    private void bindUser(User user) {
        String headImage = user.getHeadImage();
        getImageLoader().loadImage(getRequestManager(), headImage, R.mipmap.icon_default_face, mIvHeader);

        nickname = user.getNickname();
        mTvName.setText(nickname);

        mTvAccount.setText(user.getAccount());

        String address = user.getAddress();
        mTvAddress.setText(address);

        Integer sex = user.getSex();
        if (sex != null) {
            mTvSex.setText(sexNames[sex]);
        }

        String birthday = user.getBirthday();
        if (!TextUtils.isEmpty(birthday)) {
            mTvBirthday.setText(birthday);
        }

        signature = user.getSignature();
        if (!TextUtils.isEmpty(signature)) {
            mTvRemark.setText(signature);
        }

        Integer privacyLevel = user.getPrivacyLevel();
        if (privacyLevel != null) {
            mTvPrivacyLevel.setText(privacyLevelNames[privacyLevel]);
        }
    }

    @Override
    @OnClick({R.id.ll_header, R.id.ll_name, R.id.ll_sex, R.id.ll_birthday, R.id.ll_address, R.id.ll_remark, R.id.ll_privacyLevel, R.id.login_logout})
    public void onClick(View v) {
        // The request codes 453 (name), 454 (remark) and 455 (address) started here are matched in
        // onActivityResult.
        switch (v.getId()) {
            case R.id.ll_header:
                showHeaderDialog();
                break;
            case R.id.ll_name:
                if (!StringUtils.isEmpty(nickname)) {
                    Navigator.openUpdateName(getActivity(), 453, nickname);
                } else {
                    Navigator.openUpdateName(getActivity(), 453);
                }
                break;
            case R.id.ll_sex:
                showSexDialog();
                break;
            case R.id.ll_birthday:
                showBirthdayPicker();
                break;
            case R.id.ll_address:
                // Only registration uses the address editor for a result, passing back the earlier
                // choice if there is one; a logged-in user gets the address list, and nothing
                // comes back here.
                if (!loggedIn) {
                    if (addressBean != null) {
                        Navigator.openAddressEdit(getActivity(), 455, 0, addressBean);
                    } else {
                        Navigator.openAddressEdit(getActivity(), 455, 0);
                    }
                } else {
                    Navigator.openAddress(getActivity());
                }
                break;
            case R.id.ll_remark:
                if (!StringUtils.isEmpty(signature)) {
                    Navigator.openUpdateRemark(getActivity(), 454, signature);
                } else {
                    Navigator.openUpdateRemark(getActivity(), 454);
                }
                break;
            case R.id.ll_privacyLevel:
                showPrivacyLevelDialog();
                break;
            case R.id.login_logout:
                // The runnable runs once logout is done: it opens the main screen on its
                // "ME_FRAGMENT" tab and closes this one.
                AccountHelper.logoutThen(mLoginLogout, new Runnable() {
                    @Override
                    public void run() {
                        Navigator.openMain(getActivity(), "ME_FRAGMENT");
                        UserInfoActivity.this.finish();
                    }
                });
                break;
            case R.id.right_action:
                submitUserInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Preselects the saved birthday or today, then applies the date the user picks.
     */
    private void showBirthdayPicker() {
        DateTimePicker picker = new DateTimePicker(getActivity());
        picker.setMode(DateTimePicker.Mode.YEAR_MONTH_DAY);
        if (loggedIn) {
            String birthday = currentUser.getBirthday();
            if (!TextUtils.isEmpty(birthday)) {
                // The saved text must hold at least eight digits once dashes are removed:
                // "1990-05-17" becomes "19900517", which is sliced into 1990, 5 and 17.
                String date = birthday.replace("-", "");
                int year = Integer.parseInt(date.substring(0, 4));
                int month = Integer.parseInt(date.substring(4, 6));
                int day = Integer.parseInt(date.substring(6, 8));
                picker.setSelectedDate(year, month, day);
            } else {
                initPickerToToday(picker);
            }
        } else {
            initPickerToToday(picker);
        }
        picker.setOnWheelListener(new WheelPicker.OnWheelListener<Date>() {
            @Override
            public void onWheeled(Date result) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String formatTime = TimeUtils.date2String(result, format);
                if (loggedIn) {
                    // A logged-in user's date is sent only when it differs from the saved one; the
                    // label is updated in every case.
                    if (!formatTime.equals(currentUser.getBirthday())) {
                        accountManager.setBirthday(formatTime, true);
                    }
                } else {
                    customerRequest.setBirthday(formatTime);
                }
                mTvBirthday.setText(formatTime);
            }
        });
        picker.show();
    }

    private void initPickerToToday(DateTimePicker picker) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so March gives 2 and is passed to the picker as 3.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        picker.setSelectedDate(year, month + 1, day);
    }

    /**
     * The same bottom dialog is used for sex, privacy and portrait, so every show sets its texts,
     * cancel button and listener again.
     */
    private void showPrivacyLevelDialog() {
        optionDialog.setOptionTexts(privacyLevelNames);
        optionDialog.setCancelVisible(false);
        optionDialog.setDialogClickListener(new BottomOptionDialog.OnOptionClickListener() {
            @Override
            public void onFirstOption(View v) {
                UserInfoActivity.this.mTvPrivacyLevel.setText(privacyLevelNames[0]);
                updatePrivacyLevel(0);
            }

            @Override
            public void onSecondOption(View v) {
                UserInfoActivity.this.mTvPrivacyLevel.setText(privacyLevelNames[1]);
                updatePrivacyLevel(1);
            }

            @Override
            public void onThirdOption(View v) {
                UserInfoActivity.this.mTvPrivacyLevel.setText(privacyLevelNames[2]);
                updatePrivacyLevel(2);
            }

        });
        optionDialog.show();
    }

    /**
     * Integer.valueOf lets equals handle a null saved level, which counts as different, so the
     * value is sent.
     */
    private void updatePrivacyLevel(int privacyLevel) {
        if (loggedIn) {
            if (!Integer.valueOf(privacyLevel).equals(currentUser.getPrivacyLevel())) {
                accountManager.setPrivacyLevel(privacyLevel, true);
            }
        } else {
            customerRequest.setPrivacyLevel(privacyLevel);
        }
    }

    private void showSexDialog() {
        optionDialog.setOptionTexts(sexNames);
        optionDialog.setCancelVisible(false);
        optionDialog.setDialogClickListener(new BottomOptionDialog.OnOptionClickListener() {
            @Override
            public void onFirstOption(View v) {
                UserInfoActivity.this.mTvSex.setText(sexNames[0]);
                updateSex(0);
            }

            @Override
            public void onSecondOption(View v) {
                UserInfoActivity.this.mTvSex.setText(sexNames[1]);
                updateSex(1);
            }

            @Override
            public void onThirdOption(View v) {
                UserInfoActivity.this.mTvSex.setText(sexNames[2]);
                updateSex(2);
            }

        });
        optionDialog.show();
    }

    /**
     * Sends a changed value for a logged-in user, or stores it in the registration bean; the
     * compare treats a null saved sex as different.
     */
    private void updateSex(int sex) {
        if (loggedIn) {
            if (!Integer.valueOf(sex).equals(currentUser.getSex())) {
                accountManager.setSex(sex, true);
            }
        } else {
            customerRequest.setSex(sex);
        }
    }

    /**
     * First option opens the gallery, second the camera, third only shows a toast; unlike the
     * other dialogs this one shows cancel.
     */
    private void showHeaderDialog() {
        optionDialog.setOptionTexts(portraitOptions);
        optionDialog.setCancelVisible(true);
        optionDialog.setDialogClickListener(new BottomOptionDialog.OnOptionClickListener() {
            @Override
            public void onFirstOption(View v) {
                openGallery();
            }

            @Override
            public void onSecondOption(View v) {
                openCamera();
            }

            @Override
            public void onThirdOption(View v) {
                showLongToastRes(R.string.coming_soon);
            }

            @Override
            public void onCancel(View v) {
                optionDialog.dismiss();
            }
        });
        optionDialog.show();
    }


    /**
     * Checks the fields in a fixed order (nickname, sex, address, privacy level) and shows the
     * hint for the first missing one; either an area id or an address text is enough. Birthday and
     * signature are optional.
     */
    private void submitUserInfo() {

        if (EmptyUtils.isEmpty(customerRequest.getNickname())) {
            showLongToastRes(R.string.user_info_name_hint);
        } else if (EmptyUtils.isEmpty(customerRequest.getSex())) {
            showLongToastRes(R.string.user_info_sex_hint);
        } else if (EmptyUtils.isEmpty(customerRequest.getAreaUuid()) && EmptyUtils.isEmpty(customerRequest.getAddress())) {
            showLongToastRes(R.string.user_info_address_hint);
        } else if (EmptyUtils.isEmpty(customerRequest.getPrivacyLevel())) {
            showLongToastRes(R.string.user_info_privacyLevel_hint);
        } else {
            ApiRequests.registerCustomer(getActivity(), customerRequest, new ResultCallback() {
                @Override
                protected void onRequestStart(BaseRequest request) {
                    super.onRequestStart(request);
                    showSubmitDialog();
                }

                @Override
                protected void onFailure(int errCode, String message) {
                    // Shows the server message in place of the callback's default failure toast.
                    setFailureToastSuppressed(true);
                    showLongToast(message);
                    dismissProgressDialog();
                }

                @Override
                protected void onSuccess(String result, String message) {
                    showLongToast(message);
                    if (result != null) {
                        User registerUser = GsonUtils.parse(result, User.class);
                        // With a saved user, the portrait picked before the account existed is
                        // uploaded now, or the default portrait URL is stored.
                        if (registerUser != null && AccountHelper.saveUserWithRetry(registerUser)) {
                            if (headImagePath != null) {
                                appContext.uploadImage(headImagePath, ImageConfig.headImagePath() + headImageName, true, false);
                            } else {
                                accountManager.setHeadImage(getString(R.string.default_portrait_url), false);
                            }
                            dismissProgressDialog();
                            Navigator.openMain(getActivity(), "ME_FRAGMENT");
                            sendFinishAllBroadcast();
                        } else {
                            // The progress dialog stays open here; loginWithMobile closes it when
                            // its own request ends.
                            loginWithMobile();
                        }
                    } else {
                        // A reply without the new user is handled the same way: log in with the
                        // mobile number and password.
                        loginWithMobile();
                    }
                }
            });
        }
    }

    /**
     * Logs in with the phone number and password held in the registration bean, then handles the
     * portrait and navigation as a successful registration does. If the user cannot be parsed or
     * saved, the screen stays open.
     */
    private void loginWithMobile() {
        ApiRequests.loginCustomer(getActivity(), customerRequest.getMobilePhone(),
                customerRequest.getPassword(), new ResultCallback() {

                    @Override
                    protected void onResult(ResultBean resultBean, Exception error) {
                        // Closes the dialog opened by the registration request, whatever the login
                        // outcome.
                        dismissProgressDialog();
                    }

                    @Override
                    protected void onFailure(int errCode, String message) {
                    }

                    @Override
                    protected void onSuccess(String result, String message) {
                        User loginUser = GsonUtils.parse(result, User.class);
                        if (loginUser != null && AccountHelper.saveUserWithRetry(loginUser)) {
                            if (headImagePath != null) {
                                appContext.uploadImage(headImagePath, ImageConfig.headImagePath() + headImageName, true, false);
                            } else {
                                accountManager.setHeadImage(getString(R.string.default_portrait_url), false);
                            }
                            Navigator.openMain(getActivity(), "ME_FRAGMENT");
                            sendFinishAllBroadcast();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two passes: results with RESULT_OK from the edit screens and camera, then the image
        // picker's own result code for the gallery and crop.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 454: //修改签名后返回
                    String remark = data.getStringExtra("bund_remark_key");
                    if (loggedIn) {
                        // TextUtils.equals is null-safe, so a cleared remark still counts as a
                        // change.
                        if (!TextUtils.equals(remark, signature)) {
                            accountManager.setSignature(remark, true);
                        }
                    } else {
                        customerRequest.setSignature(remark);
                    }
                    signature = remark;
                    mTvRemark.setText(remark);
                    break;
                case 453: //修改昵称后返回
                    String nickname = data.getStringExtra("bund_nick_name_key");
                    if (loggedIn) {
                        // Assumes the name screen always returns a non-null nickname.
                        if (!nickname.equals(this.nickname)) {
                            accountManager.setNickname(nickname, true);
                        }
                    } else {
                        customerRequest.setNickname(nickname);
                    }
                    this.nickname = nickname;
                    mTvName.setText(nickname);
                    break;
                case 455: //选择地址后返回
                    // Only the registration mode starts this request; the label joins area and
                    // address, while the bean keeps the two apart.
                    addressBean = (AddressBean) data.getSerializableExtra("bund_address_key");
                    String address = addressBean.getAddress();
                    mTvAddress.setText(addressBean.getArea() + address);
                    customerRequest.setAddress(address);
                    customerRequest.setAreaUuid(addressBean.getAreaUuid());
                    break;
                case 1001: //调用相机后返回
                    //发送广播通知图片增加了
                    ImagePicker.galleryAddPic(getActivity(), imagePicker.getTakeImageFile());
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = imagePicker.getTakeImageFile().getAbsolutePath();
                    imagePicker.clearSelectedImages();
                    imagePicker.addSelectedImageItem(0, imageItem, true);
                    Intent cropIntent = new Intent(getActivity(), ImageCropActivity.class);
                    startActivityForResult(cropIntent, 1002);
                    break;
            }
        }

        if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            switch (requestCode) {
                case 0://调用相册后返回
                case 1002://图片剪裁后返回
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images != null && images.size() > 0) {
                        // Only the first returned image is used as the portrait.
                        setHeaderImage(images.get(0).path);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A logged-in user's portrait is uploaded at once; otherwise only the path and name are kept
     * for the submit flow. The preview shows the local file in both cases.
     */
    private void setHeaderImage(String headImagePath) {
        this.headImagePath = headImagePath;
        headImageName = TimeUtils.getNowMills() + ".jpg";
        if (loggedIn) {
            appContext.uploadImage(headImagePath, ImageConfig.headImagePath() + headImageName, true, true);
        }
        getImageLoader().loadImageNotCache(getRequestManager(), headImagePath, mIvHeader);
    }


    private void openGallery() {
        // Single selection, as one portrait is needed; request code 0 is matched in
        // onActivityResult.
        imagePicker.setMultiMode(false);
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        startActivityForResult(intent, 0);
    }

    private void openCamera() {
        // If CAMERA is not granted, this only asks for it with request code 2; the camera opens on
        // a tap made once the permission is held.
        if (!hasPermission(Manifest.permission.CAMERA)) {
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(getActivity(), permissions, 2);
        } else {
            imagePicker.takePicture(getActivity(), 1001);
        }
    }

    private boolean hasPermission(String permission) {
        int status = ActivityCompat.checkSelfPermission(getActivity(), permission);
        return status == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onBackPressed() {
        // A logged-in user returns to the main screen's "ME_FRAGMENT" tab instead of whatever was
        // below.
        if (loggedIn) {
            Navigator.openMain(getActivity(), "ME_FRAGMENT");
        }
        super.onBackPressed();
    }

    @Override
    protected void onBeforeFinish() {
        // Same return to the main screen as on back, for finishes that do not go through
        // onBackPressed.
        if (loggedIn) {
            Navigator.openMain(getActivity(), "ME_FRAGMENT");
        }
        super.onBeforeFinish();
    }
}
