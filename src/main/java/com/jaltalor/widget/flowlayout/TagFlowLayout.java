/*
 * Fills a FlowLayout with tag views from a TagAdapter and forwards tag clicks to a listener.
 * setAdapter links the adapter back to this layout, so its notifyDataChanged calls changeAdapter,
 * which throws away every child and asks the adapter for each view again.
 */
package com.jaltalor.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * desc  : 标签流式布局：子控件由 TagAdapter 提供，点击标签回调 OnTagClickListener
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        // The adapter is attached before the first build, so notifyDataChanged works from then on.
        tagAdapter.attach(this);
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        // The whole set of views is rebuilt; views returned earlier by the adapter are removed
        // rather than reused.
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tag = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            // The loop index is copied so each click handler reports its own tag's position.
            final int position = i;
            tag.setOnClickListener(v -> {
                // The listener is read at click time, so one set after setAdapter still applies.
                // Its boolean result is ignored.
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
            addView(tag);
        }
    }
}
