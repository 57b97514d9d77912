/*
 * Title bar with left, centre and right action groups, each holding an optional text and icon.
 * init inflates the layout into this view and reads the six TitleBar attributes. It reveals a
 * group only when that group's text or icon is given; the title icon is shown only together with
 * title text. After that, the setters and getters also reveal the group they touch, while the hide
 * methods collapse a whole group. onMeasure fixes the height at 28 dp plus the status bar height.
 * That status bar height is found once by reflection and cached in a static field.
 */
package com.syrenex.huilife.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrenex.huilife.R;
import com.syrenex.lib.utilscode.ConvertUtils;

public class TitleBar extends RelativeLayout {

    private TextView mTitleText;
    private TextView mLeftText;
    private TextView mRightText;
    private LinearLayout mLeftAction;
    private LinearLayout mRightAction;
    private LinearLayout mTitle;
    private ViewStub mLeft;
    private ViewStub mRight;
    private ImageView mLeftIcon;
    private ImageView mTitleIcon;
    private ImageView mRightIcon;

    public TitleBar(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Inflating with this as the root attaches the layout's children straight to this
        // RelativeLayout, so the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this);
        mLeftText = (TextView) findViewById(R.id.tv_left);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mRightText = (TextView) findViewById(R.id.tv_right);

        mLeftAction = (LinearLayout) findViewById(R.id.left_action);
        mTitle = (LinearLayout) findViewById(R.id.title_action);
        mRightAction = (LinearLayout) findViewById(R.id.right_action);

        mLeftIcon = (ImageView) findViewById(R.id.iv_left);
        mTitleIcon = (ImageView) findViewById(R.id.iv_title);
        mRightIcon = (ImageView) findViewById(R.id.iv_right);

        // defStyleAttr and defStyleRes are passed through, so a theme or style can also supply
        // these attributes; with null attrs only those defaults count.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, defStyleRes);
        String leftText = array.getString(R.styleable.TitleBar_leftText);
        Drawable leftDrawable = array.getDrawable(R.styleable.TitleBar_leftIcon);
        String titleText = array.getString(R.styleable.TitleBar_titleText);
        Drawable titleDrawable = array.getDrawable(R.styleable.TitleBar_titleIcon);
        String rightText = array.getString(R.styleable.TitleBar_rightText);
        Drawable rightDrawable = array.getDrawable(R.styleable.TitleBar_rightIcon);
        array.recycle();

        if (leftText != null) {
            mLeftText.setText(leftText);
            mLeftText.setVisibility(VISIBLE);
            mLeftAction.setVisibility(VISIBLE);
        }
        if (leftDrawable != null) {
            mLeftIcon.setImageDrawable(leftDrawable);
            mLeftIcon.setVisibility(VISIBLE);
            mLeftAction.setVisibility(VISIBLE);
        }
        if (titleText != null) {
            // An icon given without title text leaves the centre group hidden, because this check
            // sits inside the text check.
            if (titleDrawable != null) {
                mTitleIcon.setImageDrawable(titleDrawable);
                mTitleIcon.setVisibility(VISIBLE);
            }
            mTitleText.setText(titleText);
            mTitleText.setVisibility(VISIBLE);
            mTitle.setVisibility(VISIBLE);
        }
        if (rightText != null) {
            mRightText.setText(rightText);
            mRightText.setVisibility(VISIBLE);
            mRightAction.setVisibility(VISIBLE);
        }
        if (rightDrawable != null) {
            mRightIcon.setImageDrawable(rightDrawable);
            mRightIcon.setVisibility(VISIBLE);
            mRightAction.setVisibility(VISIBLE);
        }
        setPadding(getLeft(), getTop(), getRight(), getBottom());
        // This runs after the superclass applied the XML attributes, so a background from XML is
        // overridden; setBackground must be called again to change it.
        setBackground(R.color.black_light);
    }

    /**
     * Each getter also shows the item and its group, so getRightText().setText(...) makes the
     * right group visible even if it was hidden.
     */
    public TextView getTitleText() {
        mTitle.setVisibility(VISIBLE);
        mTitleText.setVisibility(VISIBLE);
        return mTitleText;
    }

    public TextView getLeftText() {
        mLeftAction.setVisibility(VISIBLE);
        mLeftText.setVisibility(VISIBLE);
        return mLeftText;
    }

    public TextView getRightText() {
        mRightAction.setVisibility(VISIBLE);
        mRightText.setVisibility(VISIBLE);
        return mRightText;
    }

    public ImageView getLeftIcon() {
        mLeftAction.setVisibility(VISIBLE);
        mLeftIcon.setVisibility(VISIBLE);
        return mLeftIcon;
    }

    public ImageView getTitleIcon() {
        mTitle.setVisibility(VISIBLE);
        mTitleIcon.setVisibility(VISIBLE);
        return mTitleIcon;
    }

    public ImageView getRightIcon() {
        mRightAction.setVisibility(VISIBLE);
        mRightIcon.setVisibility(VISIBLE);
        return mRightIcon;
    }

    /**
     * Hiding a group leaves its children's visibility alone, so the matching show method brings
     * back whatever was visible before.
     */
    public void hideTitleAction() {
        mTitle.setVisibility(GONE);
    }

    public void hideRightAction() {
        mRightAction.setVisibility(GONE);
    }

