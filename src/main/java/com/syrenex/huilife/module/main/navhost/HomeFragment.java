/*
 * Runs the home screen: shows the logged-in user's face and address, routes taps on its entries,
 * and cycles a card through neighbourhood activities inside a repeating animation chain. Stages
 * hand on to each other through Runnables posted on one Handler or from animator end listeners:
 * wifi frames, property pulse, store shake, four staggered icon hops, then the card flip, which
 * posts the wifi stage again. Counting from a wifi start, the property pulse begins at 3500 ms,
 * the first hop at 5280 ms, the card at 6080 ms and the next wifi stage at 7080 ms. onResume
 * starts the chain and onComplete reloads login state and neighbour data.
 */
package com.syrenex.huilife.module.main.navhost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.api.TimeFormats;
import com.syrenex.huilife.app.AppContext;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.base.fragments.BaseFragment;
import com.syrenex.huilife.bean.response.NeighboursBean;
import com.syrenex.huilife.bean.response.User;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.huilife.module.main.activity.PropertyManagementActivity;
import com.syrenex.huilife.module.neighbours.activity.NeighboursActivity;
import com.syrenex.huilife.module.store.activity.StoreActivity;
import com.syrenex.huilife.utils.DialogUtils;
import com.syrenex.huilife.utils.Navigator;
import com.syrenex.huilife.widget.CircleImageView;
import com.syrenex.lib.base.CompleteListener;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.util.ValueUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment implements View.OnClickListener, CompleteListener {
    /**
     * Request code sent with the neighbours screen so onActivityResult can tell its result apart.
     */
    private static final int REQUEST_NEIGHBOURS = 452;
    @BindView(R.id.wifi_view)
    ImageView mWifiLoading;
    @BindView(R.id.iv_property_manage)
    ImageView propertyManageIv;
    @BindView(R.id.iv_store_shopping)
    ImageView storeShoppingIv;
    @BindView(R.id.iv_community_finance)
    ImageView communityFinanceIv;
    @BindView(R.id.iv_smart_life)
    ImageView smartLifeIv;
    @BindView(R.id.iv_public_service)
    ImageView publicServiceIv;
    @BindView(R.id.iv_healthy)
    ImageView healthyIv;
    @BindView(R.id.civ_user_photo)
    CircleImageView userPhotoCiv;
    @BindView(R.id.tv_nickname)
    TextView nicknameTv;
    @BindView(R.id.tv_activity_theme)
    TextView activityThemeTv;
    @BindView(R.id.tv_activity_time)
    TextView activityTimeTv;
    @BindView(R.id.tv_activity_area)
    TextView activityAreaTv;
    @BindView(R.id.tv_activity_number_of_people)
    TextView activityNumberOfPeopleTv;
    @BindView(R.id.ll_neighbours_content)
    LinearLayout neighboursContentLL;
    @BindView(R.id.home_location_address)
    TextView mHomeLocationAddress;
    @BindView(R.id.home_location_city)
    TextView mHomeLocationCity;
    @BindView(R.id.home_user_face)
    ImageView mHomeUserFace;
    @BindView(R.id.ll_user_face)
    LinearLayout mLlUserFace;
    /**
     * Refreshed from AccountHelper in onComplete; onClick reads it to choose between opening a
     * screen and asking the user to log in.
     */
    private boolean loggedIn;
    /**
     * Each stage stores the runnable it posts so that onPause and onResume can remove whichever one
     * is pending.
     */
    private Handler handler;
    /**
     * Posted 3500 ms after the wifi frames start; it runs the property stage whether or not the
     * frames have finished.
     */
    private Runnable wifiRunnable;
    private Runnable propertyRunnable;
    private Runnable financeRunnable;
    private Runnable smartLifeRunnable;
    private Runnable publicServiceRunnable;
    private Runnable healthyRunnable;
    private Runnable neighboursRunnable;
    /**
     * Posted 500 ms after the card flip ends; it starts the wifi stage again, which closes the
     * loop.
     */
    private Runnable restartWifiRunnable;
    private AnimationDrawable wifiAnimation;
    private AnimatorSet propertyAnimatorSet;
    private AnimatorSet storeAnimatorSet;
    /**
     * Holds only the set of the latest icon hop, since each animateIcon call replaces it.
     */
    private AnimatorSet iconAnimatorSet;
    /**
     * Last non-empty result list from the server; an empty or failed response leaves it as it was.
     * The neighbours stage reads this field when it runs, not when it is posted.
     */
    private List<NeighboursBean.Result> neighbours;
    private ObjectAnimator neighboursAnimator;
    /**
     * Index of the next item the card will show; onComplete resets it to 0 and it wraps back to 0
     * after the last item.
     */
    private int neighbourIndex = 0;
    private ResultCallback callback;
    /**
     * Shared options for the neighbour photo, built anew for each load. Images are cached in
     * memory and on disk and decoded as RGB_565. The default face replaces the image when the URI
     * is empty or the load fails.
     */
    private DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder()
            .cacheInMemory()
            .cacheOnDisc()
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.mipmap.icon_default_face)
            .showImageOnFail(R.mipmap.icon_default_face);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_home;
    }

    @Override
    protected void initData() {
        super.initData();
        handler = new Handler();
        callback = new ResultCallback() {
            @Override
            protected void onFailure(int errorCode, String errorMessage) {
                // A failed request calls setFailureToastSuppressed(true) and shows the error
                // message as a short toast; the card and the neighbour list stay unchanged.
                setFailureToastSuppressed(true);
                AppContext.showShortToast(errorMessage);
            }

            @Override
            protected void onSuccess(String response, String resultCodeMessage) {
                // An empty body shows the result code message instead; a body that parses to null
                // or to an empty result list changes nothing.
                if (!TextUtils.isEmpty(response)) {
                    NeighboursBean neighboursBean = GsonUtils.parse(response, NeighboursBean.class);
                    if (neighboursBean != null) {
                        List<NeighboursBean.Result> result = neighboursBean.result;
                        if (result != null && result.size() > 0) {
                            // The first item is written into the card at once; the loop later
                            // shows items from neighbourIndex onward when it reaches the card
                            // stage.
                            neighbours = result;
                            String headImage = ValueUtils.asStringOrDefault(neighbours.get(0).headImage, "");
                            String name = ValueUtils.asStringOrDefault(neighbours.get(0).nickname, "");
                            String topic = ValueUtils.asStringOrDefault(neighbours.get(0).title, "");
                            long startTime = ValueUtils.asLong(neighbours.get(0).startTime, 0L);
                            long endTime = ValueUtils.asLong(neighbours.get(0).endTime, 0L);
                            String area = ValueUtils.asStringOrDefault(neighbours.get(0).address, "");
                            String numberOfPeople = ValueUtils.asStringOrDefault(neighbours.get(0).count, "");
                            // Only the photo load is skipped when the view is absent; the text
                            // views below are set either way.
                            if (userPhotoCiv != null) {
                                ImageLoader.getInstance().displayImage(headImage, userPhotoCiv, imageOptionsBuilder.build(), new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        // Fades the photo in once it has loaded; failed or
                                        // cancelled loads get no animation.
                                        Animation anim = AnimationUtils.loadAnimation(getAttachedContext(), R.anim.anim_fade_in);
                                        userPhotoCiv.setAnimation(anim);
                                        anim.start();
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {

                                    }
                                });
                            }
                            nicknameTv.setText(name);
                            activityThemeTv.setText(topic);
                            // Times are epoch milliseconds. A missing or unparsable value falls
                            // back to 0 through asLong, so it shows as the start of the epoch.
                            Date sDate = new Date(startTime);
                            Date eDate = new Date(endTime);
                            // The two formatted times are joined by a tilde and a line break, so
                            // the range takes two lines in the view.
                            String time = TimeFormats.dateTimeFormat.format(sDate) + "~\n" + TimeFormats.dateTimeFormat.format(eDate);
                            activityTimeTv.setText(time);
                            activityAreaTv.setText(area);
                            activityNumberOfPeopleTv.setText(numberOfPeople);
                        }
                    }
                } else {
                    AppContext.showShortToast(resultCodeMessage);
                }
            }
        };
    }

    /**
     * Fills the header for a logged-in user. The head image goes into the face view, falling back
     * to the default face. The address, when present, is split between the city and address views.
     * The placeholder layout is then hidden and the face shown.
     */
    private void showUser(User user) {
        loadImage(mHomeUserFace, user.getHeadImage(), R.mipmap.icon_default_face);
        String address = user.getAddress();
        // An empty or null address leaves both location views with their previous text.
        if (!TextUtils.isEmpty(address)) {
            // The first six characters (all of a shorter address) go to the city view and the rest
            // to the address view.
            int cityLength = Math.min(6, address.length());
            // For a 10-character address cityLength is 6, so characters 0 to 5 go to the city view
            // and 6 to 9 to the address view. A 4-character address gives cityLength 4 and leaves
            // the address view empty.
            mHomeLocationCity.setText(address.substring(0, cityLength));
            mHomeLocationAddress.setText(address.substring(cityLength));
        }
        mLlUserFace.setVisibility(View.GONE);
        mHomeUserFace.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes showUser for a logged-out user: clears both location views and shows the placeholder
     * layout in place of the face.
     */
    private void resetUserInfo() {
        mHomeLocationCity.setText("");
        mHomeLocationAddress.setText("");
        mHomeUserFace.setVisibility(View.GONE);
        mLlUserFace.setVisibility(View.VISIBLE);
    }

    /**
     * First stage of the loop. Setting the resource on each cycle and starting it replays the
     * frames, and setOneShot(true) plays them once; repetition comes only from restartWifiRunnable
     * calling this method again. The cast requires anim_wifi_loading to be an AnimationDrawable.
     */
    private synchronized void startWifiLoading() {
        mWifiLoading.setImageResource(R.drawable.anim_wifi_loading);
        wifiAnimation = (AnimationDrawable) mWifiLoading.getDrawable();
        wifiAnimation.setOneShot(true);
        wifiAnimation.start();
        wifiRunnable = new Runnable() {
            @Override
            public void run() {
                startPropertyAnimation();
            }
        };
        handler.postDelayed(wifiRunnable, 3500);
    }


    private synchronized void startPropertyAnimation() {
        // Doubles the property icon in size while fading it out, all three over 1000 ms. The icon
        // keeps scale 2 and alpha 0 until the next cycle's animators start again from 1.
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(propertyManageIv, "scaleX", 1f, 2f);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(propertyManageIv, "scaleY", 1f, 2f);
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(propertyManageIv, "alpha", 1f, 0f);
        List<Animator> list = new ArrayList<>();
        list.add(scaleXAnimation);
        list.add(scaleYAnimation);
        list.add(alphaAnimation);
        propertyAnimatorSet = new AnimatorSet();
        propertyAnimatorSet.playTogether(list);
        propertyAnimatorSet.setDuration(1000);
        propertyAnimatorSet.start();
        // The listener is added after start() but still sees the end, which comes on a later frame
        // or from end() in onPause. 500 ms after that end the store stage runs.
        propertyAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                propertyRunnable = new Runnable() {
                    @Override
                    public void run() {
                        startStoreAnimation();
                    }
                };
                handler.postDelayed(propertyRunnable, 500);
            }
        });
    }

    private synchronized void startStoreAnimation() {
        // Six 30 ms steps, played one after another, move the store icon to 0, -20, 20, -20, 20,
        // -20 and back to 0 pixels along x: a 180 ms shake.
        ObjectAnimator firstLeftAnimation = ObjectAnimator.ofFloat(storeShoppingIv, "translationX", 0, -20).setDuration(30);
        ObjectAnimator firstRightAnimation = ObjectAnimator.ofFloat(storeShoppingIv, "translationX", -20, 20).setDuration(30);
        ObjectAnimator secondLeftAnimation = ObjectAnimator.ofFloat(storeShoppingIv, "translationX", 20, -20).setDuration(30);
        ObjectAnimator secondRightAnimation = ObjectAnimator.ofFloat(storeShoppingIv, "translationX", -20, 20).setDuration(30);
        ObjectAnimator thirdLeftAnimation = ObjectAnimator.ofFloat(storeShoppingIv, "translationX", 20, -20).setDuration(30);
        ObjectAnimator backAnimation = ObjectAnimator.ofFloat(storeShoppingIv, "translationX", -20, 0).setDuration(30);
        List<Animator> list = new ArrayList<>();
        list.add(firstLeftAnimation);
        list.add(firstRightAnimation);
        list.add(secondLeftAnimation);
        list.add(secondRightAnimation);
        list.add(thirdLeftAnimation);
        list.add(backAnimation);
        storeAnimatorSet = new AnimatorSet();
        storeAnimatorSet.playSequentially(list);
        storeAnimatorSet.start();
        storeAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each icon hop posts the next one 100 ms later. Counting from the end of the
                // shake, finance hops at 100 ms, smart life at 200, public service at 300 and
                // healthy at 400. A hop lasts 200 ms, so each starts while the previous icon is
                // still coming down.
                financeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        animateIcon(communityFinanceIv);
                        smartLifeRunnable = new Runnable() {
                            @Override
                            public void run() {
                                animateIcon(smartLifeIv);
                                publicServiceRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        animateIcon(publicServiceIv);
                                        healthyRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                animateIcon(healthyIv);
                                            }
                                        };
                                        handler.postDelayed(healthyRunnable, 100);
                                    }
                                };
                                handler.postDelayed(publicServiceRunnable, 100);
                            }
                        };
                        handler.postDelayed(smartLifeRunnable, 100);
                    }
                };
                handler.postDelayed(financeRunnable, 100);
            }
        });
    }

    /**
     * Lifts the icon 20 pixels and drops it back, 100 ms each way. Only the healthy icon, the last
     * of the four, continues the loop, and only when a neighbour list exists. Without one nothing
     * is posted, and the cycle stops after this hop until onResume starts it again.
     */
    private synchronized void animateIcon(ImageView iv) {
        ObjectAnimator upAnimation = ObjectAnimator.ofFloat(iv, "translationY", 0, -20).setDuration(100);
        ObjectAnimator downAnimation = ObjectAnimator.ofFloat(iv, "translationY", -20, 0).setDuration(100);
        List<Animator> list = new ArrayList<>();
        list.add(upAnimation);
        list.add(downAnimation);
        iconAnimatorSet = new AnimatorSet();
        iconAnimatorSet.playSequentially(list);
        iconAnimatorSet.start();

        if (iv == healthyIv) {
            if (neighbours != null && neighbours.size() > 0) {
                neighboursRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Shows the current index, then advances it; with three items the card
                        // shows 0, 1, 2, 0 and so on across cycles.
                        showNeighbour(neighbours, neighbourIndex);
                        neighbourIndex++;
                        if (neighbourIndex >= neighbours.size()) {
                            neighbourIndex = 0;
                        }
                    }
                };
                handler.postDelayed(neighboursRunnable, 500);
            }
        }
    }

    /**
     * Writes the item at index into the card the same way the network callback writes the first
     * item, then flips the card into view. A null or empty list does nothing, so no restart is
     * posted.
     */
    private synchronized void showNeighbour(List<NeighboursBean.Result> neighbour, int index) {
        if (neighbour != null && neighbour.size() > 0) {
            String headImage = ValueUtils.asStringOrDefault(neighbour.get(index).headImage, "");
            String name = ValueUtils.asStringOrDefault(neighbour.get(index).nickname, "");
            String topic = ValueUtils.asStringOrDefault(neighbour.get(index).title, "");
            long startTime = ValueUtils.asLong(neighbour.get(index).startTime, 0L);
            long endTime = ValueUtils.asLong(neighbour.get(index).endTime, 0L);
            String area = ValueUtils.asStringOrDefault(neighbour.get(index).address, "");
            String numberOfPeople = ValueUtils.asStringOrDefault(neighbour.get(index).count, "");
            if (userPhotoCiv != null) {
                ImageLoader.getInstance().displayImage(headImage, userPhotoCiv, imageOptionsBuilder.build(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Animation anim = AnimationUtils.loadAnimation(getAttachedContext(), R.anim.anim_fade_in);
                        userPhotoCiv.setAnimation(anim);
                        anim.start();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
            nicknameTv.setText(name);
            activityThemeTv.setText(topic);
            Date sDate = new Date(startTime);
            Date eDate = new Date(endTime);
            String time = TimeFormats.dateTimeFormat.format(sDate) + "~\n" + TimeFormats.dateTimeFormat.format(eDate);
            activityTimeTv.setText(time);
            activityAreaTv.setText(area);
            activityNumberOfPeopleTv.setText(numberOfPeople);

            // Turns the card from 180 to 0 degrees around its y axis over 500 ms, so it comes
            // round to face the user; its end posts the wifi stage 500 ms later.
            neighboursAnimator = ObjectAnimator.ofFloat(neighboursContentLL, "rotationY", 180, 0);
            neighboursAnimator.setDuration(500);
            neighboursAnimator.start();
            neighboursAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    restartWifiRunnable = new Runnable() {
                        @Override
                        public void run() {
                            startWifiLoading();
                        }
                    };
                    handler.postDelayed(restartWifiRunnable, 500);
                }
            });
        }
    }

    /**
     * Sends the query with the given page and size. The result arrives in the callback built in
     * initData, which fills the card and the neighbour list.
     */
    private void loadNeighbours(int page, int limit) {
        ApiRequests.queryNeighborhood(getAttachedContext(), page, limit, null, "1", callback);
    }

    /**
     * Routes taps by view id. The face and location entries open login with request code 450 only
     * when logged out, and do nothing otherwise. Communications, property management and
     * neighbours need login and show a login hint without it. The store and the four intro pages
     * open for anyone.
     */
    @OnClick({R.id.ll_user_face, R.id.home_user_face, R.id.home_location, R.id.home_communications, R.id.home_property_manage, R.id.home_property_store, R.id.home_community_finance, R.id.home_smart_life, R.id.home_public_service, R.id.home_healthy, R.id.ll_neighbours})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_user_face:
            case R.id.home_user_face:
            case R.id.home_location:
                if (!loggedIn) {
                    Navigator.openAccountLogin(this, 450);
                }
                break;
            case R.id.home_communications:
                if (loggedIn) {
                    Navigator.openBroadband(getActivity());
                } else {
                    DialogUtils.showLoginHintForFragment(this);
                }
                break;
            case R.id.home_property_manage:
                if (loggedIn) {
                    startActivity(new Intent(getAttachedContext(), PropertyManagementActivity.class));
                } else {
                    DialogUtils.showLoginHintForFragment(this);
                }
                break;
            case R.id.home_property_store:
                startActivity(new Intent(getAttachedContext(), StoreActivity.class));
                break;
            case R.id.home_community_finance:
                // Each of the four intro entries opens a web view with a title string and a fixed
                // page address.
                Navigator.openWebView(this, R.string.community_finance, "http://test-api.example/static/hui-life/intro-finance.html");
                break;
            case R.id.home_smart_life:
                Navigator.openWebView(this, R.string.smart_home, "http://test-api.example/static/hui-life/intro-smart.html");
                break;
            case R.id.home_public_service:
                Navigator.openWebView(this, R.string.public_service, "http://test-api.example/static/hui-life/intro-service.html");
                break;
            case R.id.home_healthy:
                Navigator.openWebView(this, R.string.big_health, "http://test-api.example/static/hui-life/intro-health.html");
                break;
            case R.id.ll_neighbours:
                if (loggedIn) {
                    startActivityForResult(new Intent(getContext(),NeighboursActivity.class), REQUEST_NEIGHBOURS);
                } else {
                    DialogUtils.showLoginHintForFragment(this);
                }
                break;
        }
    }

    @Override
    public void onComplete() {
        loggedIn = AccountHelper.isLoggedIn();
        if (loggedIn) {
            showUser(AccountHelper.getUser());
        } else {
            resetUserInfo();
        }
        neighbourIndex = 0;
        loadNeighbours(1, 5);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the frame animation, ends the running animators on their last values (their end
        // posts the next stage) and then drops every pending stage, so that the chain does not
        // advance while the fragment is paused. onResume starts it again from the first stage.
        if (wifiAnimation != null) {
            wifiAnimation.stop();
        }
        if (propertyAnimatorSet != null && propertyAnimatorSet.isRunning()) {
            propertyAnimatorSet.end();
        }
        if (storeAnimatorSet != null && storeAnimatorSet.isRunning()) {
            storeAnimatorSet.end();
        }
        if (iconAnimatorSet != null && iconAnimatorSet.isRunning()) {
            iconAnimatorSet.end();
        }
        if (neighboursAnimator != null && neighboursAnimator.isRunning()) {
            neighboursAnimator.end();
        }
        // These removals must come after the end() calls above. Each end listener stores a new
        // runnable in its field, and these calls read the fields only now.
        handler.removeCallbacks(wifiRunnable);
        handler.removeCallbacks(propertyRunnable);
        handler.removeCallbacks(financeRunnable);
        handler.removeCallbacks(smartLifeRunnable);
        handler.removeCallbacks(publicServiceRunnable);
        handler.removeCallbacks(healthyRunnable);
        handler.removeCallbacks(neighboursRunnable);
        handler.removeCallbacks(restartWifiRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops any stage still queued, so the restart below does not run alongside an earlier
        // chain; the chain then starts from the wifi stage and user and neighbour data reload.
        handler.removeCallbacks(wifiRunnable);
        handler.removeCallbacks(propertyRunnable);
        handler.removeCallbacks(financeRunnable);
        handler.removeCallbacks(smartLifeRunnable);
        handler.removeCallbacks(publicServiceRunnable);
        handler.removeCallbacks(healthyRunnable);
        handler.removeCallbacks(neighboursRunnable);
        handler.removeCallbacks(restartWifiRunnable);
        startWifiLoading();
        onComplete();
    }

    @Override
    public void onDestroy() {
        // Cancels the most recently created animators. onPause has already ended them and removed
        // the stages they posted, so no stage runs after this.
        if (propertyAnimatorSet != null) {
            propertyAnimatorSet.cancel();
        }
        if (storeAnimatorSet != null) {
            storeAnimatorSet.cancel();
        }
        if (iconAnimatorSet != null) {
            iconAnimatorSet.cancel();
        }
        if (neighboursAnimator != null) {
            neighboursAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_NEIGHBOURS:
                    break;
            }
        }
    }
}
