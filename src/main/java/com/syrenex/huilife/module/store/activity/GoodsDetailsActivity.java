/*
 * Shows one store item's details and lets the user add it to the GoodsCart singleton.
 * initListeners reads the item id, list entry and type from intent extras and starts the detail
 * request. The success callback fills the views, records stock and the item's uuid, and sets up
 * the quantity picker. Type "1" goods and type "2" packages differ in price text, the member-level
 * line and which cart list they join. The cart badge is recounted on every resume and after each
 * successful add.
 */
package com.syrenex.huilife.module.store.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.activity.BaseTitleActivity;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.bean.response.GoodsDetailsBean;
import com.syrenex.huilife.bean.response.GoodsListBean;
import com.syrenex.huilife.utils.GoodsCart;
import com.syrenex.huilife.widget.GoodsDetailsSelectBuyAmountView;
import com.syrenex.huilife.widget.banner.BannerPager;
import com.syrenex.huilife.widget.banner.BannerPagerView;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.util.ValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 商城商品详情页面
 */

public class GoodsDetailsActivity extends BaseTitleActivity {
    @BindView(R.id.ll_banner_pager_view)
    LinearLayout bannerPagerViewLL;
    @BindView(R.id.tv_goods_name)
    TextView goodsNameTv;
    @BindView(R.id.tv_goods_content)
    TextView goodsContentTv;
    @BindView(R.id.goods_details_select_buy_amount_view)
    GoodsDetailsSelectBuyAmountView goodsDetailsSelectBuyAmountView;
    @BindView(R.id.tv_inventory)
    TextView inventoryTv;
    @BindView(R.id.tv_give_integral)
    TextView giveIntegralTv;
    @BindView(R.id.tv_grade_of_membership)
    TextView gradeOfMembershipTv;
    @BindView(R.id.tv_goods_explain)
    TextView goodsExplainTv;
    @BindView(R.id.btn_add_to_shopping_cart)
    Button addToShoppingCartBtn;
    @BindView(R.id.rl_shopping_cart)
    RelativeLayout shoppingCartRL;
    @BindView(R.id.tv_shopping_cart_amount)
    TextView shoppingCartAmountTv;

