/*
 * Lets the user pick symptoms from a two-level tree loaded one level at a time from the network,
 * shows the picks as tags, and on confirm posts them as one semicolon-joined string on the event
 * bus. initDatas requests the top level, and onResponseMessage fills either the group array or the
 * children of one group, using the response tag as the group index. Group clicks keep at most one
 * group open and fetch a group's children the first time it opens. Child clicks and tag clicks add
 * or remove entries in the adapter's selected list, and refrashData copies that list into the tag
 * layout. onScroll keeps a pinned copy of the expanded group's header above the list.
 */
package com.pribefen.doctor.report.activity;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.base.BaseSubscriptionActivity;
import com.pribefen.doctor.common.base.ViewHolder;
import com.pribefen.doctor.common.bean.Symptom;
import com.pribefen.doctor.common.event.DiseaseChangeEvent;
import com.pribefen.doctor.common.network.HttpClientEvent;
import com.pribefen.doctor.common.network.event.SymptomListEvent;
import com.pribefen.doctor.common.utils.BusUtils;
import com.pribefen.doctor.report.adapter.DiseaseAdapter;
import com.pribefen.doctor.report.bean.SymptomItem;
import com.jaltalor.widget.dialog.CommonDialog;
import com.jaltalor.widget.flowlayout.FlowLayout;
import com.jaltalor.widget.flowlayout.TagAdapter;
import com.jaltalor.widget.flowlayout.TagFlowLayout;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报告编辑－选择病症界面
 */

public class ChoiceDiseaseActivity extends BaseSubscriptionActivity implements ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener, AbsListView.OnScrollListener {

    /**
     * Index of the one expanded group, or -1 when all groups are collapsed.
     */
    private int expandedGroup = -1;

