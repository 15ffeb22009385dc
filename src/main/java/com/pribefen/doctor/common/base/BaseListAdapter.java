/*
 * Holds a list of entities for a RecyclerView and, in most states, appends one footer row whose
 * look depends on a state code. getItemCount derives the row count from the state, getItemViewType
 * marks the last position as the footer, and onBindViewHolder fills the footer's progress bar and
 * text from the state while handing other rows to the subclass hooks. Every data-changing method
 * ends with notifyDataSetChanged. setState alone does not refresh, so callers set the state and
 * then trigger a notify, for example through a data method.
 */
package com.pribefen.doctor.common.base;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.bean.EntityBean;
import com.pribefen.doctor.common.inter.OnClickRecyclerItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 列表适配器基类，末尾带有加载更多/无数据/网络错误的底部栏，
 * 子类实现 onCreateItemViewHolder 和 onItemBindViewHolder 来显示数据项。
 */

public abstract class BaseListAdapter<T extends EntityBean> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Footer state codes stored in state; they decide both the footer's look and how many rows
     * getItemCount reports.
     */
    public static final short STATE_EMPTY_ITEM = 0;
    public static final short STATE_LOAD_MORE = 1;
    public static final short STATE_NO_MORE = 2;
    public static final short STATE_NO_DATA = 3;
    public static final short STATE_LESS_ONE_PAGE = 4;
    public static final short STATE_NETWORK_ERROR = 5;
    public static final short STATE_OTHER = 6;

    /**
     * These hold string resource ids, not text.
     */
    protected int _loadmoreText;// 本地的加载更多的文字显示
    protected int _loadFinishText; // 本地的加载完全部的文字显示，显示修改可以重写实现
    /**
     * When non-null, this text overrides _loadFinishText in the no-more footer.
     */
    protected String loadFinishTextStr = null;
    protected int _noDataText;
    /**
     * Zero means the footer falls back to the default network_error string.
     */
    protected int _networkError;

    /*
     * ItemView的View Type的值
     */
    private final short TYPE_ITEM = 0;
    private final short TYPE_FOOTER = 1;
    /**
     * Stays null when the no-argument constructor is used.
     */
    protected Activity activity;
    // adapter的数据集合
    protected List<T> mDatas;
    // 点击事件的监听事件
    protected OnClickRecyclerItemListener onClickRecyclerItemListener;
    // 底部加载更多+加载数据类型,
    protected short state = STATE_LESS_ONE_PAGE;

    public BaseListAdapter() {
        initDatas();
    }

    public BaseListAdapter(Activity activity) {
        this.activity = activity;
        initDatas();
    }

    protected void initDatas() {
        mDatas = new ArrayList<>();
        _loadmoreText = R.string.load_more;
        _loadFinishText = R.string.loading_no_more;
        _noDataText = R.string.no_data;
    }

    // 设置无数据的显示文字
    public void setNoDataText(int resId) {
        // Any id of zero or below resets to the default no-data string.
        if (resId <= 0) _noDataText = R.string.no_data;
        else _noDataText = resId;
    }

    public void setNetworkError(int resId) {
        this._networkError = resId;
    }

    public void setNoMoreText(String str) {
        loadFinishTextStr = str;
    }

    /**
     * 点击事件监听器
     *
     * @param itemListener
     */
    public void setOnClickRecyclerItemListener(OnClickRecyclerItemListener itemListener) {
        onClickRecyclerItemListener = itemListener;
    }


    @Override
    public int getItemViewType(int position) {
        // With 3 items in STATE_LOAD_MORE, the count is 4, so position 3 is the footer. In
        // STATE_NO_DATA the count is 1, so position 0 is the footer.
        return ((position + 1) == getItemCount() && hasFooterView()) ? TYPE_FOOTER : TYPE_ITEM;
    }

    public int getState() {
        return state;
    }

    public void setState(short state) {
        this.state = state;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only these two view types are ever returned by getItemViewType; any other value yields
        // null.
        if (viewType == TYPE_ITEM) {
            viewHolder = onCreateItemViewHolder(parent);
        } else if (viewType == TYPE_FOOTER) {
            viewHolder = new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.footer_view, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Each visible state shows the footer container and message and shows the spinner only
            // while loading more. The message text comes from the resource id or override text
            // held for that state.
            switch (getState()) {
                case STATE_LOAD_MORE:
                    footerViewHolder.llFooter.setVisibility(View.VISIBLE);
                    footerViewHolder.pb_loading.setVisibility(View.VISIBLE);
                    footerViewHolder.tv_msg.setVisibility(View.VISIBLE);
                    footerViewHolder.tv_msg.setText(_loadmoreText);
                    break;
                case STATE_NO_MORE:
                    footerViewHolder.llFooter.setVisibility(View.VISIBLE);
                    footerViewHolder.pb_loading.setVisibility(View.GONE);
                    footerViewHolder.tv_msg.setVisibility(View.VISIBLE);
                    if (loadFinishTextStr == null)
                        footerViewHolder.tv_msg.setText(_loadFinishText);
                    else footerViewHolder.tv_msg.setText(loadFinishTextStr);
                    break;
                case STATE_NO_DATA:
                    footerViewHolder.llFooter.setVisibility(View.VISIBLE);
                    footerViewHolder.pb_loading.setVisibility(View.GONE);
                    footerViewHolder.tv_msg.setVisibility(View.VISIBLE);
                    footerViewHolder.tv_msg.setText(_noDataText);
                    break;
                case STATE_NETWORK_ERROR:
                    footerViewHolder.llFooter.setVisibility(View.VISIBLE);
                    footerViewHolder.pb_loading.setVisibility(View.GONE);
                    footerViewHolder.tv_msg.setVisibility(View.VISIBLE);
                    if (_networkError == 0)
                        footerViewHolder.tv_msg.setText(R.string.network_error);
                    else footerViewHolder.tv_msg.setText(_networkError);
                    break;
                // STATE_EMPTY_ITEM, STATE_LESS_ONE_PAGE, STATE_OTHER and unknown codes land here
                // and collapse the footer to GONE.
                default:
                    footerViewHolder.llFooter.setVisibility(View.GONE);
                    footerViewHolder.pb_loading.setVisibility(View.GONE);
                    footerViewHolder.tv_msg.setVisibility(View.GONE);
                    break;
            }
        } else {
            onItemBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        int count;
        // With 10 items: EMPTY_ITEM, LOAD_MORE, NETWORK_ERROR, NO_MORE and OTHER give 11 (data
        // plus footer), NO_DATA gives 1 (only the footer, whatever the data), and LESS_ONE_PAGE or
        // an unknown code gives 10.
        switch (getState()) {
            case STATE_EMPTY_ITEM:
                count = getDataSizePlus1();
                break;

            case STATE_LOAD_MORE:
            case STATE_NETWORK_ERROR:
                count = getDataSizePlus1();
                break;
            case STATE_NO_MORE:
            case STATE_OTHER:
                count = getDataSizePlus1();
                break;

            case STATE_NO_DATA:
                count = 1;
                break;

            case STATE_LESS_ONE_PAGE: // 不足一页
                count = getDataSize();
                break;
            default:
                count = getDataSize();
                break;
        }
        return count;
    }

    public int getDataSizePlus1() {
        // The extra row is added only when the subclass keeps the footer enabled.
        return hasFooterView() ? getDataSize() + 1 : getDataSize();
    }

    public int getDataSize() {
        return mDatas == null ? 0 : mDatas.size();
    }


    protected boolean hasFooterView() {
        return true;
    }

    /**
     * 设置适配器数据
     *
     * @param datas
     */
    public void setData(List<T> datas) {
        // The caller's list is stored by reference, not copied, so later changes to it show up
        // here; null becomes an empty list.
        mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    /**
     * 获取适配器数据
     *
     * @return
     */
    public List<T> getDatas() {
        // Created lazily so callers can always add to the returned list directly.
        if (mDatas == null) mDatas = new ArrayList<>();
        return mDatas;
    }

    /**
     * 清空适配器数据
     */
    public void clearAll() {
        if (mDatas != null) {
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 添加数据
     *
     * @param items
     */
    public void addDatas(List<T> items) {
        if (mDatas == null) mDatas = new ArrayList<T>();
        if (items != null && !items.isEmpty())
            mDatas.addAll(items);
        notifyDataSetChanged();
    }

    public void addDatas(int position, List<T> items) {
        // The position argument is not used: items always go to the front of the list, and nothing
        // is added while mDatas is null, though a refresh still fires.
        if (mDatas != null && items != null && !items.isEmpty())
            mDatas.addAll(0, items);
        notifyDataSetChanged();
    }

    /**
     * 通过position获取data
     *
     * @param position
     * @return
     */
    public T getItem(int position) {
        // Returns null instead of throwing for out-of-range positions, including the footer
        // position.
        return mDatas.size() > position && position >= 0 ? mDatas.get(position) : null;
    }

    /**
     * 添加一个item（尾部）
     *
     * @param t
     */
    public void addItem(T t) {
        if (mDatas != null) mDatas.add(t);
        notifyDataSetChanged();
    }

    /**
     * 添加一个item到指定的位置
     *
     * @param t
     * @param pos
     */
    public void addItem(int pos,T t) {
        // List.add throws IndexOutOfBoundsException unless pos lies between 0 and the current
        // size.
        if (mDatas != null) mDatas.add(pos,t);
        notifyDataSetChanged();
    }

    /**
     * 移除一个item
     *
     * @param object
     */
    public void removeItem(Object object) {
        if (mDatas != null) {
            // Removes the first element equal to object by equals; a primitive int argument picks
            // the index overload below instead.
            mDatas.remove(object);
            notifyDataSetChanged();
        }
    }

    /**
     * 移除一个item
     *
     * @param removePostion
     */
    public void removeItem(int removePostion) {
        if (mDatas != null && mDatas.size() > removePostion && removePostion >= 0) {
            mDatas.remove(removePostion);
            notifyDataSetChanged();
        }
    }


    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent);

    /**
     * Positions here equal data indexes, because the footer is always the last row.
     */
    protected abstract void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Looks up the footer_view's container, spinner and message once, so binding only toggles
     * visibility and text.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView tv_msg;
        ProgressBar pb_loading;
        LinearLayout llFooter;

        public FooterViewHolder(View view) {
            super(view);
            tv_msg = (TextView) view.findViewById(R.id.tv_msg);
            pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
            llFooter = (LinearLayout) view.findViewById(R.id.ll_footer);
        }
    }
}
