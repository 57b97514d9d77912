/*
 * Shows neighbourhood events in a list with a footer and lets the user join or leave each one from
 * its card. bindItem fills the card from a NeighboursBean.Result and styles the apply button by
 * applyType, "0" for not joined and "1" for joined. A click on that button reads applyType again:
 * "0" opens ApplyNeighboursDialog through showApplyDialog, which checks the requested head count
 * against the free places before submitApply calls the server, while "1" calls cancelApply. Both
 * server callbacks write the new applyType and applyCount back into the same Result and update the
 * button in place, so later clicks and rebinds see the changed state.
 */
package com.syrenex.huilife.module.neighbours.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.api.TimeFormats;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.bean.response.NeighboursBean;
import com.syrenex.huilife.module.neighbours.dialog.ApplyNeighboursDialog;
import com.syrenex.huilife.widget.CircleImageView;
import com.syrenex.huilife.widget.NeighboursTagView;
import com.syrenex.lib.util.ValueUtils;

import java.util.Date;

public class NeighboursAdapter extends BaseRecyclerAdapter<NeighboursBean.Result> {

    private DisplayImageOptions.Builder optionsBuilder;
    private Context context;
    private NeighboursItemListener itemListener;
    /**
     * Holds the most recently opened apply dialog so that submitApply's callbacks can dismiss it;
     * each showApplyDialog call replaces it.
     */
    private ApplyNeighboursDialog applyDialog;

    public NeighboursAdapter(Context context) {
        super(context, ONLY_FOOTER);
        // Same options as the publish list: cached, exactly scaled RGB_565 avatars with the
        // default face for empty or failed URLs.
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
        return new NeighboursViewHolder(LayoutInflater.from(context).inflate(R.layout.item_neighbours, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, final NeighboursBean.Result result, int type) {
        final NeighboursViewHolder viewHolder = (NeighboursViewHolder) holder;

        if (result != null) {
            // Final so that the button's click listener and the server calls can use the id after
            // bind returns.
            final String eventId = ValueUtils.asStringOrDefault(result.id, "");
            final String imageUrl = ValueUtils.asStringOrDefault(result.headImage, "");
            String theme = ValueUtils.asStringOrDefault(result.title, "");
            long startTime = ValueUtils.asLong(result.startTime, (long) 0);
            long endTime = ValueUtils.asLong(result.endTime, (long) 0);
            String area = ValueUtils.asStringOrDefault(result.address, "");
            String appliedCount = ValueUtils.asStringOrDefault(result.applyCount, "");
            String description = ValueUtils.asStringOrDefault(result.content, "");
            // The head-count limit is read as an int here, while appliedCount stays a string for
            // the button label.
            int peopleCount = ValueUtils.asInteger(result.count, 0);
            String applyType = ValueUtils.asStringOrDefault(result.applyType, "");
            String tagName = ValueUtils.asStringOrDefault(result.tagName, "");
            String tagColor = ValueUtils.asStringOrDefault(result.tagCss, "");

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, viewHolder.photo, optionsBuilder.build(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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
            // Timestamps are milliseconds; a missing one defaults to 0 and shows as the epoch
            // date.
            viewHolder.time.setText(TimeFormats.dateFormat.format(startDate) + "~" + TimeFormats.dateFormat.format(endDate));
            viewHolder.area.setText(area);
            viewHolder.peopleCount.setText(String.valueOf(peopleCount));
            viewHolder.description.setText(description);
            //apply:0“我要报名”,apply:1“已报名”
            if (applyType.equals("0")) {
                // Background and label follow the joined state, with the current applied count
                // appended to the label.
                viewHolder.applyButton.setBackgroundResource(R.mipmap.button_determine);
                viewHolder.applyButton.setText("我要报名（已报名" + appliedCount + "");
            } else if (applyType.equals("1")) {
                viewHolder.applyButton.setBackgroundResource(R.mipmap.button_verification);
                viewHolder.applyButton.setText("已报名（已报名" + appliedCount + "");
            }
            viewHolder.applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads applyType from result at click time rather than the bind-time value,
                    // because submitApply and cancelApply change it without a rebind; a second
                    // click on the same card therefore does the opposite action.
                    String applyType = ValueUtils.asStringOrDefault(result.applyType, "");
                    if (applyType.equals("0")) {
                        // Free places come from the current values: count 10 and applyCount "7"
                        // leave room for 3. A missing applyCount counts as "0".
                        showApplyDialog(eventId, result, viewHolder.applyButton, ValueUtils.asInteger(result.count, 0), Integer.valueOf(ValueUtils.asStringOrDefault(result.applyCount, "0")));
                    } else if (applyType.equals("1")) {
                        cancelApply(eventId, result, viewHolder.applyButton);
                    }

                }
            });
            viewHolder.tagName.setText(tagName);
            viewHolder.tagView.setColor(TextUtils.isEmpty(tagColor) ? Color.LTGRAY : Color.parseColor(tagColor));
        }
    }

