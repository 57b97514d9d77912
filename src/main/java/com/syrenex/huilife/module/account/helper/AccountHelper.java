/*
 * Holds the signed-in customer as one in-memory User backed by ObjectStore; login state depends
 * only on whether that user has a uuid. getUser loads the user lazily and falls back to an empty
 * User, while saveUser and saveUserWithRetry write it back. Each profile setter changes the local
 * copy at once, sends a one-field User to the server, and stores the local copy only when the
 * shared update callback reports success. Logout clears memory, the store and the goods cart,
 * waits until the store reads empty, then stops token refresh, resets the API client, clears
 * caches and broadcasts a logout action.
 */
package com.syrenex.huilife.module.account.helper;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.app.AppContext;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.bean.response.User;
import com.syrenex.huilife.utils.ApiClient;
import com.syrenex.huilife.utils.GoodsCart;
import com.syrenex.huilife.utils.Navigator;
import com.syrenex.lib.base2.ObjectStore;
import com.syrenex.lib.utilscode.LogUtils;
import com.syrenex.lib.utilscode.StringUtils;

/**
 * 客户帮助类
 */

public final class AccountHelper {

    /**
     * Singleton keeping the current user in memory and in ObjectStore. Every static method here
     * needs init to have run first.
     */
    private static final String TAG = AccountHelper.class.getSimpleName();
    @SuppressLint("StaticFieldLeak")
    private static AccountHelper instance;

    private User user;

    private Application application;

    /**
     * Created on first use by getUpdateCallback and reused afterwards.
     */
    private ResultCallback updateCallback;

    /**
     * Written by every profile setter and read only when a response arrives.
     */
    public boolean showToast = true;

    /**
     * Private. Instances are created only through init.
     */
    private AccountHelper(Application application) {
        this.application = application;
    }

    public static void init(Application application) {
        // Only the first call creates the instance. Later calls ignore their argument, keep the
        // original Application and reload the user from the store.
        if (instance == null) {
            instance = new AccountHelper(application);
        } else {
            instance.user = ObjectStore.load(instance.application, User.class);
            LogUtils.d(TAG, "init reload:" + instance.user);
        }
    }

    /**
     * Returns null until init has been called.
     */
    public static AccountHelper getInstance() {
        return instance;
    }

    /**
     * 是否已登录
     */
    public static boolean isLoggedIn() {
        // Logged in means the current user has a non-empty uuid, so the empty fallback User from
        // getUser gives false.
        return !StringUtils.isEmpty(getUuid());
    }


    public static String getUuid() {
        return getUser().getUuid();
    }

    public static String getAddress() {
        return getUser().getAddress();
    }

    public static String getAreaUuid() {
        return getUser().getAreaUuid();
    }

    public static String getAccount() {
        return getUser().getAccount();
    }

    public static String getMobilePhone() {
        return getUser().getMobilePhone();
    }

    public static String getNickname() {
        return getUser().getNickname();
    }

    /**
     * 无用户信息时返回一个空对象
     */
    public synchronized static User getUser() {
        if (instance == null) {
            LogUtils.e("AccountHelper instances is null, you need call init() method.");
            return new User();
        }

        // The store is read only while no user is cached. Once an empty fallback User is cached,
        // it is not reloaded until clearUserData sets the field back to null or init runs again.
        if (instance.user == null) {
            instance.user = ObjectStore.load(instance.application, User.class);
        }

        if (instance.user == null) {
            instance.user = new User();
        }

        return instance.user;
    }

    public static boolean saveUser(User user) {
        if (user == null) {
            return false;
        }
        // Partial update objects arrive without a uuid. The current uuid (from getUser, which
        // loads the stored user) is copied in so the login state survives the update.
        if (TextUtils.isEmpty(user.getUuid()) && instance.user != user) {
            //更新用户信息时不更新主键id
            user.setUuid(getUser().getUuid());
        }

        // The in-memory user is replaced whether or not the store write below succeeds; the return
        // value reports only the write.
        instance.user = user;
        return ObjectStore.save(instance.application, user);
    }

    public static boolean saveUserWithRetry(User user) {
        // Starting at 10 and decrementing before the test gives at most 11 save attempts with 100
        // ms sleeps between them. The calling thread can block for about one second.
        int retryCount = 10;
        boolean success = false;
        do {
            success = AccountHelper.saveUser(user);
            retryCount--;
            if (success) {
                break;
            }
            if (retryCount >= 0) {
                SystemClock.sleep(100);
            }
        } while (retryCount >= 0);
        if (success) {
            // Token refresh starts only after a successful save; logout stops it.
            AppContext.getInstance().startTokenRefresh();
        }
        return success;
    }



