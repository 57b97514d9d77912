/*
 * Shows user avatars in a list, one circular image per NeighboursBean.Result.UserInfo item.
 * createHolder inflates each item's layout. setItemListeners does the image load: it fetches the
 * avatar URL through the shared ImageLoader and fades the view in once the bitmap arrives. Empty
 * URLs and failed loads show the default face icon set on the options builder.
 */
package com.syrenex.huilife.module.neighbours.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.syrenex.huilife.R;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewAdapter;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewHolder;
import com.syrenex.huilife.bean.response.NeighboursBean;
import com.syrenex.huilife.widget.CircleImageView;
import com.syrenex.lib.util.ValueUtils;

public class ImageRecyclerViewAdapter extends CommonRecyclerViewAdapter {
    private Context context;

    /**
     * One builder per adapter; build() is called on each load, so every request gets the same
     * options: memory and disk caching, exact scaling and RGB_565 bitmaps, which use two bytes per
     * pixel instead of four.
     */
    private DisplayImageOptions.Builder displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory()
            .cacheOnDisc()
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.mipmap.icon_default_face)//图片地址为空时的图片
            .showImageOnFail(R.mipmap.icon_default_face);//加载失败的图片

    public ImageRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CommonRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        return new CommonRecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image_recycler_view, parent, false));
    }

    @Override
    public void setItemListeners(CommonRecyclerViewHolder holder, int position) {
        super.setItemListeners(holder, position);
        // Items are cast to UserInfo, so the data set must hold only that type; a null item leaves
        // the holder showing whatever image it had before.
        NeighboursBean.Result.UserInfo userInfo = (NeighboursBean.Result.UserInfo) getItem(position);
        if (userInfo != null) {
            // Declared final so the anonymous loading listener can start the fade on it.
            final CircleImageView userPhotoView = (CircleImageView) holder.findView(R.id.civ_user_photo);
            // A missing headImage becomes an empty string, which the loader treats as an empty URI
            // and answers with the default face icon.
            String userPhotoUrl = ValueUtils.asStringOrDefault(userInfo.headImage, "");
            ImageLoader.getInstance().displayImage(userPhotoUrl, userPhotoView, displayOptions.build(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The fade plays only when a load completes; the start, failure and cancel
                    // callbacks do nothing, so the fallback icon appears without fading.
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in);
                    userPhotoView.setAnimation(animation);
                    animation.start();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

    }

}
