/*
 * Holds one shared shopping cart with two separate item lists, goods and packages, plus a stored
 * weixinAppId string. Callers reach it through getInstance and either append items directly or
 * call an add-or-merge method, which adds the requested amount to entries with a matching uuid
 * instead of appending a second copy. The getters hand out the live lists, so a caller's changes
 * show up in the cart.
 */
package com.syrenex.huilife.utils;

import com.syrenex.huilife.bean.response.GoodsListBean;
import com.syrenex.lib.util.ValueUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsCart {
    private List<GoodsListBean.Result> goodsList;
    private String weixinAppId;

    /**
     * Set once by getInstance; the constructor is private, so every method works on this one
     * object's lists.
     */
    private static GoodsCart instance;

    private GoodsCart() {
        goodsList = new ArrayList<>();
        packageList = new ArrayList<>();
    }

    public static GoodsCart getInstance() {
        if (instance == null) {
            instance = new GoodsCart();
        }
        return instance;
    }

    public List<GoodsListBean.Result> getGoodsList() {
        return goodsList;
    }

    public void addGoods(GoodsListBean.Result goods) {
        goodsList.add(goods);
    }

    public void removeGoods(int index) {
        // Removes by position, not by item: the int argument picks List.remove(int), which throws
        // IndexOutOfBoundsException for an index outside 0..size-1.
        goodsList.remove(index);
    }

    public void clearGoods() {
        goodsList.clear();
    }

    /**
     * 添加或合并
     *
     * @param goods
     */
    public void addOrMergeGoods(GoodsListBean.Result goods, String uuid, int selectGoodsAmount) {
        //添加或合并商品
        if (goodsList != null && goodsList.size() > 0) {
            boolean isMerged = false;
            // Every entry whose uuid equals the uuid argument gets the amount added, and the loop
            // does not stop at the first match. The argument is compared, not goods.uuid, and it
            // must not be null because equals is called on it. Example: an entry with uuid "A" and
            // amount 2, called with "A" and 3, becomes 5, and goods is not added.
            for (int i = 0; i < goodsList.size(); i++) {
                GoodsListBean.Result bean = goodsList.get(i);
                String goodsUuid = ValueUtils.asStringOrDefault(bean.uuid, "");
                int goodsCount = ValueUtils.asInteger(bean.selectGoodsAmount, 0);
                if (uuid.equals(goodsUuid)) {
                    bean.selectGoodsAmount = goodsCount + selectGoodsAmount;
                    isMerged = true;
                }
            }
            // With no match, goods gets the amount as given, replacing any value it had, and is
            // appended. Calling with "B" and 3 appends goods with amount 3.
            if (isMerged == false) {
                goods.selectGoodsAmount = selectGoodsAmount;
                GoodsCart.getInstance().addGoods(goods);
            }
        } else {
            goods.selectGoodsAmount = selectGoodsAmount;
            GoodsCart.getInstance().addGoods(goods);
        }
    }

    private List<GoodsListBean.Result> packageList;

    public List<GoodsListBean.Result> getPackageList() {
        return packageList;
    }

    public void addPackage(GoodsListBean.Result goods) {
        packageList.add(goods);
    }

    public void removePackage(int index) {
        packageList.remove(index);
    }

    public void clearPackages() {
        packageList.clear();
    }

    /**
     * 保存商品或合并
     *
     * @param goods
     * @param uuid
     * @param selectGoodsAmount
     */
    public void addOrMergePackage(GoodsListBean.Result goods, String uuid, int selectGoodsAmount) {
        //添加或合并商品
        if (packageList != null && packageList.size() > 0) {
            // Same merge rule, applied to the package list only, so an item never merges across
            // the two lists.
            boolean isMerged = false;
            for (int i = 0; i < packageList.size(); i++) {
                GoodsListBean.Result bean = packageList.get(i);
                String goodsUuid = ValueUtils.asStringOrDefault(bean.uuid, "");
                int goodsCount = ValueUtils.asInteger(bean.selectGoodsAmount, 0);
                if (uuid.equals(goodsUuid)) {
                    bean.selectGoodsAmount = goodsCount + selectGoodsAmount;
                    isMerged = true;
                }
            }
            if (isMerged == false) {
                goods.selectGoodsAmount = selectGoodsAmount;
                addPackage(goods);
            }
        } else {
            goods.selectGoodsAmount = selectGoodsAmount;
            addPackage(goods);
        }
    }

    public String getWeixinAppId() {
        return weixinAppId;
    }

    public void setWeixinAppId(String weixinAppId) {
        this.weixinAppId = weixinAppId;
    }
}