    public void hideLeftAction() {
        mLeftAction.setVisibility(GONE);
    }

    public void showTitleAction(){mTitle.setVisibility(VISIBLE);}

    public void showRightAction(){mRightAction.setVisibility(VISIBLE);}

    public void showLeftAction(){mLeftAction.setVisibility(VISIBLE);}

    public void setTitle(@StringRes int title) {
        // Passing icon 0 leaves any title icon shown earlier in place.
        setTitle(title, 0);
    }

    /**
     * 设置 title
     */
    public void setTitle(String title) {
        // Unlike the resource overload, this shows the group but does not change mTitleText's own
        // visibility.
        mTitleText.setText(title);
        mTitle.setVisibility(VISIBLE);
    }

    /**
     * 设置 title
     */
    public void setTitle(@StringRes int title, @DrawableRes int icon) {
        // Valid resource ids are positive, so 0 means no title and hides the whole centre group.
        if (title > 0) {
            if (icon > 0) {
                mTitleIcon.setImageResource(icon);
                mTitleIcon.setVisibility(VISIBLE);
            }

            mTitleText.setText(title);
            mTitleText.setVisibility(VISIBLE);
            mTitle.setVisibility(VISIBLE);
        } else {
            mTitle.setVisibility(GONE);
        }
    }

    public void setLeftAction(@DrawableRes int icon) {
        setLeftAction(0, icon);
    }

    /**
     * 设置 left
     */
    public void setLeftAction(@StringRes int title, @DrawableRes int icon) {
        // With an icon, the text is set too when title > 0; with only a title, the text shows;
        // with neither, the group is hidden. Items not passed keep their state, e.g.
        // setLeftAction(0, icon) leaves earlier left text visible.
        if (icon > 0) {
            if (title > 0) {
                mLeftText.setText(title);
                mLeftText.setVisibility(VISIBLE);
            }

            mLeftIcon.setImageResource(icon);
            mLeftIcon.setVisibility(VISIBLE);
            mLeftAction.setVisibility(VISIBLE);
        } else if (title > 0) {
            mLeftText.setText(title);
            mLeftText.setVisibility(VISIBLE);
            mLeftAction.setVisibility(VISIBLE);
        } else {
            mLeftAction.setVisibility(GONE);
        }
    }

    public void setRightAction(@StringRes int title) {
        setRightAction(title, 0);
    }

    /**
     * Shorthand for an icon-only right action; earlier right text stays as it was.
     */
    public void setRightActionIcon(@DrawableRes int icon){setRightAction(0,icon);}
    /**
     * 设置 right
     */
    public void setRightAction(@StringRes int title, @DrawableRes int icon) {
        // Same three cases as setLeftAction, applied to the right group.
        if (icon > 0) {
            if (title > 0) {
                mRightText.setText(title);
                mRightText.setVisibility(VISIBLE);
            }

            mRightIcon.setImageResource(icon);
            mRightIcon.setVisibility(VISIBLE);
            mRightAction.setVisibility(VISIBLE);
        } else if (title > 0) {
            mRightText.setText(title);
            mRightText.setVisibility(VISIBLE);
            mRightAction.setVisibility(VISIBLE);
        } else {
            mRightAction.setVisibility(GONE);
        }
    }


    public void setThemeColor(int color) {
        // Only the three texts are recoloured; the icons keep their own colours.
        if (mLeftText != null) mLeftText.setTextColor(color);
        if (mTitleText != null) mTitleText.setTextColor(color);
        if (mRightText != null) mRightText.setTextColor(color);
    }

    public void setBackground(@ColorRes int color) {
        // Takes a colour resource id, resolved through getResources, not a raw ARGB value.
        setBackgroundColor(getResources().getColor(color));
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        // Listeners go on the whole group, so a tap on either its text or its icon triggers them.
        mLeftAction.setOnClickListener(listener);
    }

    public void setTitleOnClickListener(OnClickListener listener) {
        mTitle.setOnClickListener(listener);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        mRightAction.setOnClickListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: at density 3, 28 dp is 84 px; with a 75 px status bar the height is exactly 159
        // px, whatever the parent asked. Width passes through unchanged.
        float density = getResources().getDisplayMetrics().density;
        int actionBarHeight = (int) (density * 28);
        int height = actionBarHeight + getExtPaddingTop(getResources());
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Status bar height in pixels, cached after the first successful lookup; 0 means not yet
     * found.
     */
    private static int EXT_PADDING_TOP;

    public static int getExtPaddingTop(Resources resources) {
        // Only a positive value is reused, so a lookup that gives 0 is tried again on each call.
        if (EXT_PADDING_TOP > 0) {
            return EXT_PADDING_TOP;
        }
        try {
            // Reads the framework's internal status_bar_height dimen id through reflection, going
            // via the field's string form, then resolves that id to pixels with the given
            // resources.
            Class<?> cls = Class.forName("com.android.internal.R$dimen");
            Object obj = cls.newInstance();
            int resourceId = Integer.parseInt(cls.getField("status_bar_height").get(obj).toString());
            EXT_PADDING_TOP = resources.getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure it returns 25 dp from ConvertUtils without caching, so the next call
            // tries reflection again.
            return ConvertUtils.dp2px(25);
        }
        return EXT_PADDING_TOP;
    }
}
