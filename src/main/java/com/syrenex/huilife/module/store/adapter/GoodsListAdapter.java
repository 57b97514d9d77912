/*
 * Shows goods as list rows, each with a cover image, a name and a price line whose format depends
 * on the displayType given at construction. bindItem reads the row's GoodsListBean.Result, turns
 * missing fields into empty strings, starts an async image load into the row and writes the text.
 * Display type "1" shows a cash price, while "2" combines credits, combo price and combo credits.
 * Rows use GoodsListViewHolder, whose views ButterKnife fills when the holder is made.
 */
package com.syrenex.huilife.module.store.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.syrenex.huilife.R;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.bean.response.GoodsListBean;
import com.syrenex.lib.util.ValueUtils;

public class GoodsListAdapter extends BaseRecyclerAdapter<GoodsListBean.Result> {
    private Context context;
    /**
     * One builder is shared by all rows; build is called on each bind, so every load gets options
     * with memory and disk caching, exact scaling and the launcher icon for empty or failed URLs.
     */
    private DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder()
            .cacheInMemory().cacheOnDisc()
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.mipmap.ic_launcher)
            .showImageOnFail(R.mipmap.ic_launcher);
    /**
     * "1" or "2" selects the price format; with any other non-null value the content text is left
     * as it was.
     */
    private String displayType;

    public GoodsListAdapter(Context context, String displayType) {
        super(context, ONLY_FOOTER);
        this.context = context;
        this.displayType = displayType;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's layout params come from the
        // RecyclerView without adding the view to it, which the RecyclerView does itself.
        return new GoodsListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_list, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, GoodsListBean.Result data, int position) {
        final GoodsListViewHolder goodsHolder = (GoodsListViewHolder) viewHolder;

        if (data != null) {
            // Each field falls back to "", so a null cover gives an empty URI, which the options
            // turn into the launcher icon.
            String coverImage = ValueUtils.asStringOrDefault(data.coverImg, "");
            String name = ValueUtils.asStringOrDefault(data.name, "");
            String price = ValueUtils.asStringOrDefault(data.price, "");
            String credit = ValueUtils.asStringOrDefault(data.credit, "");
            String comboPrice = ValueUtils.asStringOrDefault(data.comboprice, "");
            String comboCredit = ValueUtils.asStringOrDefault(data.combocredit, "");

            ImageLoader.getInstance().displayImage(coverImage, goodsHolder.goodsPhotoIv, imageOptionsBuilder.build(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // The placeholder is set as loading starts so a recycled row does not show the
                    // previous item's photo while the new one loads.
                    goodsHolder.goodsPhotoIv.setImageResource(R.mipmap.ic_launcher);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    goodsHolder.goodsPhotoIv.setImageResource(R.mipmap.ic_launcher);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Only a successful load fades in; failure and cancel keep the placeholder.
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in);
                    goodsHolder.goodsPhotoIv.setAnimation(anim);
                    anim.start();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    goodsHolder.goodsPhotoIv.setImageResource(R.mipmap.ic_launcher);
                }
            });
            goodsHolder.goodsNameTv.setText(name);

            switch (displayType) {
                case "1":
                    // An empty price empties the text, so a recycled row doesn't keep its old
                    // content.
                    if (!TextUtils.isEmpty(price)) {
                        goodsHolder.goodsContentTv.setText("￥" + price);
                    } else {
                        goodsHolder.goodsContentTv.setText("");
                    }
                    break;
                case "2":
                    // Examples: credit 100, combo price 9.9 and combo credit 50 give
                    // "100积分/￥9.9+50积分". A combo price of 9.9 alone gives "￥9.9". Credit 100 and
                    // combo credit 50 with no combo price give "100积分/50积分", combo credit 50 alone
                    // "50积分". With nothing set the result is "".
                    String content = "";
                    if (!TextUtils.isEmpty(credit)) {
                        content += credit + "积分";
                    }
                    if (!TextUtils.isEmpty(comboPrice)) {
                        if (TextUtils.isEmpty(credit)) {
                            content += "￥" + comboPrice;
                        } else {
                            content += "/￥" + comboPrice;
                        }
                    }
                    if (!TextUtils.isEmpty(comboCredit)) {
                        if (TextUtils.isEmpty(comboPrice)) {
                            // Reached only with no combo price, so a slash is put in only after an
                            // earlier credit and combo credit alone never starts with "/".
                            content += (content.isEmpty() ? "" : "/") + comboCredit + "积分";
                        } else {
                            content += "+" + comboCredit + "积分";
                        }
                    }
                    goodsHolder.goodsContentTv.setText(content);
                    break;
            }
        }
    }

    /**
     * Inner class, so each holder is tied to the adapter instance that created it.
     */
    class GoodsListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_goods_photo)ImageView goodsPhotoIv;
        @BindView(R.id.tv_goods_name)TextView goodsNameTv;
        @BindView(R.id.tv_goods_content)TextView goodsContentTv;

        public GoodsListViewHolder(View itemView) {
            super(itemView);
            // Must run in the constructor, before bindItem touches goodsPhotoIv, goodsNameTv or
            // goodsContentTv, or they are still null.
            ButterKnife.bind(this, itemView);
        }
    }
}