    @BindView(R.id.lv_content)
    ExpandableListView lvContent;
    @BindView(R.id.fl_content)
    TagFlowLayout flContent;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.topGroup)
    FrameLayout indicatorGroup;

    private DiseaseAdapter diseaseAdapter;
    private TagAdapter<SymptomItem> mAdapter;

    /**
     * Backing list handed to the tag adapter; refrashData rebuilds it from the adapter's selected
     * items, so it never holds its own state.
     */
    private List<SymptomItem> datas;

    /**
     * Group currently drawn in the pinned header, -1 until onScroll first fills it.
     */
    private int indicatorGroupId = -1;
    /**
     * Stays 0 until onScroll measures a group row, and while it is 0 the header is not positioned.
     */
    private int indicatorGroupHeight;

    /**
     * arrayGroup and arrayItem are parallel: row i of arrayItem holds the children of group i, and
     * a null row means they are not loaded yet.
     */
    private Symptom[] arrayGroup;
    private Symptom[][] arrayItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_diagnostic;
    }

    @Override
    protected void initViews() {
        super.initViews();
        lvContent.setOnGroupClickListener(this);
        lvContent.setOnChildClickListener(this);
        lvContent.setOnScrollListener(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        datas = new ArrayList<>();
        // The adapter is stored in mAdapter and shares the datas list, so refrashData only needs
        // to refill datas and notify it.
        flContent.setAdapter(mAdapter = new TagAdapter<SymptomItem>(datas) {
            @Override
            public View getView(FlowLayout parent, int position, SymptomItem disease) {
                TextView tv = (TextView) inflater.inflate(R.layout.tag_text, flContent, false);
                if (disease != null) {
                    tv.setText(disease.getContent());
                }
                return tv;
            }
        });
        flContent.setOnTagClickListener((view, position, parent) -> {
            // Guards against a tap on a position past the end of the list.
            if ((datas != null) && (datas.size() - 1 >= position)) {
                SymptomItem diseaseItem = datas.get(position);
                // The key is built with transform exactly as in onChildClick, so tapping a tag
                // removes the same entry a child click added.
                diseaseAdapter.removeKey(transform(diseaseItem.getGroup(), diseaseItem.getItem()));
                refrashData();
            }
            return false;
        });
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Empty arrays give the list adapter valid data before the first response arrives.
        arrayGroup = new Symptom[0];
        arrayItem = new Symptom[0][];
        diseaseAdapter = new DiseaseAdapter(arrayGroup, arrayItem, this);
        lvContent.setAdapter(diseaseAdapter);
        showProgressDialog(false);
        // Parent id 0 with tag 0 asks for the top level; the response replaces the group array in
        // onResponseMessage.
        HttpClientEvent.getConclusionTree(0, 0, bindUntilEvent(ActivityEvent.DESTROY));
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {

        // The three branches cover: nothing open, so open this group; the open group tapped again,
        // so close it; another group open, so close it and open this one.
        if (expandedGroup == -1) {
            lvContent.expandGroup(groupPosition);
            lvContent.setSelectedGroup(groupPosition);
            expandedGroup = groupPosition;
        } else {
            if (expandedGroup == groupPosition) {
                lvContent.collapseGroup(expandedGroup);
                expandedGroup = -1;
                // A collapse needs no child fetch, so the method returns before the request below.
                return true;
            } else {
                lvContent.collapseGroup(expandedGroup);
                lvContent.expandGroup(groupPosition);
                lvContent.setSelectedGroup(groupPosition);
                expandedGroup = groupPosition;
            }
        }

        // Children are requested only when this group's row is still null or empty; groupPosition
        // is sent as the tag so the response lands in the right row.
        if ((arrayGroup[groupPosition] != null) && (groupPosition < arrayGroup.length)
                && ((arrayItem[groupPosition] == null) || (arrayItem[groupPosition].length <= 0))) {
            showProgressDialog(false);
            HttpClientEvent.getConclusionTree(arrayGroup[groupPosition].getId(), groupPosition, bindUntilEvent(ActivityEvent.DESTROY));
        }

        // Returning true marks the click as handled, so ExpandableListView does not also toggle
        // the group by itself.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int group, int item, long id) {

        // Skips clicks on children whose group or index is outside the loaded arrays.
        if ((arrayGroup != null) && (arrayItem != null) && (group < arrayGroup.length) && (arrayItem[group] != null)
                && (item < arrayItem[group].length)) {

            // A second click on the same child removes it, so each child acts as a toggle.
            if (diseaseAdapter.containsKey(transform(group, item))) {
                diseaseAdapter.removeKey(transform(group, item));
            } else {
                // The SymptomItem stores both the packed key and the raw group and item indexes;
                // the tag click handler rebuilds the key from those indexes.
                diseaseAdapter.getSelectedItems().add(new SymptomItem(transform(group, item), group, item, arrayItem[group][item].getContent()));
            }

            refrashData();
        }
        return false;
    }

    @OnClick({R.id.tv_confirm, R.id.tv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // An empty selection posts nothing, but the screen closes either way.
                String content = toDiseaseString();
                if (!TextUtils.isEmpty(content)) {
                    BusUtils.post(new DiseaseChangeEvent(content));
                }
                finish();
                break;
            case R.id.tv_clear:
                diseaseAdapter.getSelectedItems().clear();
                refrashData();
                break;
            default:
                break;
        }
    }

    /**
     * datas must be refilled before both adapters are notified, or the tag layout would redraw the
     * old selection.
     */
    private void refrashData() {
        datas.clear();
        datas.addAll(diseaseAdapter.getSelectedItems());
        diseaseAdapter.notifyDataSetChanged();
        mAdapter.notifyDataChanged();
    }

    /**
     * Packs group+1 into the bits from 20 up and item+1 into the low bits; group 2, item 5 gives
     * (3<<20)+6 = 3145734. Keys stay distinct while item+1 is below 2^20, and the +1 keeps group
     * 0, item 0 from giving 0.
     */
    private int transform(int group, int item) {
        return ((group + 1) << 20) + item + 1;
    }

    /**
     * Every entry is followed by a semicolon, so entries A and B give "A;B;" and an empty list
     * gives "".
     */
    private String toDiseaseString() {
        String s = "";
        if (datas != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < datas.size(); i++) {
                sb.append(datas.get(i).getContent()).append(";");
            }
            s = sb.toString();
        }
        return s;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(SymptomListEvent<List<Symptom>> dataEvent) {
        disProgressDialog();
        if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
            // A parent id of 0 marks a top-level reply: the groups are replaced and a fresh child
            // array of matching length is made, which drops any children loaded earlier.
            if (dataEvent.getPid() == 0) {
                arrayGroup = dataEvent.getData().toArray(new Symptom[0]);
                arrayItem = new Symptom[arrayGroup.length][];
                diseaseAdapter.addDatas(arrayGroup, arrayItem);
            } else if (dataEvent.getTag() < arrayItem.length) {
                arrayItem[dataEvent.getTag()] = dataEvent.getData().toArray(new Symptom[0]);
                diseaseAdapter.addChildArray(arrayItem);
            }
        } else {
            showToast(dataEvent.getMsg());
        }
    }

    /**
     * Cancel closes the screen and discards the selection; OK triggers the confirm button, which
     * posts the selection and then closes.
     */
    private void showSaveDialog() {
        disCommonDialog();
        commonDialog = new CommonDialog.Builder(this)
                .content(R.string.patient_save_userinfo)
                .dividerVisible(true)
                .contentGravity(Gravity.CENTER)
                .negativeText(R.string.text_cancel,
                        dialog -> finish())
                .positiveText(R.string.text_ok,
                        dialog -> {
                            dialog.dismiss();
                            tvConfirm.performClick();
                        })
                .build();
        commonDialog.show();
    }

    @Override
    protected int getToolsTitle() {
        return R.string.text_select_symptom_title;
    }

    @Override
    protected boolean isEventBusRegister() {
        return true;
    }

    @Override
    protected boolean isShowBack() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewHolder.clearViewHolder();
    }

    /**
     * Any selection at all counts as a change; the selection is not compared with an earlier
     * state.
     */
    protected boolean isModified() {
        return !TextUtils.isEmpty(toDiseaseString());
    }

    @Override
    public void onBackPressed() {
        // The system back key is routed through the toolbar back view's click, so both paths share
        // the same back handling.
        llBack.performClick();
    }

    @Override
    protected void backCall() {
        if (isModified()) {
            showSaveDialog();
        } else {
            super.backCall();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The cast relies on this listener being registered only on the expandable list in
        // initViews.
        ExpandableListView listView = (ExpandableListView) view;
        // Finds the row at the list's top-left corner, which decides which group the pinned header
        // should show.
        int npos = view.pointToPosition(0, 0);
        if (npos == AdapterView.INVALID_POSITION) {
            return;
        }
        // 顶部组为当前展开组时显示悬浮组头
        long pos = listView.getExpandableListPosition(npos);
        int groupPos = ExpandableListView.getPackedPositionGroup(pos);
        // The header is shown only while the top row belongs to the open group; otherwise the top
        // row's height is taken as the header height.
        if (groupPos == expandedGroup && groupPos != ExpandableListView.INVALID_POSITION && expandedGroup != -1) {
            indicatorGroup.setVisibility(View.VISIBLE);
        } else {
            View groupView = listView.getChildAt(npos - listView.getFirstVisiblePosition());
            indicatorGroupHeight = groupView.getHeight();
            indicatorGroup.setVisibility(View.GONE);
        }
        if (indicatorGroupHeight == 0) {
            return;
        }
        //更新Group位置
        if (groupPos != indicatorGroupId) {
            // android adapter复用变量
            diseaseAdapter.getGroupView(groupPos, listView.isGroupExpanded(groupPos),
                    indicatorGroup.getChildAt(0), null);
            // getGroupView is handed the header's existing child, so the header is redrawn in
            // place with the top group's data.
            indicatorGroupId = groupPos;
            indicatorGroup.setOnClickListener(v -> {
                indicatorGroupId = 80;
                if (diseaseAdapter != null && (indicatorGroupId < 0 || indicatorGroupId >= diseaseAdapter.getGroupCount())) {
                    for (int i = 0; i < diseaseAdapter.getGroupCount(); i++) {
                        listView.collapseGroup(i);
                    }
                } else {
                    listView.collapseGroup(indicatorGroupId);
                }
                // Clicking the pinned header hides it and sets expandedGroup to -1, so the next
                // group click takes the nothing-open branch.
                indicatorGroup.setVisibility(View.GONE);
                expandedGroup = -1;
            });
        }


        if (indicatorGroupId == -1) {
            return;
        }
        // 获取可视范围内下一个Item
        int showHeight = indicatorGroupHeight;
        // Checks the row just below the header; if it belongs to another group, its top edge
        // pushes the header up. With a height of 60 and the next group's top at 20, topMargin
        // becomes -40, so 20 pixels of the header stay visible.
        npos = listView.pointToPosition(0, indicatorGroupHeight);
        if (npos != AdapterView.INVALID_POSITION) {
            pos = listView.getExpandableListPosition(npos);
            groupPos = ExpandableListView.getPackedPositionGroup(pos);
            if (groupPos != indicatorGroupId) {
                View viewNext = listView.getChildAt(npos - listView.getFirstVisiblePosition());
                showHeight = viewNext.getTop();
            }
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) indicatorGroup.getLayoutParams();
            layoutParams.topMargin = -(indicatorGroupHeight - showHeight);
            indicatorGroup.setLayoutParams(layoutParams);
        }

    }
}
