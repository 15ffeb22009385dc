/*
 * Supplies tag views and items to a TagFlowLayout from a list kept by reference. After attach
 * links a layout, notifyDataChanged asks it to rebuild every tag view from the current list.
 */
package com.jaltalor.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * desc  : TagFlowLayout 的数据适配器；保留调用者的列表，修改列表后调用 notifyDataChanged
 */
public abstract class TagAdapter<T> {

    /**
     * The caller's list itself, not a copy, so edits to it show at the next rebuild.
     */
    private final List<T> datas;
    private TagFlowLayout tagFlowLayout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        // A null list counts as empty. getItem would still fail on it, but it is only called for
        // positions below this count.
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    void attach(TagFlowLayout tagFlowLayout) {
        this.tagFlowLayout = tagFlowLayout;
    }

    public void notifyDataChanged() {
        // Before setAdapter attaches a layout this does nothing.
        if (tagFlowLayout != null) {
            tagFlowLayout.changeAdapter();
        }
    }
}