    /**
     * 执行登出操作
     *
     * @param runnable 退出成功后回调
     */
    public static void logoutThen(final View view, final Runnable runnable) {
        clearUserData();
        // Polls every 200 ms until ObjectStore.read no longer returns a user, and only then runs
        // logout and the caller's runnable. Removing the callback before posting it again keeps a
        // single pending copy.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.removeCallbacks(this);
                User user = (User) ObjectStore.read(instance.application, User.class);
                if (user == null) {
                    logout(instance.application);
                    runnable.run();
                } else {
                    view.postDelayed(this, 200);
                }
            }
        }, 200);
    }

    private static void clearUserData() {
        instance.user = null;
        ObjectStore.remove(instance.application, User.class);
        GoodsCart.getInstance().clearGoods();
        GoodsCart.getInstance().clearPackages();
    }


    /**
     * 退出登录
     */
    private static void logout(Application app) {
        AppContext.getInstance().stopTokenRefresh();
        ApiClient.getInstance().reset(app);
        Navigator.clearCacheInBackground(null);
        // Components registered for this action string react to the logout.
        app.sendBroadcast(new Intent("com.syrenex.huilife.action.logout"));
    }

    /**
     * One callback is shared by all profile updates. showToast is read when the response arrives,
     * so the flag from the most recent setter applies to every request still pending. It gates
     * both the failure and the success toast.
     */
    public ResultCallback getUpdateCallback() {
        if (updateCallback == null) {
            updateCallback = new ResultCallback() {
                @Override
                protected void onFailure(int code, String message) {
                    setFailureToastSuppressed(true);
                    if (showToast) {
                        AppContext.showShortToast(message);
                    }
                }

                @Override
                protected void onSuccess(String data, String message) {
                    // Saves instance.user, which the setter has already changed, not the one-field
                    // object sent to the server. The success toast needs both a successful save
                    // and showToast.
                    if (saveUser(instance.user)) {
                        if (showToast) {
                            AppContext.showShortToast(message);
                        }
                    }
                }
            };
        }

        return updateCallback;
    }

    private void updateUserRemote(User user) {
        ApiRequests.updateCustomer(application, user, getUpdateCallback());
    }

    public void setPrivacyLevel(int privacyLevel, boolean showToast) {
        this.showToast = showToast;
        // instance.user must already be loaded, through getUser or saveUser, because it is used
        // directly. The local change stays even if the request fails; only the store write waits
        // for success.
        instance.user.setPrivacyLevel(privacyLevel);
        // The server receives a fresh User with only this field set, so no other profile values
        // are sent.
        User remoteUser = new User();
        remoteUser.setPrivacyLevel(privacyLevel);
        updateUserRemote(remoteUser);
    }

    public void setSignature(String signature, boolean showToast) {
        this.showToast = showToast;
        instance.user.setSignature(signature);
        User remoteUser = new User();
        remoteUser.setSignature(signature);
        updateUserRemote(remoteUser);
    }

    public void setBirthday(String birthday, boolean showToast) {
        this.showToast = showToast;
        instance.user.setBirthday(birthday);
        User remoteUser = new User();
        remoteUser.setBirthday(birthday);
        updateUserRemote(remoteUser);
    }

    public void setSex(int sex, boolean showToast) {
        this.showToast = showToast;
        instance.user.setSex(sex);
        User remoteUser = new User();
        remoteUser.setSex(sex);
        updateUserRemote(remoteUser);
    }

    public void setHeadImage(String headImage, boolean showToast) {
        this.showToast = showToast;
        instance.user.setHeadImage(headImage);
        User remoteUser = new User();
        remoteUser.setHeadImage(headImage);
        updateUserRemote(remoteUser);
    }

    public void setNickname(String nickname, boolean showToast) {
        this.showToast = showToast;
        // Same pattern as setPrivacyLevel: the local copy changes first, then a User carrying only
        // the nickname goes to the server.
        instance.user.setNickname(nickname);
        User remoteUser = new User();
        remoteUser.setNickname(nickname);
        updateUserRemote(remoteUser);
    }
}