    private String goodsId;
    /**
     * Set only from a successful detail response; while it is empty, the add-to-cart button does
     * nothing.
     */
    private String goodsUuid;
    /**
     * Stock from the detail response, with 0 as the fallback. It caps the quantity picker, and 0
     * blocks adding to the cart.
     */
    private int inventory;
    private GoodsListBean.Result goodsResult;
    /**
     * Compared with "1" for regular goods and "2" for packages in every switch below; other values
     * match no case.
     */
    private String goodsType;
    /**
     * Quantity to add, starting at 1 and replaced by the picker's listener on each change.
     */
    private int buyAmount = 1;

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.goods_details);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected void initData() {
        super.initData();
        //设置图片的宽高比
        int screenWidth = com.syrenex.huilife.utils.ScreenUtils.getScreenWidth(this);
        // Integer division gives a 16:9 banner: a 1080 px wide screen yields 1080 * 9 / 16 = 607
        // px, with the fraction dropped.
        int height = screenWidth * 9 / 16;
        bannerPagerViewLL.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, height));

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        Intent intent = getIntent();
        if (intent != null) {
            goodsId = intent.getStringExtra("EXTRA_GOODS_ID");
            goodsResult = (GoodsListBean.Result) intent.getSerializableExtra("EXTRA_GOODS_RESULT");
            goodsType = intent.getStringExtra("EXTRA_GOODS_TYPE");
            // The request runs only when an intent is present; goodsId is still null if that extra
            // is missing.
            requestGoodsDetails(goodsId);
        }

    }

    @SuppressLint("SetTextI18n")
    private void requestGoodsDetails(String goodsId) {
        ApiRequests.getGoodsInfo(this, goodsId, new ResultCallback() {
            @Override
            protected void onFailure(int code, String msg) {
                // Shows the server message instead of the default failure toast.
                setFailureToastSuppressed(true);
                showLongToast(msg);
            }


            @Override
            protected void onSuccess(String data, String msg) {
                // An empty data payload counts as a failure, and its message is shown instead.
                if (!TextUtils.isEmpty(data)) {
                    GoodsDetailsBean bean = GsonUtils.parse(data, GoodsDetailsBean.class);
                    if (bean != null) {
                        goodsUuid = ValueUtils.asStringOrDefault(bean.uuid, "");
                        List<GoodsDetailsBean.GoodsImgs> goodsImgs = bean.goodsImgs;
                        String name = ValueUtils.asStringOrDefault(bean.name, "");
                        String price = ValueUtils.asStringOrDefault(bean.price, "");
                        String credit = ValueUtils.asStringOrDefault(bean.credit, "");
                        String comboprice = ValueUtils.asStringOrDefault(bean.comboprice, "");
                        String combocredit = ValueUtils.asStringOrDefault(bean.combocredit, "");
                        inventory = ValueUtils.asInteger(bean.inventory, 0);
                        String returncredit = ValueUtils.asStringOrDefault(bean.returncredit, "");
                        String levelName = ValueUtils.asStringOrDefault(bean.levelName, "");
                        String description = ValueUtils.asStringOrDefault(bean.description, "");
                        //banner
                        if (goodsImgs != null && goodsImgs.size() > 0) {
                            showBanner(goodsImgs);
                        }
                        //商品名称
                        goodsNameTv.setText(name);
                        //商品价格
                        switch (goodsType) {
                            case "1":
                                // Type 1 shows the cash price after a yuan sign; an empty price
                                // leaves the old text in place.
                                if (!TextUtils.isEmpty(price))
                                    goodsContentTv.setText("￥" + price);
                                break;
                            // The package price joins only the non-empty parts: credit 100,
                            // comboprice 20 and combocredit 50 give "100积分/￥20+50积分".
                            case "2":
                                String goodsStr = "";
                                if (!TextUtils.isEmpty(credit)) {
                                    goodsStr += credit + "积分";
                                }
                                if (!TextUtils.isEmpty(comboprice)) {
                                    goodsStr += "/￥" + comboprice;
                                }
                                if (!TextUtils.isEmpty(combocredit)) {
                                    goodsStr += "+" + combocredit + "积分";
                                }
                                goodsContentTv.setText(goodsStr);
                                break;
                        }
                        //购买数量、库存
                        initBuyAmountView(inventory);
                        inventoryTv.setText("当前库存：" + inventory);
                        //赠送积分
                        giveIntegralTv.setText("赠送积分：" + returncredit);
                        //会员等级
                        switch (goodsType) {
                            // The member-level requirement applies to packages only, so the line
                            // is hidden for regular goods.
                            case "1":
                                gradeOfMembershipTv.setVisibility(View.GONE);
                                break;
                            case "2":
                                gradeOfMembershipTv.setVisibility(View.VISIBLE);
                                gradeOfMembershipTv.setText("会员等级：" + levelName + "以上允许购买");
                                break;
                        }

                        //商品说明
                        goodsExplainTv.setText(description);
                    }
                } else {
                    showLongToast(msg);
                }
            }
        });
    }

    /**
     * banner图
     */
    private void showBanner(List<GoodsDetailsBean.GoodsImgs> goodsImgs) {
        // Recomputes the same 16:9 size as initData before the pager is added.
        int screenWidth = com.syrenex.huilife.utils.ScreenUtils.getScreenWidth(this);
        int height = screenWidth * 9 / 16;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerPagerViewLL.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = height;
        bannerPagerViewLL.setLayoutParams(layoutParams);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < goodsImgs.size(); i++) {
            // A missing image path is passed on as "", so there is still one page per image.
            String url = ValueUtils.asStringOrDefault(goodsImgs.get(i).imgpath, "");
            BannerPager bannerPager = new BannerPager(getActivity(), url);
            views.add(bannerPager);
        }

        BannerPagerView bannerPagerView = new BannerPagerView(this);
        bannerPagerView.setImageSource(views);
        bannerPagerView.start();
        // Each call appends a new BannerPagerView to the container, once per successful detail
        // response.
        bannerPagerViewLL.addView(bannerPagerView);
    }

    /**
     * @param inventory 库存
     */
    private void initBuyAmountView(int inventory) {
        // Caps the selectable quantity at the current stock. Each change is stored in buyAmount
        // for the add-to-cart click.
        goodsDetailsSelectBuyAmountView.setMaxAmount(inventory);
        goodsDetailsSelectBuyAmountView.setSelectAmountListener(new GoodsDetailsSelectBuyAmountView.OnAmountChangedListener() {
            @Override
            public void onAmountChanged(int amount) {
                buyAmount = amount;
            }
        });
    }

    /**
     * Shows how many entries the cart list for this type holds: the goods list for "1" and the
     * package list for "2". For any other type the badge text is left as it was.
     */
    private void refreshCartCount(String goodsType) {
        List<GoodsListBean.Result> list = null;
        switch (goodsType) {
            case "1":
                list = GoodsCart.getInstance().getGoodsList();
                break;
            case "2":
                list = GoodsCart.getInstance().getPackageList();
                break;
        }
        if (list != null)
            shoppingCartAmountTv.setText(String.valueOf(list.size()));
    }

    @OnClick({R.id.rl_shopping_cart, R.id.btn_add_to_shopping_cart})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_shopping_cart://跳转购物车
                // The cart screen receives the same type extra this screen was opened with.
                Intent intent = new Intent(this, ShoppingCartActivity.class);
                intent.putExtra("EXTRA_GOODS_TYPE", goodsType);
                startActivity(intent);
                break;
            case R.id.btn_add_to_shopping_cart://加入购物车
                // Does nothing until the detail request has supplied a uuid, and a zero stock
                // shows a message instead of adding.
                if (!TextUtils.isEmpty(goodsUuid)) {
                    if (inventory == 0) {
                        showLongToast("商品没有库存，不能加入购物车");
                    } else {
                        switch (goodsType) {
                            case "1":
                                // Hands the list entry from the intent, the uuid from the detail
                                // response and the chosen quantity to the shared cart.
                                GoodsCart.getInstance().addOrMergeGoods(goodsResult, goodsUuid, buyAmount);
                                break;
                            case "2":
                                GoodsCart.getInstance().addOrMergePackage(goodsResult, goodsUuid, buyAmount);
                                break;
                        }
                        showLongToast("加入购物车成功");
                        // Updates the badge at once instead of waiting for the next resume.
                        refreshCartCount(goodsType);
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounting on every resume picks up cart changes made on other screens, such as the cart
        // screen opened from here.
        refreshCartCount(goodsType);
    }
}
