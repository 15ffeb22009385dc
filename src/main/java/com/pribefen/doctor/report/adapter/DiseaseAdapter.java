/*
 * Feeds a two-level expandable list in which groupArray gives one Symptom per group row and
 * childArray gives one Symptom array per group, and each row shows that Symptom's content text. A
 * child row counts as chosen when selectedItems holds a SymptomItem whose id equals the key that
 * transform builds from the row's group and child positions. Callers must therefore add items
 * carrying that same encoding. add, containsKey and removeKey query or change the selection
 * without refreshing the list, while addDatas and addChildArray swap the arrays and call
 * notifyDataSetChanged.
 */
package com.pribefen.doctor.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.base.ViewHolder;
import com.pribefen.doctor.common.bean.Symptom;
import com.pribefen.doctor.report.bean.SymptomItem;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 诊断列表adapter
 */
public class DiseaseAdapter extends BaseExpandableListAdapter {
    private Symptom[][] childArray;
    private Symptom[] groupArray;
    private LayoutInflater inflater;
    /**
     * The chosen items; every lookup scans the list linearly by SymptomItem id, built with
     * transform().
     */
    private List<SymptomItem> selectedItems;

    public DiseaseAdapter() {
    }

    public DiseaseAdapter(Symptom[] arrayGroup, Symptom[][] arrayChild, Context mContext) {
        groupArray = arrayGroup;
        childArray = arrayChild;
        // Only this constructor creates the list; after the no-arg constructor it stays null, and
        // containsKey and add would throw.
        selectedItems = new ArrayList<>();
        // The inflater comes from the Context passed in, and both getGroupView and getChildView
        // depend on it, so this is the only constructor that yields a usable adapter.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        // A null groupArray reports zero groups, for example after the no-arg constructor and
        // before addDatas.
        return groupArray == null ? 0 : groupArray.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null row inside childArray gives that group no children instead of throwing.
        if (childArray == null || childArray[groupPosition] == null) {
            return 0;
        }
        return childArray[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Indexes groupArray directly, so positions must stay below getGroupCount.
        return groupArray[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childArray[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and child ids repeat across groups; hasStableIds returning
        // false tells the list not to rely on them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates with a null parent only when there is no recycled view; otherwise the given
            // view is reused and rebound.
            convertView = inflater.inflate(R.layout.item_diagnostic_group, null);
        }
        TextView title = ViewHolder.get(convertView, R.id.tv_title);
        ImageView ivArrows = ViewHolder.get(convertView, R.id.iv_arrows);
        View ivNums = ViewHolder.get(convertView, R.id.iv_space);
        // Both branches below set the selected state, because a recycled view may still carry the
        // expanded look of another group.
        title.setText(groupArray[groupPosition].getContent());
        //设置成展开状态
        if (isExpanded) {
            ivArrows.setSelected(true);
            ivNums.setSelected(true);
        } else {
            ivArrows.setSelected(false);
            ivNums.setSelected(false);
        }
        return convertView;
    }

    /**
     * 子类
     *
     * @param groupPosition 父类位置
     * @param childPosition 子类位置
     * @param isLastChild   是否是最后的子类
     * @param convertView   视图对象
     * @param parent        父容器
     * @return 子类视图
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_diagnostic_item, null);
        }
        TextView tvChildName = ViewHolder.get(convertView, R.id.tv_title);
        ImageView ivNum = ViewHolder.get(convertView, R.id.iv_arrows);
        RelativeLayout rlBg = ViewHolder.get(convertView, R.id.rl_bg);
        tvChildName.setText(childArray[groupPosition][childPosition].getContent());
        // For group 0 and child 2, transform gives (1 << 20) + 3 = 1048579, and the row is chosen
        // only if a SymptomItem with that id is in selectedItems.
        if (containsKey(transform(groupPosition, childPosition))) {
            ivNum.setVisibility(View.VISIBLE);
            rlBg.setBackgroundColor(AppContext.resources().getColor(R.color.white));
            tvChildName.setTextColor(AppContext.resources().getColor(R.color.coin_desc));
        } else {
            // INVISIBLE keeps the arrow's space in the layout, so the text does not shift when a
            // row switches between chosen and not chosen.
            ivNum.setVisibility(View.INVISIBLE);
            rlBg.setBackground(AppContext.resources().getDrawable(R.drawable.bg_item_diagnostic_selecter));
            tvChildName.setTextColor(AppContext.resources().getColorStateList(R.color.bg_item_diagnostic_text_selecter));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable so that child clicks reach the list's listener.
        return true;
    }

    public void add(SymptomItem symptomItem) {
        // No duplicate check is made; adding the same id twice stores it twice, and removeKey then
        // drops only the first.
        selectedItems.add(symptomItem);
    }

    public List<SymptomItem> getSelectedItems() {
        // Hands back the adapter's own list, so the caller's edits change what containsKey sees; a
        // fresh empty list is returned only when selectedItems is null.
        return selectedItems == null ? new ArrayList<SymptomItem>() : selectedItems;
    }

    /**
     * 变换key组合方式
     *
     * @param parentPos 父类位置
     * @param childPos  子类位置
     * @return 组合好的key
     */
    private int transform(int parentPos, int childPos) {
        // Both +1 offsets keep the key nonzero; (0,0) gives 1048577 and (1,4) gives (2 << 20) + 5
        // = 2097157. Child positions up to 2^20 - 2 stay inside their own group's range.
        return (((parentPos + 1) << 20) + childPos + 1);
    }

    /**
     * 判断存不存在key
     *
     * @param key key
     * @return boolean
     */
    public boolean containsKey(final int key) {
        boolean flag = false;
        // Linear scan that stops at the first item whose id matches.
        for (SymptomItem item : selectedItems) {
            if (item.getId() == key) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public boolean removeKey(final int key) {
        boolean success = false;
        if (selectedItems != null) {
            for (SymptomItem item : selectedItems) {
                if (item.getId() == key) {
                    // The break right after remove ends the for-each loop before its iterator
                    // advances again, which would otherwise throw ConcurrentModificationException.
                    selectedItems.remove(item);
                    success = true;
                    break;
                }
            }
        }
        return success;
    }

    public void addDatas(Symptom[] arrayGroup, Symptom[][] arrayChild) {
        // selectedItems is kept, so existing keys now point at the same positions in the new
        // arrays.
        groupArray = arrayGroup;
        childArray = arrayChild;
        notifyDataSetChanged();
    }

    public void addChildArray(Symptom[][] arrayChild) {
        // Only the children change, and the group count stays tied to the existing groupArray.
        childArray = arrayChild;
        notifyDataSetChanged();
    }
}
