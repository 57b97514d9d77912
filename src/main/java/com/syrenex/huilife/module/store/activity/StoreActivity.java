/*
 * Store entry screen: a banner carousel sized to the screen width at 16:9, and two entries that
 * open GoodsListActivity with goods type "1" (cash purchase) or "2" (credits exchange). initData
 * sizes the banner container before any banner arrives. initListeners then requests the ads. On
 * success, showBanners builds one BannerPager per banner, wraps them in a started BannerPagerView
 * and adds it to the container. A failure only shows a short toast, leaving the sized container
 * empty.
 */
package com.syrenex.huilife.module.store.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.activity.BaseTitleActivity;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.bean.response.BannerBean;
import com.syrenex.huilife.utils.ScreenUtils;
import com.syrenex.huilife.widget.banner.BannerPager;
import com.syrenex.huilife.widget.banner.BannerPagerView;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.base.bean.PageBean;
import com.syrenex.lib.util.ValueUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreActivity extends BaseTitleActivity {
    /**
     * Container that the carousel is added into once banners load.
     */
    @BindView(R.id.ll_banner_pager_view) LinearLayout bannerPagerViewLL;
    @BindView(R.id.rl_cash_purchase)
    RelativeLayout cashPurchaseRL;
    @BindView(R.id.rl_credits_exchange)
    RelativeLayout creditsExchangeRL;


    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.store);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store;
    }

    @Override
    protected void initData() {
        super.initData();
        int width = ScreenUtils.getScreenWidth(this);
        // Integer arithmetic: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607 (607.5
        // truncated).
        int height = width * 9 / 16;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,height);
        bannerPagerViewLL.setLayoutParams(layoutParams);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        loadBanners();
    }

    /**
     * 加载Banner
     */
    private void loadBanners() {
        ApiRequests.queryAd(this, 1, new ResultCallback<PageBean<List<BannerBean>>>() {
            @Override
            protected void onFailure(int code, String message) {
                // Failure only shows the message; the sized, empty container stays in place.
                Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(String response, String message) {
                // A TypeToken carries the full generic type, because a Class object cannot express
                // PageBean<List<BannerBean>> for Gson.
                PageBean<List<BannerBean>> bean = GsonUtils.parseType(response,new TypeToken<PageBean<List<BannerBean>>>(){}.getType());
                if(bean != null){
                    List<BannerBean> list = bean.getResult();
                    // A null or empty banner list adds no carousel.
                    if(list !=null && list.size() > 0){
                        showBanners(list);
                    }
                }
            }
        });
    }

    private void showBanners(List<BannerBean> list) {
        int width = ScreenUtils.getScreenWidth(this);
        int height = width * 9 / 16;
        // initData installed LinearLayout.LayoutParams, so this cast holds; the size is recomputed
        // from the current screen width.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerPagerViewLL.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        bannerPagerViewLL.setLayoutParams(layoutParams);

        List<View> views = new ArrayList<>();
        for(int i=0;i<list.size();i++){
            // Null picture or link values become "" rather than being skipped, so every banner
            // gets a page.
            String picUrl = ValueUtils.asStringOrDefault(list.get(i).getPic(),"");
            String url = ValueUtils.asStringOrDefault(list.get(i).getUrl(),"");
            BannerPager bannerPager = new BannerPager(this, picUrl);
            views.add(bannerPager);
            bannerPager.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {

                }
            });
        }
        BannerPagerView bannerPagerView = new BannerPagerView(this);
        bannerPagerView.setImageSource(views);
        bannerPagerView.start();
        // A new carousel is added on each call; loadBanners, called once from initListeners, is
        // the only caller.
        bannerPagerViewLL.addView(bannerPagerView);
    }

    @OnClick({R.id.rl_cash_purchase,R.id.rl_credits_exchange})
    public void onClick(View v){
        switch(v.getId()){
            case R.id.rl_cash_purchase:
                Intent cashPurchaseIntent = new Intent(StoreActivity.this,GoodsListActivity.class);
                // "1" is the type ShoppingCartActivity and GoodsListActivity treat as regular
                // goods; "2" below selects packages.
                cashPurchaseIntent.putExtra("EXTRA_GOODS_TYPE","1");
                startActivity(cashPurchaseIntent);
                break;
            case R.id.rl_credits_exchange:
                Intent creditsExchangeIntent = new Intent(StoreActivity.this,GoodsListActivity.class);
                creditsExchangeIntent.putExtra("EXTRA_GOODS_TYPE","2");
                startActivity(creditsExchangeIntent);
                break;
        }
    }
}
