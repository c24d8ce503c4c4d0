/*
 * Shows a list of Tag objects as TagView toggle buttons laid out by FlowLayout, and keeps the Tag
 * list and the child views in step. Each add appends to mTags and inflates one view whose view tag
 * is the Tag itself, which is how lookups, removal and clicks find the view again. A click on a
 * checkable tag unchecks every tag and then checks the clicked one. Check changes are written back
 * into the Tag and reported to the checked-changed listener.
 */
package com.calverio.mall.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import com.calverio.mall.R;
import com.calverio.mall.app.AppConfig;
import com.calverio.mall.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class TagListView extends FlowLayout implements View.OnClickListener
{
    /**
     * Tags in the order they were added, each with one child view found by its view tag, so list
     * and views must change together as the add, set and remove methods do.
     */
    private final List<Tag> mTags = new ArrayList<Tag>();

    private OnTagCheckedChangedListener mOnTagCheckedChangedListener;

    private boolean mIsDeleteMode = true;

    private int mTagViewTextColorResId;
    private int mTagViewBackgroundResId;
    private OnTagClickListener        mOnTagClickListener;

    public TagListView(Context context)
    {
        super(context);
        init();
    }

    public TagListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public TagListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
    }

    /**
     * Builds one TagView and appends it as the last child; later steps override earlier ones:
     * defaults first, then the Tag's own background, text colour and drawables.
     */
    private void inflateTagView(final Tag t)
    {
        TagView tv = (TagView) View.inflate(getContext(), R.layout.tag, null);
        tv.setText(t.getTitle());
        // This link is what getViewByTag, removeTag and onClick rely on to get from a Tag to its
        // view and back.
        tv.setTag(t);
        tv.setTypeface(AppConfig.FACE_ZC);
        tv.setId(t.getId());
        if (mTagViewTextColorResId <= 0)
        {
            tv.setTextColor(getResources().getColor(R.color.color505972));
        }


        if (mTagViewBackgroundResId <= 0)
        {
            mTagViewBackgroundResId = R.drawable.tag_bg;
            tv.setBackgroundResource(R.drawable.tag_bg);
        }

        // Order matters: the state is applied while checking is still enabled, then
        // setCheckEnable(false) clears it, so a tag with checking disabled starts unchecked even
        // if its Tag reports checked.
        tv.setChecked(t.isChecked());
        tv.setCheckEnable(t.isCheckedEnable());

        if (t.isCu())
        {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,getContext().getResources().getDisplayMetrics());
            tv.setPadding(tv.getPaddingLeft(),tv.getPaddingTop(),tv.getPaddingRight(),tv.getPaddingBottom());
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cuxiao,0,0,0);
        }
        if (t.getBackgroundResId() > 0)
        {
            tv.setBackgroundResource(t.getBackgroundResId());
        }

        if (t.getTextColor() > 0)
        {
            tv.setTextColor(getResources().getColor(t.getTextColor()));
        }
        // Setting either side replaces all compound drawables, including the cuxiao one above, and
        // a zero id leaves that side empty.
        if (t.getLeftDrawableResId() > 0 || t.getRightDrawableResId() > 0)
        {
            tv.setCompoundDrawablesWithIntrinsicBounds(t.getLeftDrawableResId(), 0, t
                    .getRightDrawableResId(), 0);
        }

        tv.setOnClickListener(this);
        tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Runs for every real state change, including the resets in onClick, so the Tag's
                // flag follows the view and the listener hears once per changed tag.
                t.setChecked(isChecked);

                if (null != mOnTagCheckedChangedListener)
                {
                    mOnTagCheckedChangedListener.onTagCheckedChanged((TagView) buttonView,t);
                }
            }
        });

        addView(tv);
    }

    public void addTag(int id,String title)
    {
        addTag(id, title,false);
    }

    public void addTag(int id,String title, boolean checked)
    {
        addTag(new Tag(id, title), checked);
    }

    public void addTag(Tag tag)
    {
        addTag(tag, false);
    }

    public void addTags(List<Tag> tagList)
    {
        addTags(tagList, false);
    }

    public void addTags(List<Tag> tagList, boolean checked)
    {
        for (int i = 0; i < tagList.size(); i++)
        {
            addTag(tagList.get(i), checked);
        }
    }

    public void addTag(Tag tag, boolean checked)
    {
        mTags.add(tag);
        inflateTagView(tag);
    }

    public void setDeleteMode(boolean isDeleteMode)
    {
        mIsDeleteMode = isDeleteMode;
    }

    public View getViewByTag(Tag tag)
    {
        return findViewWithTag(tag);
    }

    /**
     * Returns the internal list itself, so edits made through it are not reflected in the child
     * views.
     */
    public List<Tag> getTags()
    {
        return mTags;
    }

    public void setTags(List<? extends Tag> tagList)
    {
        setTags(tagList, false);
    }

    public void setTags(List<? extends Tag> tagList, boolean checked)
    {
        // Views and list are both cleared before re-adding, so an empty list leaves the widget
        // empty.
        removeAllViews();
        mTags.clear();
        for (int i = 0; i < tagList.size(); i++)
        {
            addTag(tagList.get(i), checked);
        }
    }

    public void removeTag(Tag tag)
    {
        // The list entry is found by equals and the view by its view tag, so both must match the
        // same Tag.
        mTags.remove(tag);
        removeView(getViewByTag(tag));
    }


    public interface OnTagCheckedChangedListener
    {
        public void onTagCheckedChanged(TagView view,Tag t);
    }

    public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener listener)
    {
        mOnTagCheckedChangedListener = listener;
    }

    public void setTagViewTextColorRes(int resId)
    {
        mTagViewTextColorResId = resId;
    }

    public void setTagViewBackgroundRes(int resId)
    {
        mTagViewBackgroundResId = resId;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TagView) {
            TagView tv = (TagView) v;
            Tag t = (Tag) tv.getTag();
            if (t.isCheckedEnable()) {
                // reset every tag before toggling the clicked one
                for (int i = 0; i < mTags.size(); i++) {
                    TagView item = (TagView) getViewByTag(mTags.get(i));
                    if (mTags.get(i).isCheckedEnable()) {
                        item.setChecked(false);
                        item.setTextColor(getResources().getColor(R.color.color505972));
                    }else {
                        item.setChecked(false);
                        item.setTextColor(getResources().getColor(R.color.color919191));
                        item.setBackgroundResource(R.drawable.gg_shape_select_noclick);
                    }
                }
                Logger.e("标志被点击"+t.getId());

                // ToggleButton toggles before calling this listener, but when the clicked Tag is
                // in mTags the loop above has just unchecked it, so checked is false: the text
                // turns white and the view ends checked. Clicking a selected tag therefore keeps
                // it selected.
                boolean checked = tv.isChecked();
                Resources data = getResources();
                if (checked) {
                    tv.setTextColor(data.getColor(R.color.color505972));
                }else {
                    tv.setTextColor(data.getColor(R.color.white));
                }
                tv.setChecked(!checked);
                t.setChecked(!checked);
                if (mOnTagClickListener!= null) {
                    mOnTagClickListener.onTagClick(tv,t);
                }
            }
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener)
    {
        mOnTagClickListener = listener;
    }

    public interface  OnTagClickListener
    {
        public void onTagClick(TagView view,Tag t);
    }
}
