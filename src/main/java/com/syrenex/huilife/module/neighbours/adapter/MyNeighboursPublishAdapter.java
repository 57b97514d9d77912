/*
 * Displays a list of neighbourhood events, one card per NeighboursBean.Result, with a footer
 * handled by BaseRecyclerAdapter. createItemViewHolder inflates each card and caches its views in
 * MyNeighboursPublishViewHolder. bindItem then copies the result's fields into those views, loads
 * the avatar through Universal Image Loader with a fade-in, and fills a nested four-column grid
 * with the users attached to the event. Tapping a user in that grid calls openUserInfo, which
 * starts UserInfoCardActivity with that user's id. Every bind shares the image options builder and
 * the context.
 */
package com.syrenex.huilife.module.neighbours.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.syrenex.huilife.R;
import com.syrenex.huilife.api.TimeFormats;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.base.recyclerview.OnItemClickListener;
import com.syrenex.huilife.bean.response.NeighboursBean;
import com.syrenex.huilife.module.account.activity.UserInfoCardActivity;
import com.syrenex.huilife.utils.DensityUtils;
import com.syrenex.huilife.widget.CircleImageView;
import com.syrenex.huilife.widget.NeighboursTagView;
import com.syrenex.lib.util.ValueUtils;

import java.util.Date;
import java.util.List;

/**
 * 邻居
 */

public class MyNeighboursPublishAdapter extends BaseRecyclerAdapter<NeighboursBean.Result> {

    /**
     * Image options shared by all cards: memory and disk caching, exact scaling, RGB_565 bitmaps
     * that use half the memory per pixel of ARGB_8888, and the default face drawable for an empty
     * URL or a failed load.
     */
    private DisplayImageOptions.Builder optionsBuilder;
    /**
     * Kept for inflating layouts, loading the fade-in animation, building the nested grid and
     * starting UserInfoCardActivity.
     */
    private Context context;

