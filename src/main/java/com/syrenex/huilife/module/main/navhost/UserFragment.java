/*
 * Shows the "me" page. On each resume it reads the login state and either fills the header from
 * the stored user or shows a guest header. Below it, a three-column grid of six buttons opens
 * account pages; a guest gets a login hint for all of them except settings. If the stored user has
 * no growth level, the level is requested from the server, tried once more on failure, and on
 * success written back into the stored user. The adapter from setListeners and the callback from
 * initData must both exist before onResume can bind a user.
 */
package com.syrenex.huilife.module.main.navhost;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.base.adapter.GridButtonAdapter;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.base.fragments.BaseFragment;
import com.syrenex.huilife.bean.GridButton;
import com.syrenex.huilife.bean.response.GrowthLevelBean;
import com.syrenex.huilife.bean.response.User;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.huilife.module.main.dialog.QrCodeDialog;
import com.syrenex.huilife.utils.DialogUtils;
import com.syrenex.huilife.utils.Navigator;
import com.syrenex.huilife.widget.CircleImageView;
import com.syrenex.lib.image.callback.BitmapCallback;
import com.syrenex.lib.base.CompleteListener;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.utilscode.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class UserFragment extends BaseFragment implements CompleteListener {
    @BindView(R.id.civ_portrait) CircleImageView mCivMyPortrait;
    @BindView(R.id.tv_name) TextView mMyName;
    @BindView(R.id.tv_age) TextView mAge;
    @BindView(R.id.iv_sex) ImageView mIvSex;
    @BindView(R.id.tv_signature) TextView mSignature;
    @BindView(R.id.rl_backdrop) RelativeLayout mRlMyBackdrop;
    @BindView(R.id.tv_level) TextView mTvLevel;
    /**
     * Uses request code 450; onActivityResult has no case for it, so the header is refreshed only
     * by the following onResume.
     */
    @OnClick(R.id.ll_user_info) public void onClick() {
        if (loggedIn) {
            Navigator.openUserInfo(this, 450);
        } else {
            Navigator.openAccountLogin(this, 450);
        }
    }

    /**
     * One callback shared by every level request, so the retry flag and the user it writes to are
     * shared as well.
     */
    private ResultCallback growthLevelCallback;

    private GridButtonAdapter adapter;

    /**
     * Refreshed in each onResume; the header click and the grid both branch on it.
     */
    private boolean loggedIn;
    /**
     * The user last bound; a level reply writes its level into this object before saving it.
     */
    private User user;
    /** Whether the failed level request has been sent again; cleared by a reply. */
    private boolean levelRetried;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_my;
    }

    @Override
    protected void setListeners(View view) {
        super.setListeners(view);
        initRecyclerView();
        mSignature.setVisibility(View.VISIBLE);
    }

    private void initRecyclerView() {
        RecyclerView mRecyclerView = findView(R.id.recycler_view);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Three columns, so the six buttons fill two rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new GridButtonAdapter(getActivity());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public void onItemClick(int position, long id) {
                // Maps the clicked position back to its button, and onGridButtonClick branches on
                // that button's name resource.
                GridButton button = adapter.getItem(position);
                onGridButtonClick(button);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Needs the adapter built in initRecyclerView, so setListeners must have run before
        // initData.
        adapter.addAll(createGridButtons());
        growthLevelCallback = new ResultCallback() {
            @Override
            protected void onFailure(int code, String msg) {
                // On failure the level request is sent again once, without a toast; after that the
                // level is still missing, so the next onResume asks again.
                setFailureToastSuppressed(true);
                if (!levelRetried) {
                    levelRetried = true;
                    loadGrowthLevel();
                }
            }

            @Override
            protected void onSuccess(String data, String msg) {
                // Cleared so that a later failure is again allowed one retry.
                levelRetried = false;
                // A reply that does not parse leaves the level label and the stored user
                // untouched.
                GrowthLevelBean bean = GsonUtils.parse(data, GrowthLevelBean.class);
                if (bean != null) {
                    String growthLevel = bean.getLevelName();
                    user.setLevelName(growthLevel);
                    // The label text changes only if the save succeeds, but the label is made
                    // visible either way.
                    if (AccountHelper.saveUser(user)) {
                        mTvLevel.setText(growthLevel);
                    }
                    mTvLevel.setVisibility(View.VISIBLE);
                }
            }
        };

    }

    private List<GridButton> createGridButtons() {
        List<GridButton> list = new ArrayList<>();
        list.add(new GridButton(R.drawable.icon_my_wallet, R.string.user_my_wallet));
        list.add(new GridButton(R.drawable.icon_my_member, R.string.user_my_member));

        list.add(new GridButton(R.drawable.icon_my_integral, R.string.user_my_integral));
        list.add(new GridButton(R.drawable.icon_my_voucher, R.string.user_my_voucher));
        list.add(new GridButton(R.drawable.icon_my_setting, R.string.user_my_setting));
        list.add(new GridButton(R.drawable.icon_my_code, R.string.user_my_code));
        return list;
    }

    public void onGridButtonClick(GridButton button) {
        if (loggedIn) {
            // Chooses by the button's name resource; any id not listed does nothing.
            switch (button.getNameId()) {
                case R.string.user_my_wallet:
                    Navigator.openWallet(getActivity());
                    break;
                case R.string.user_my_integral:
                    Navigator.openIntegral(getActivity());
                    break;
                case R.string.user_my_voucher:
                    Navigator.openVoucher(getActivity());
                    break;
                case R.string.user_my_member:
                    // Request code 451 is the only one onActivityResult acts on.
                    Navigator.openGrowthLevel(this, 451);
                    break;
                case R.string.user_my_code:
                    new QrCodeDialog(getActivity()).show();
                    break;
                case R.string.user_my_setting:
                    Navigator.openSettings(getActivity());
                    break;
            }
        } else {
            // Settings is the only page a guest can open.
            if (button.getNameId() == R.string.user_my_setting) {
                Navigator.openSettings(getActivity());
            } else {
                DialogUtils.showLoginHintForFragment(this);
            }
        }
    }

    private void bindUser(final User user) {
        this.user = user;
        mMyName.setText(user.getNickname());
        String face = user.getHeadImage();
        // An empty face URL, or one equal to the default-portrait URL, is not loaded; the default
        // face and a gray backdrop are used instead.
        if (!TextUtils.isEmpty(face) && !face.equals(getString(R.string.default_portrait_url))) {
            getImageLoader().loadImageWithCall(getRequestManager(), face, new BitmapCallback() {
                @Override
                public void onError(Throwable e) {
                    mCivMyPortrait.setImageResource(R.mipmap.icon_default_face);
                    mRlMyBackdrop.setBackgroundResource(R.color.main_gray);
                    super.onError(e);
                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, int width, int height) {
                    // 加载头像
                    mCivMyPortrait.setImageDrawable(ImageUtils.bitmap2Drawable(bitmap));
                    // 加载背景（大小为头部区域）
                    mRlMyBackdrop.setBackgroundDrawable(
                            ImageUtils.bitmap2Drawable(ImageUtils.stackBlur(bitmap, 25, false)));
                }
            });
        } else {
            mCivMyPortrait.setImageResource(R.mipmap.icon_default_face);
            mRlMyBackdrop.setBackgroundResource(R.color.main_gray);
        }
        // Code 0 shows the woman icon, 1 the man icon and 2 hides it; null or any other value
        // leaves the icon as it was.
        if (user.getSex() != null){
            switch (user.getSex()) {
                case 0:
                    mIvSex.setImageResource(R.mipmap.icon_woman);
                    mIvSex.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mIvSex.setImageResource(R.mipmap.icon_man);
                    mIvSex.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mIvSex.setVisibility(View.GONE);
                    break;
            }
        }
        mAge.setText(user.getAge());
        String level = user.getLevelName();
        // When no level is stored, a request is sent; the label is still made visible below,
        // showing whatever text it held before.
        if (!TextUtils.isEmpty(level)) {
            mTvLevel.setText(level);
        } else {
            loadGrowthLevel();
        }
        String signature = user.getSignature();
        mSignature.setText(signature);
        mAge.setVisibility(View.VISIBLE);
        mMyName.setVisibility(View.VISIBLE);
        mTvLevel.setVisibility(View.VISIBLE);
        mSignature.setVisibility(View.VISIBLE);
    }

    private void showGuestProfile() {
        mAge.setVisibility(View.GONE);
        mIvSex.setVisibility(View.GONE);
        mMyName.setVisibility(View.GONE);
        mTvLevel.setVisibility(View.GONE);
        mSignature.setVisibility(View.GONE);
        mCivMyPortrait.setImageResource(R.mipmap.icon_unlisted_head);
        mRlMyBackdrop.setBackgroundResource(R.color.main_gray);
    }

    @Override
    public void onComplete() {
    }

    /**
     * Chooses between the stored user and the guest header using the login flag read in onResume.
     */
    private void refreshProfile() {
        if (loggedIn) {
            bindUser(AccountHelper.getUser());
        } else {
            showGuestProfile();
        }
    }

    private void loadGrowthLevel() {
        // The reply is handled by growthLevelCallback, so initData must already have created it.
        ApiRequests.getLevelInfo(getAttachedContext(), growthLevelCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so a login or logout made on another screen shows up when this
        // page returns.
        loggedIn = AccountHelper.isLoggedIn();
        refreshProfile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; coming back from the growth-level page (451)
        // requests the level again.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 成长等级页面返回
                case 451:
                    // Falls back to the stored user when none has been bound yet, because the
                    // level reply writes into this field.
                    if (user == null) {
                        user = AccountHelper.getUser();
                    }
                    loadGrowthLevel();
                    break;
            }
        }
    }
}
