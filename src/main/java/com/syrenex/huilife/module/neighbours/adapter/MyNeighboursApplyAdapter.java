/*
 * Lists the neighbourhood activities the user has applied to, using the base adapter's ONLY_FOOTER
 * mode, and lets the user cancel an application. bindItem reads each NeighboursBean.Result,
 * falling back to empty strings and zeros for missing values. It then loads the head image,
 * formats the start and end time, and wires the applied button to cancelApply with that item's id.
 * cancelApply calls the server. On success it notifies the listener given through
 * setCancelListener, then shows a confirmation toast. ApplyViewHolder looks up the item's views
 * once per holder.
 */
package com.syrenex.huilife.module.neighbours.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.api.TimeFormats;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.bean.response.NeighboursBean;
import com.syrenex.huilife.widget.CircleImageView;
import com.syrenex.huilife.widget.NeighboursTagView;
import com.syrenex.lib.util.ValueUtils;

import java.util.Date;

public class MyNeighboursApplyAdapter extends BaseRecyclerAdapter<NeighboursBean.Result> {

    private Context context;

    /**
     * Same shared options for every row: cached in memory and on disk, RGB_565, default face shown
     * for an empty URI or a failed load.
     */
    private DisplayImageOptions.Builder displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory()
            .cacheOnDisc()
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.mipmap.icon_default_face)//图片地址为空时的图片
            .showImageOnFail(R.mipmap.icon_default_face);//加载失败的图片
    /**
     * Called after a successful cancel; it is used without a null check, so setCancelListener has
     * to be called before a cancel can succeed.
     */
    private MyNeighboursApplyAdapter.OnCancelApplyListener cancelListener;

    public MyNeighboursApplyAdapter(Context act) {
        super(act, ONLY_FOOTER);
        this.context = act;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new MyNeighboursApplyAdapter.ApplyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_neighbours_apply, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, final NeighboursBean.Result data, int position) {
        final ApplyViewHolder holder = (ApplyViewHolder) viewHolder;
        if (data != null) {
            // Final because the button's click listener captures it as the id sent with the cancel
            // request.
            final String nid = ValueUtils.asStringOrDefault(data.id, "");
            final String headImage = ValueUtils.asStringOrDefault(data.headImage, "");
            String theme = ValueUtils.asStringOrDefault(data.title, "");
            // Missing or unreadable times become 0, which the Date below reads as the Unix epoch.
            long startTime = ValueUtils.asLong(data.startTime, 0L);
            long endTime = ValueUtils.asLong(data.endTime, 0L);
            String address = ValueUtils.asStringOrDefault(data.address, "");
            int count = ValueUtils.asInteger(data.count, 0);
            final String applyCount = ValueUtils.asStringOrDefault(data.applyCount, "");
            String content = ValueUtils.asStringOrDefault(data.content, "");
            final String tagName = ValueUtils.asStringOrDefault(data.tagName, "");
            final String tagCss = ValueUtils.asStringOrDefault(data.tagCss, "");
            ImageLoader.getInstance().displayImage(headImage, holder.photoView, displayOptions.build(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in);
                    holder.photoView.setAnimation(animation);
                    animation.start();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            holder.themeView.setText(theme);
            Date startDate = new Date(startTime);
            Date endDate = new Date(endTime);
            // Both ends use the same shared TimeFormats.dateFormat and are joined by "~", giving
            // text of the form start~end.
            holder.timeView.setText(TimeFormats.dateFormat.format(startDate) + "~" + TimeFormats.dateFormat.format(endDate));
            holder.areaView.setText(address);
            // A missing count defaults to 0 and is shown as "0".
            holder.peopleNumberView.setText(String.valueOf(count));
            holder.descriptionView.setText(content);
            holder.appliedButton.setText("已报名（已报名" + applyCount + "");
            // The listener is replaced on every bind so a recycled holder cancels the current
            // item's id, not the one it showed before.
            holder.appliedButton.setOnClickListener(new View.OnClickListener() { //取消报名
                @Override
                public void onClick(View v) {
                    cancelApply(nid);
                }
            });
            holder.tagNameView.setText(tagName);
            // An empty tagCss gives light grey; any other value goes to Color.parseColor, which
            // accepts forms such as "#RRGGBB" or a colour name and throws IllegalArgumentException
            // for other text.
            holder.tagView.setColor(TextUtils.isEmpty(tagCss) ? Color.LTGRAY : Color.parseColor(tagCss));
        }
    }



    private void cancelApply(String id){
        ApiRequests.cancelNeighborhoodApply(context, id, new ResultCallback() {
            @Override
            protected void onFailure(int error_code, String error_message) {
                // The base failure toast is suppressed here and the server's message is shown in a
                // short toast.
                setFailureToastSuppressed(true);
                Toast.makeText(context,error_message, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(String data, String extra) {
                // The listener is told first so the list can react, then the confirmation toast is
                // shown.
                cancelListener.onCancelApply();
                Toast.makeText(context,"取消报名成功", Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Keeps the item's views found once at creation so bindItem does not search the view tree on
     * each bind.
     */
    private class ApplyViewHolder extends RecyclerView.ViewHolder{
        private CircleImageView photoView;
        private TextView themeView; // 活动主题
        private TextView timeView; // 活动时间
        private TextView areaView; // 活动地区
        private TextView peopleNumberView; //活动人数
        private TextView descriptionView; //活动描述
        private Button appliedButton; //已报名按钮
        private TextView tagNameView;
        private NeighboursTagView tagView; //邻里标签



        public ApplyViewHolder(View itemView) {
            super(itemView);
            photoView = (CircleImageView) itemView.findViewById(R.id.civ_user_photo);
            themeView = (TextView) itemView.findViewById(R.id.tv_theme);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            areaView = (TextView) itemView.findViewById(R.id.tv_area);
            peopleNumberView = (TextView) itemView.findViewById(R.id.tv_activity_number_of_people);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_activity_description);
            appliedButton = (Button) itemView.findViewById(R.id.btn_applied);
            tagNameView = (TextView) itemView.findViewById(R.id.tv_tag_name);
            tagView = (NeighboursTagView) itemView.findViewById(R.id.ntv_tag);
        }
    }
    
    
    /**
     * The callback carries no data, so the receiver is not told which item was cancelled.
     */
    public interface OnCancelApplyListener{
        public void onCancelApply();
    }
    
    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setCancelListener(OnCancelApplyListener cancelListener){
        this.cancelListener = cancelListener;
    }
    
}
