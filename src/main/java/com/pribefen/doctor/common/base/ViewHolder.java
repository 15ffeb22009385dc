package com.pribefen.doctor.common.base;

import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;

/**
 * ListView 条目的控件缓存：每个条目视图在 tag 中保存自己的 SparseArray
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, @IdRes int id) {
        // The item view's tag belongs to this cache; any other tag object makes this cast fail.
        SparseArray<View> views = (SparseArray<View>) convertView.getTag();
        if (views == null) {
            views = new SparseArray<>();
            convertView.setTag(views);
        }
        View child = views.get(id);
        // A missing id caches null and is looked up again on the next call.
        if (child == null) {
            child = convertView.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }

    /**
     * The caches live in the item views themselves and go with them; nothing is kept here.
     */
    public static void clearViewHolder() {
    }
}
