/*
 * Shows a read-only card for the customer whose uuid arrives in the bundle. initListeners builds
 * the result callback and then requests the customer; on success showUser fills the views, hiding
 * each row whose value is null. The portrait falls back to a default image on a gray backdrop, or
 * else a loaded bitmap is shown with a blurred copy behind it. The phone icon dials the number
 * kept from the last loaded user.
 */
package com.syrenex.huilife.module.account.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.activity.BaseTitleActivity;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.bean.response.User;
import com.syrenex.huilife.widget.CircleImageView;
import com.syrenex.lib.image.callback.BitmapCallback;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.utilscode.ImageUtils;
import com.syrenex.lib.utilscode.PhoneUtils;

public class UserInfoCardActivity extends BaseTitleActivity implements View.OnClickListener {

    @BindView(R.id.civ_portrait)
    CircleImageView mCivMyPortrait;
    @BindView(R.id.rl_backdrop)
    RelativeLayout mRlMyBackdrop;
    @BindView(R.id.iv_sex)
    ImageView mIvSex;
    @BindView(R.id.tv_name)
    TextView mTvMyName;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_remark)
    TextView mTvSignature;
    @BindView(R.id.iv_tel)
    ImageView mTelephone;

    /**
     * Kept from showUser so the phone icon's click can dial it.
     */
    private String mobilePhone;
    private String userUuid;
    private ResultCallback userCallback;

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.user_info_card);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_info_card;
    }

    @Override
    protected boolean checkArguments(Bundle bundle) {
        if (bundle != null) {
            // Without a bundle the uuid stays null and is still passed to the lookup.
            userUuid = bundle.getString("bund_user_uuid_key");
        }
        return super.checkArguments(bundle);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Built before loadUser runs, since the request needs it; an unparsable reply leaves the
        // card as laid out.
        userCallback = new ResultCallback<User>() {

            @Override
            protected void onFailure(int errCode, String message) {
                // Only error code 500 shows the message instead of the default toast; other failures leave
                // the card unchanged.
                if (errCode == 500) {
                    setFailureToastSuppressed(true);
                    showLongToast(message);
                }
            }

            @Override
            protected void onSuccess(String result, String message) {
                User user = GsonUtils.parse(result, User.class);
                if (user != null) {
                    showUser(user);
                }
            }
        };

        loadUser();

    }

    private void loadUser() {
        ApiRequests.lookupCustomer(getActivity(), userUuid, userCallback);
    }


    /**
     * Each optional field either fills and shows its views or hides them, so a value missing from
     * the reply leaves no empty row.
     */
    private void showUser(User user) {
        mTvAccount.setText(user.getAccount());
        mTvMyName.setText(user.getNickname());
        String headImagePath = user.getHeadImage();
        // An empty head image or the app's default portrait URL both show the bundled face on a
        // plain gray backdrop, with no network load.
        if (TextUtils.isEmpty(headImagePath) || headImagePath.equals(getString(R.string.default_portrait_url))) {
            mCivMyPortrait.setImageResource(R.mipmap.icon_default_face);
            mRlMyBackdrop.setBackgroundResource(R.color.main_gray);
        } else {
            getImageLoader().loadImageWithCall(getRequestManager(), headImagePath, new BitmapCallback() {
                @Override
                public void onError(Throwable e) {
                    mCivMyPortrait.setImageResource(R.mipmap.icon_default_face);
                    mRlMyBackdrop.setBackgroundResource(R.color.main_gray);
                    super.onError(e);
                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, int originW, int originH) {
                    mCivMyPortrait.setImageDrawable(ImageUtils.bitmap2Drawable(bitmap));
                    // The backdrop is a copy of the portrait blurred with radius 25.
                    mRlMyBackdrop.setBackgroundDrawable(ImageUtils.bitmap2Drawable(ImageUtils.stackBlur(bitmap, 25, false)));
                }
            });

        }

        mobilePhone = user.getMobilePhone();
        // The click listener is attached only when a number exists; an empty string still shows
        // the row.
        if (mobilePhone != null) {
            mTvPhone.setText(mobilePhone);
            mTelephone.setOnClickListener(this);
            mTvPhone.setVisibility(View.VISIBLE);
            mTelephone.setVisibility(View.VISIBLE);
        } else {
            mTvPhone.setVisibility(View.GONE);
            mTelephone.setVisibility(View.GONE);
        }

        String birthday = user.getBirthday();
        if (birthday != null) {
            mTvBirthday.setText(birthday);
            // Age is shown only together with a birthday.
            mTvAge.setText(user.getAge());
            mTvAge.setVisibility(View.VISIBLE);
            mTvBirthday.setVisibility(View.VISIBLE);
        } else {
            mTvAge.setVisibility(View.GONE);
            mTvBirthday.setVisibility(View.GONE);
        }

        Integer sex = user.getSex();
        if (sex != null) {
            mIvSex.setVisibility(View.VISIBLE);
            mTvSex.setVisibility(View.VISIBLE);
            // 1 shows the man icon and 0 the woman icon; 2 shows only the text. Any other value
            // leaves both views visible with the layout's content.
            switch (sex) {
                case 1:
                    mIvSex.setImageResource(R.mipmap.icon_man);
                    mTvSex.setText(user.getSexForStr());
                    break;
                case 0:
                    mIvSex.setImageResource(R.mipmap.icon_woman);
                    mTvSex.setText(user.getSexForStr());
                    break;
                case 2:
                    mIvSex.setVisibility(View.GONE);
                    mTvSex.setText(user.getSexForStr());
                    break;
                default:
                    break;
            }
        } else {
            mTvSex.setVisibility(View.GONE);
            mIvSex.setVisibility(View.GONE);
        }

        String address = user.getAddress();
        if (address != null) {
            mTvAddress.setText(address);
            mTvAddress.setVisibility(View.VISIBLE);
        } else {
            mTvAddress.setVisibility(View.GONE);
        }

        String signature = user.getSignature();
        if (signature != null) {
            mTvSignature.setText(signature);
            mTvSignature.setVisibility(View.VISIBLE);
        } else {
            mTvSignature.setVisibility(View.GONE);
        }

        String levelName = user.getLevelName();
        if (levelName != null) {
            mTvLevel.setText(levelName);
            mTvLevel.setVisibility(View.VISIBLE);
        } else {
            mTvLevel.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tel:
                PhoneUtils.call(mobilePhone);
                break;
            // The title bar's left action closes the card.
            case R.id.left_action:
                finish();
                break;
            default:
                break;
        }
    }


}