    public MyNeighboursPublishAdapter(Context context) {
        super(context, ONLY_FOOTER);
        optionsBuilder = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.mipmap.icon_default_face)
                .showImageOnFail(R.mipmap.icon_default_face);
        this.context = context;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView attaches the card itself while the
        // parent's layout params still apply.
        return new MyNeighboursPublishViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_neighbours_publish, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, NeighboursBean.Result result, int type) {
        // The cast relies on item holders coming from createItemViewHolder above.
        final MyNeighboursPublishViewHolder viewHolder = (MyNeighboursPublishViewHolder) holder;

        // A null result leaves the recycled card showing whatever it last displayed.
        if (result != null) {
            // Every field goes through ValueUtils with a default, so a missing string shows as
            // empty text and a missing time becomes 0.
            final String imageUrl = ValueUtils.asStringOrDefault(result.headImage, "");
            String theme = ValueUtils.asStringOrDefault(result.title, "");
            long startTime = ValueUtils.asLong(result.startTime, (long) 0);
            long endTime = ValueUtils.asLong(result.endTime, (long) 0);
            String area = ValueUtils.asStringOrDefault(result.address, "");
            String peopleCount = ValueUtils.asStringOrDefault(result.count, "");
            String description = ValueUtils.asStringOrDefault(result.content, "");
            String appliedCount = ValueUtils.asStringOrDefault(result.applyCount, "");
            String tagName = ValueUtils.asStringOrDefault(result.tagName, "");
            String tagColor = ValueUtils.asStringOrDefault(result.tagCss, "");

            // Final so that the grid's click listener can look up the tapped user by position
            // after bind returns.
            final List<NeighboursBean.Result.UserInfo> userInfoList = result.userinfo;

            // Each bind builds a fresh DisplayImageOptions from the shared builder; only the
            // completion callback does any work.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, viewHolder.photo, optionsBuilder.build(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Fades the avatar in once its bitmap has been set on the view.
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in);
                    viewHolder.photo.setAnimation(animation);
                    animation.start();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            viewHolder.theme.setText(theme);
            Date startDate = new Date(startTime);
            Date endDate = new Date(endTime);
            // Start and end are millisecond timestamps shown as "start~end" in the shared
            // TimeFormats.dateFormat pattern; a missing time of 0 shows as the epoch date.
            viewHolder.time.setText(TimeFormats.dateFormat.format(startDate) + "~" + TimeFormats.dateFormat.format(endDate));
            viewHolder.area.setText(area);
            viewHolder.peopleCount.setText(peopleCount);
            viewHolder.description.setText(description);
            viewHolder.appliedCount.setText(appliedCount);

            // A new layout manager and inner adapter are made on every bind, so a recycled card
            // never keeps the previous event's users.
            viewHolder.imageRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            final ImageRecyclerViewAdapter imageRecyclerViewAdapter = new ImageRecyclerViewAdapter(context);
            viewHolder.imageRecyclerView.setAdapter(imageRecyclerViewAdapter);
            if (userInfoList != null && userInfoList.size() > 0) {
                viewHolder.imageRecyclerView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.imageRecyclerView.getLayoutParams();
                // Height is 55dp per row times the row count, where (size + 3) / 4 rounds the
                // division by four columns up; 5 users give (5 + 3) / 4 = 2 rows, so 110dp
                // converted to pixels. The cast assumes the grid sits in a LinearLayout.
                params.height = DensityUtils.dpToPx(context, 55f) * ((userInfoList.size() + 3) / 4);
                viewHolder.imageRecyclerView.setLayoutParams(params);
                imageRecyclerViewAdapter.setData(userInfoList);
                imageRecyclerViewAdapter.setOnItemClickListener(new com.syrenex.huilife.base.recyclerview.OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        // position indexes userInfoList directly because the inner adapter was
                        // given that same list; a missing user id is passed on as an empty string.
                        String userUuid = ValueUtils.asStringOrDefault(userInfoList.get(position).userid, "");
                        openUserInfo(userUuid);
                    }
                });
            } else {
                // With no users the grid is removed from layout rather than left as empty space.
                viewHolder.imageRecyclerView.setVisibility(View.GONE);
            }

            viewHolder.tagName.setText(tagName);
            // An empty tag colour falls back to light grey; otherwise the string goes to
            // Color.parseColor, which takes forms such as "#RRGGBB".
            viewHolder.tagView.setColor(TextUtils.isEmpty(tagColor) ? Color.LTGRAY : Color.parseColor(tagColor));
        }
    }

    /**
     * 打开个人信息页面
     *
     * @param userUuid
     */
    private void openUserInfo(String userUuid) {
        // Puts the id under the extra key "bund_user_uuid_key" and launches the card from the
        // adapter's context.
        Intent intent = new Intent(context, UserInfoCardActivity.class);
        intent.putExtra("bund_user_uuid_key", userUuid);
        context.startActivity(intent);
    }

    /**
     * Looks up each card's views once at creation so binds avoid repeated findViewById calls.
     */
    private class MyNeighboursPublishViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView photo;
        private TextView theme;
        private TextView time;
        private TextView area;
        private TextView peopleCount;
        private TextView description;
        private TextView appliedCount;
        private RecyclerView imageRecyclerView;
        private TextView tagName;
        private NeighboursTagView tagView;

        public MyNeighboursPublishViewHolder(View itemView) {
            super(itemView);

            photo = (CircleImageView) itemView.findViewById(R.id.civ_user_photo);
            theme = (TextView) itemView.findViewById(R.id.tv_theme);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            area = (TextView) itemView.findViewById(R.id.tv_area);
            peopleCount = (TextView) itemView.findViewById(R.id.tv_activity_number_of_people);
            description = (TextView) itemView.findViewById(R.id.tv_activity_description);
            appliedCount = (TextView) itemView.findViewById(R.id.tv_applied_number_of_people);
            imageRecyclerView = (RecyclerView) itemView.findViewById(R.id.image_recycler_view);
            tagName = (TextView) itemView.findViewById(R.id.tv_tag_name);
            tagView = (NeighboursTagView) itemView.findViewById(R.id.ntv_tag);
        }
    }
}
