/*
 * Shows the shopping cart as a list of goods rows, each with photo, name, price text, an amount
 * picker and a delete action in a sliding menu. cartType picks the mode: "1" shows only goods, and
 * "2" adds one trailing row for choosing the exchange method, which getItemCount and
 * getItemViewType account for. Amount changes are written back into each item's bean, a delete
 * removes the item from both GoodsCart and the list, and the exchange row opens a dialog whose
 * choice goes to the registered listener. Both listeners must be set before the user deletes or
 * picks a method.
 */
package com.syrenex.huilife.module.store.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.syrenex.huilife.R;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewAdapter;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewHolder;
import com.syrenex.huilife.bean.response.GoodsListBean;
import com.syrenex.huilife.utils.DensityUtils;
import com.syrenex.huilife.utils.GoodsCart;
import com.syrenex.huilife.utils.ScreenUtils;
import com.syrenex.huilife.widget.CircleImageView;
import com.syrenex.huilife.widget.CreditsExchangePaymentMethodDialog;
import com.syrenex.huilife.widget.ShoppingCartSelectAmountView;
import com.syrenex.huilife.widget.swipe.HorizontalSlidingView;
import com.syrenex.lib.util.ValueUtils;

/**
 * Implements the sliding-menu listener so each row's HorizontalSlidingView can report to the
 * adapter, though both callbacks are empty.
 */