    /**
     * 显示报名dialog
     *
     * @param eventId
     * @param result
     * @param button
     * @param peopleCount
     * @param appliedCount
     */
    private void showApplyDialog(final String eventId, final NeighboursBean.Result result, final Button button, final int peopleCount, final int appliedCount) {
        // A new dialog is created for each click; the fresh LayoutParams with bottom gravity are
        // set on its window so it sits at the bottom of the screen.
        applyDialog = new ApplyNeighboursDialog(context);
        Window window = applyDialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        applyDialog.show();
        applyDialog.setApplyListener(new ApplyNeighboursDialog.ApplyListener() {
            @Override
            public void onApply(String peopleCountEnroll) {
                // Empty input does nothing and the dialog stays open; a request larger than the
                // free places shows a toast and also leaves it open so the number can be changed.
                if (!TextUtils.isEmpty(peopleCountEnroll)) {
                    int count = Integer.valueOf(peopleCountEnroll);
                    // With peopleCount 10 and appliedCount 7, entering 3 submits and entering 4 is
                    // refused.
                    if (count <= peopleCount - appliedCount) {
                        submitApply(eventId, String.valueOf(count), result, button);
                    } else {
                        Toast.makeText(context, "报名人数不能超过可报名人数", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 报名
     *
     * @param eventId
     * @param count
     * @param result
     * @param button
     */
    private void submitApply(final String eventId, final String count, final NeighboursBean.Result result, final Button button) {
        // On either outcome the dialog held in applyDialog is dismissed if still showing; only
        // success changes the Result and the button.
        ApiRequests.applyNeighborhood(context, eventId, count, new ResultCallback() {
            @Override
            protected void onSuccess(String obj, String message) {
                // Marks the event joined so the next click on this button cancels instead of
                // applying.
                result.applyType = "1";

                button.setBackgroundResource(R.mipmap.button_verification);
                // The new total is the old applyCount plus the number just submitted, for example
                // "5" plus "2" gives "7", and it is stored back so the next dialog computes free
                // places from it.
                String applyCount = String.valueOf(Integer.valueOf(ValueUtils.asStringOrDefault(result.applyCount, "0")) + Integer.valueOf(count));
                button.setText("已报名（已报名" + applyCount + "");
                result.applyCount = applyCount;
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                if (applyDialog != null && applyDialog.isShowing()) {
                    applyDialog.dismiss();
                }
            }

            @Override
            protected void onFailure(int code, String message) {
                // Sets the callback's failure-toast flag, then shows the server's message here.
                setFailureToastSuppressed(true);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                if (applyDialog != null && applyDialog.isShowing()) {
                    applyDialog.dismiss();
                }
            }
        });
    }

    /**
     * 取消报名
     *
     * @param eventId
     * @param result
     */
    private void cancelApply(final String eventId, final NeighboursBean.Result result, final Button button) {
        // No dialog is involved; the button is updated directly once the server confirms.
        ApiRequests.cancelNeighborhoodApply(context, eventId, new ResultCallback() {
            @Override
            protected void onSuccess(String obj, String message) {
                // Marks the event not joined so the next click opens the apply dialog again.
                result.applyType = "0";

                button.setBackgroundResource(R.mipmap.button_determine);

                // obj is the count to subtract and may carry a ".0" suffix; removing every ".0"
                // turns "2.0" into "2", and with applyCount "5" the result is "3", which becomes
                // both the label and the stored applyCount.
                String appliedCountSubtract = obj.replace(".0", "");
                String applyCount = String.valueOf(Integer.valueOf(ValueUtils.asStringOrDefault(result.applyCount, "0")) - Integer.valueOf(appliedCountSubtract));
                button.setText("我要报名（已报名" + applyCount + "");
                result.applyCount = applyCount;
                Toast.makeText(context, "取消报名成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onFailure(int code, String message) {
                setFailureToastSuppressed(true);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * item监听器
     *
     * @param listener
     */
    public void setItemListener(NeighboursItemListener listener) {
        itemListener = listener;
    }

    /**
     * Declares no methods; setItemListener stores an instance of it in itemListener.
     */
    public interface NeighboursItemListener {
    }

    /**
     * Caches the card's views once; applyButton is the view whose text and background track
     * applyType.
     */
    private class NeighboursViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView photo;
        private TextView theme;
        private TextView time;
        private TextView area;
        private TextView peopleCount;
        private TextView description;
        private Button applyButton;
        private TextView tagName;
        private NeighboursTagView tagView;

        public NeighboursViewHolder(View itemView) {
            super(itemView);

            photo = (CircleImageView) itemView.findViewById(R.id.civ_user_photo);
            theme = (TextView) itemView.findViewById(R.id.tv_theme);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            area = (TextView) itemView.findViewById(R.id.tv_area);
            peopleCount = (TextView) itemView.findViewById(R.id.tv_activity_number_of_people);
            description = (TextView) itemView.findViewById(R.id.tv_activity_description);
            applyButton = (Button) itemView.findViewById(R.id.btn_apply);
            tagName = (TextView) itemView.findViewById(R.id.tv_tag_name);
            tagView = (NeighboursTagView) itemView.findViewById(R.id.ntv_tag);

        }
    }
}