public class ShoppingCartAdapter extends CommonRecyclerViewAdapter implements HorizontalSlidingView.SlidingButtonListener {
    private Context context;
    /**
     * Shared builder; a fresh options object is built per load, with caching, exact scaling and
     * the launcher icon for empty or failed URLs.
     */
    private DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder()
            .cacheInMemory().cacheOnDisc()
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.mipmap.ic_launcher)
            .showImageOnFail(R.mipmap.ic_launcher);
    /**
     * "1" for a plain goods cart, "2" for a cart with an exchange-method row; it also picks
     * removeGoods or removePackage on delete.
     */
    private String cartType;
    /**
     * Replaced by a new dialog each time the exchange row is tapped.
     */
    private CreditsExchangePaymentMethodDialog exchangeDialog;
    private ShoppingCartAdapter.OnExchangeSelectListener exchangeSelectListener;
    private ShoppingCartAdapter.OnCartItemDeletedListener deleteListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ShoppingCartAdapter(Context context, String cartType) {
        this.context = context;
        this.cartType = cartType;
    }

    @Override
    public CommonRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        CommonRecyclerViewHolder holder = null;
        // For a cartType other than "1" or "2", or a view type other than 0 or 1, this returns
        // null.
        switch (cartType) {
            case "1":
                holder = new CommonRecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shopping_cart, parent, false));
                break;
            case "2":
                switch (viewType) {
                    case 0:
                        holder = new CommonRecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shopping_cart, parent, false));
                        break;
                    case 1:
                        holder = new CommonRecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exchange_method, parent, false));
                        break;
                }
                break;
        }
        return holder;
    }

    @Override
    public void setItemListeners(CommonRecyclerViewHolder holder, final int position) {
        super.setItemListeners(holder, position);
        // Routing uses getItemViewType, so in mode "2" the last row gets bindExchangeItem and
        // every other row gets bindGoodsItem.
        switch (cartType) {
            case "1":
                bindGoodsItem(holder, position);
                break;
            case "2":
                switch (getItemViewType(position)) {
                    case 0:
                        bindGoodsItem(holder, position);
                        break;
                    case 1:
                        bindExchangeItem(holder);
                        break;
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Example: with three items, mode "1" gives 3 rows and mode "2" gives 4, the fourth at
        // position 3 being the exchange row.
        int count = 0;
        switch (cartType) {
            case "1":
                count = mData.size();
                break;
            case "2":
                count = mData.size() + 1;
                break;
        }
        return count;
    }

    @Override
    public int getItemViewType(final int position) {
        int viewType = 0;
        switch (cartType) {
            case "1":
                break;
            case "2":
                // The row after the last item selects the exchange method
                if (mData != null && mData.size() > 0) {
                    if (position == mData.size()) {
                        viewType = 1;
                    }
                } else {
                    // With no items the only row, position 0, is the exchange row.
                    viewType = 1;
                }
                break;
        }
        return viewType;
    }

    /**
     * Both sliding callbacks are left empty, so opening or tapping a row's menu does nothing in
     * the adapter.
     */
    @Override
    public void onSlidingViewClicked(View view) {

    }

    @Override
    public void onSlidingViewOpened(HorizontalSlidingView slidingView) {

    }

    private void bindGoodsItem(CommonRecyclerViewHolder holder, final int position) {
        final GoodsListBean.Result data = (GoodsListBean.Result) getItem(position);
        if (data != null) {
            final HorizontalSlidingView slidingView = (HorizontalSlidingView) holder.findView(R.id.sliding_horizontal_scroll_view);
            LinearLayout itemLl = (LinearLayout) holder.findView(R.id.ll_item);
            final CircleImageView goodsPhotoCiv = (CircleImageView) holder.findView(R.id.civ_goods_photo);
            final ShoppingCartSelectAmountView amountView = (ShoppingCartSelectAmountView) holder.findView(R.id.shopping_cart_select_amount_view);
            TextView deleteTv = (TextView) holder.findView(R.id.tv_delete);

            // A recycled row may still have its menu open from an earlier item, so it is closed on
            // every bind.
            slidingView.closeMenu();
            slidingView.setSlidingButtonListener(this);

            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) itemLl.getLayoutParams();
            // Width is the screen width less 32 dp; for example, at density 3 a 1080 px screen
            // less 96 px gives 984 px.
            llParams.width = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 32.0F);
            itemLl.setLayoutParams(llParams);

            String coverImage = ValueUtils.asStringOrDefault(data.coverImg, "");
            String name = ValueUtils.asStringOrDefault(data.name, "");
            String price = ValueUtils.asStringOrDefault(data.price, "");
            String credit = ValueUtils.asStringOrDefault(data.credit, "");
            String comboPrice = ValueUtils.asStringOrDefault(data.comboprice, "");
            String comboCredit = ValueUtils.asStringOrDefault(data.combocredit, "");
            // When the bean's value is missing, inventory defaults to 0 and the selected amount to
            // 1.
            int inventory = ValueUtils.asInteger(data.inventory, 0);
            int selectAmount = ValueUtils.asInteger(data.selectGoodsAmount, 1);

            ImageLoader.getInstance().displayImage(coverImage, goodsPhotoCiv, imageOptionsBuilder.build(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    goodsPhotoCiv.setImageResource(R.mipmap.ic_launcher);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    goodsPhotoCiv.setImageResource(R.mipmap.ic_launcher);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in);
                    goodsPhotoCiv.setAnimation(anim);
                    anim.start();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    goodsPhotoCiv.setImageResource(R.mipmap.ic_launcher);
                }
            });
            holder.setText(R.id.tv_goods_name, name);

            switch (cartType) {
                case "1":
                    if (!TextUtils.isEmpty(price)) {
                        holder.setText(R.id.tv_goods_content, "￥" + price);
                    }
                    break;
                case "2":
                    // Example: credit 100, combo price 9.9 and combo credit 50 give
                    // "100积分/￥9.9+50积分"; the separators here are added without checking the
                    // earlier parts.
                    String content = "";
                    if (!TextUtils.isEmpty(credit)) {
                        content += credit + "积分";
                    }
                    if (!TextUtils.isEmpty(comboPrice)) {
                        content += "/￥" + comboPrice;
                    }
                    if (!TextUtils.isEmpty(comboCredit)) {
                        content += "+" + comboCredit + "积分";
                    }
                    holder.setText(R.id.tv_goods_content, content);
                    break;
            }

            amountView.setMaxAmount(inventory);
            amountView.setAmount(selectAmount);
            amountView.setSelectAmountListener(new ShoppingCartSelectAmountView.OnAmountChangedListener() {
                @Override
                public void onAmountChanged(int amount) {
                    // The amount is stored in the item's bean, so it survives scrolling: the next
                    // bind reads it back as selectAmount.
                    GoodsListBean.Result goodsResult = (GoodsListBean.Result) getItem(position);
                    goodsResult.selectGoodsAmount = amount;
                    amountView.setAmount(goodsResult.selectGoodsAmount);
                }
            });

            deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (cartType) {
                        case "1":
                            // GoodsCart and mData are both indexed by the same position, so the
                            // two lists must stay in the same order for this to remove the same
                            // item from each.
                            GoodsCart.getInstance().removeGoods(position);
                            break;
                        case "2":
                            GoodsCart.getInstance().removePackage(position);
                            break;
                    }
                    mData.remove(position);
                    // A full refresh rebinds every row, so the positions captured by other rows'
                    // listeners move to their new indexes.
                    notifyDataSetChanged();
                    // deleteListener must be set through setOnCartItemDeletedListener before any
                    // delete, or this call throws NullPointerException.
                    deleteListener.onItemDeleted();
                }
            });
        }
    }

    private void bindExchangeItem(final CommonRecyclerViewHolder holder) {
        // The whole row is the tap target for choosing a method.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExchangeDialog(holder);
            }
        });
        // Each bind resets the label to "积分兑换", so a method name shown after selection lasts only
        // until the row is bound again.
        holder.setText(R.id.tv_exchange_method, "积分兑换");
    }

    private void showExchangeDialog(final CommonRecyclerViewHolder holder) {
        exchangeDialog = new CreditsExchangePaymentMethodDialog(context);
        Window window = exchangeDialog.getWindow();
        // A fresh LayoutParams with only gravity set centres the dialog in its window.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        exchangeDialog.show();
        // The listener is attached after show; a choice updates the row's label, reports the
        // method number and closes the dialog.
        exchangeDialog.setPaymentMethodListener(new CreditsExchangePaymentMethodDialog.OnPaymentMethodSelectListener() {
            @Override
            public void onPaymentMethodSelected(int checkedMethod, String methodTxt) {
                holder.setText(R.id.tv_exchange_method, methodTxt);
                // exchangeSelectListener must be set through setExchangeSelectListener before a
                // method is chosen, or this call throws NullPointerException.
                exchangeSelectListener.onExchangeSelected(checkedMethod);
                exchangeDialog.dismiss();
            }
        });
    }

    /**
     * Receives the method number picked in the exchange dialog.
     */
    public void setExchangeSelectListener(ShoppingCartAdapter.OnExchangeSelectListener exchangeSelectListener) {
        this.exchangeSelectListener = exchangeSelectListener;
    }

    /**
     * Called after each delete, once the row is gone from the list.
     */
    public void setOnCartItemDeletedListener(ShoppingCartAdapter.OnCartItemDeletedListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface OnCartItemDeletedListener {
        void onItemDeleted();
    }

    /**
     * method is the checkedMethod value the dialog reports for the chosen option.
     */
    public interface OnExchangeSelectListener {
        void onExchangeSelected(int method);
    }
}
