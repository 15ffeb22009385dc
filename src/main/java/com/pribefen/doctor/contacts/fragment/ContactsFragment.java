/*
 * Shows the contact list: it requests all members in one call, receives them over the event bus,
 * gives each member an upper-case pinyin key and a section letter from its nickname, then sorts
 * them into the adapter under sticky letter headers. mDatas keeps the full sorted list, while the
 * adapter shows either that list or a filtered copy built from the search box text. A side letter
 * bar scrolls to sections. Deletion goes through a confirm dialog and a network call. Its response
 * removes the row by adapter position and the member by id, then posts ContactsUpdateEvent.
 */
package com.pribefen.doctor.contacts.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.UmengConstant;
import com.pribefen.doctor.common.base.BaseListAdapter;
import com.pribefen.doctor.common.base.BaseRefreshListFragment;
import com.pribefen.doctor.common.event.ContactsRefreshEvent;
import com.pribefen.doctor.common.event.ContactsUpdateEvent;
import com.pribefen.doctor.common.event.TabChangedEvent;
import com.pribefen.doctor.common.event.UpdateUserInfoEvent;
import com.pribefen.doctor.common.exception.CodeConstant;
import com.pribefen.doctor.common.inter.OnClickRecyclerItemListener;
import com.pribefen.doctor.common.inter.OnItemContactsListener;
import com.pribefen.doctor.common.network.HttpClientEvent;
import com.pribefen.doctor.common.network.HttpClientUserEvent;
import com.pribefen.doctor.common.network.event.MembersListEvent;
import com.pribefen.doctor.common.network.event.UserOperationEvent;
import com.pribefen.doctor.common.utils.BusUtils;
import com.pribefen.doctor.common.widget.LinearItemPaddingDecoration;
import com.pribefen.doctor.common.widget.SideBar;
import com.pribefen.doctor.contacts.activity.HistoryActivity;
import com.pribefen.doctor.contacts.activity.SearchActivity;
import com.pribefen.doctor.contacts.adapter.ContactsAdpter;
import com.pribefen.doctor.contacts.bean.Members;
import com.pribefen.doctor.contacts.pinyin.CharacterParser;
import com.pribefen.doctor.contacts.pinyin.PinyinComparator;
import com.jaltalor.widget.IndexRecyclerView.adapter.expand.StickyRecyclerHeadersDecoration;
import com.jaltalor.widget.dialog.CommonDialog;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通讯录
 */
public class ContactsFragment extends BaseRefreshListFragment<Members> implements OnClickRecyclerItemListener, OnItemContactsListener {

    private static final String TAG = "ContactsFragment";
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_tools_title_right)
    TextView tvTitleRight;
    @BindView(R.id.contact_sidebar)
    SideBar mSideBar;
    @BindView(R.id.tv_contact_dialog)
    TextView tvDialog;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.iv_dele)
    ImageView ivDele;
    private PinyinComparator pinyinComparator;
    private ContactsAdpter contactsAdpter;
    /**
     * Set by TabChangedEvent. The next onTextChanged call then updates only the clear icon and
     * skips filtering once, clearing this flag.
     */
    private boolean firstLoad = false;
    //汉字转换成拼音的类
    private CharacterParser characterParser;
    /**
     * Holds at most one delete confirmation; closeDialog dismisses it and drops the reference.
     */
    private CommonDialog deleDialog;

    @Override
    protected boolean isRepeatRefreshView() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    protected int getToolsTitle() {
        return R.string.tab_inform;
    }

    @Override
    protected boolean isEventBusRegister() {
        return true;
    }

    @Override
    protected boolean getIsLoadMore() {
        return false;
    }

    @Override
    protected boolean isOnDestroyUnBus() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is closed here so a confirmation cannot outlive the view whose adapter
        // positions it refers to.
        closeDialog();
        cancelRightMenu();
    }

    private void closeDialog() {
        if (deleDialog != null) {
            deleDialog.dismiss();
            deleDialog = null;
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        tvTitleRight.setText(R.string.text_add_patient);
        mSideBar.setTextView(tvDialog);
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvContent.setLayoutManager(layoutManager);
        // This is the adapter attached to rvContent and the one every list update in this class
        // goes through; getListAdapter returns a separate new instance.
        contactsAdpter = new ContactsAdpter();
        rvContent.setAdapter(contactsAdpter);
        contactsAdpter.setOnClickRecyclerItemListener(this);
        contactsAdpter.setItemContactsListener(this);
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(contactsAdpter);
        rvContent.addItemDecoration(headersDecor);
        // setData and notifyDataSetChanged change which letters exist, so cached sticky headers
        // are invalidated whenever the adapter reports a full change.
        contactsAdpter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                cancelRightMenu();
                //该字母首次出现的位置
                int position = contactsAdpter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // Offset 0 puts the first row of the section at the top edge.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        initDeleIcon();
    }

    @Override
    protected BaseListAdapter<Members> getListAdapter() {
        return new ContactsAdpter();
    }

    @Override
    public void requestdata(int page) {
        // The page argument is ignored because load-more is off; the subscription is dropped when
        // the fragment is destroyed.
        HttpClientEvent.userList(bindUntilEvent(FragmentEvent.DESTROY));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(MembersListEvent<List<Members>> dataEvent) {
        disProgressDialog();
        if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
            executeOnLoadDataSuccess(dataEvent.getData());
            // Clearing the search box after a successful load makes onTextChanged show the new
            // full list instead of a stale filter, unless firstLoad suppresses it.
            etInput.setText("");
        } else {
            // RESPONSE_CODE_NO_DATA is treated as a successful empty result rather than an error.
            if (dataEvent.getCode() == CodeConstant.RESPONSE_CODE_NO_DATA) {
                // A null list goes through the success path, so the empty state is shown rather
                // than an error message.
                executeOnLoadDataSuccess(null);
            } else {
                mCurrentPage = 2;
                executeOnLoadDataError(dataEvent.getMsg());
            }
        }
    }

    @Override
    protected RecyclerView.ItemDecoration getLinearItemDecoration() {
        return new LinearItemPaddingDecoration(getResources().getColor(R.color.item_layout_dividion_1), getResources().getColor(R.color.white));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onMessage(TabChangedEvent dataEvent) {
        firstLoad = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onMessage(ContactsRefreshEvent dataEvent) {
        // Reloads the list through the base refresh.
        onRefresh();
    }

    @Override
    protected void addDatas(List<Members> datas) {
        // The incoming list becomes mDatas itself and is sorted in place, so mDatas and the
        // initially displayed list have the same order; a null list skips sorting.
        mDatas = datas;
        seperateLists(mDatas);
        contactsAdpter.setData(mDatas);
    }

    /**
     * For each member it derives a pinyin key and a section letter, e.g. pinyin "zhang" gives
     * letter "Z" and key "ZHANG". A pinyin starting with "3" fails the A-Z test, so it gets letter
     * "#" and key "~3…". An empty pinyin gets letter "#" and key "~". '~' has a higher char code
     * than any upper-case letter, which pushes these members to the end when keys are compared by
     * character. Sorting happens in place on the given list.
     */
    private void seperateLists(List<Members> membersList) {
        if (membersList == null) {
            return;
        }
        String pinyin;
        for (int i = 0; i < membersList.size(); i++) {
            Members entity = membersList.get(i);
            pinyin = characterParser.getSelling(entity.getNickName());
            String sortString = "";
            if (!TextUtils.isEmpty(pinyin)) {
                // Both branches yield only the first character, upper-cased.
                if (pinyin.length() > 1) {
                    sortString = pinyin.substring(0, 1).toUpperCase();
                } else {
                    sortString = pinyin.toUpperCase();
                }
            }
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                entity.setSortLetters(sortString.toUpperCase());
            } else {
                entity.setSortLetters("#");
                //当为#时，首字母改为~,以便在排序时处于最后
                pinyin = "~" + (TextUtils.isEmpty(pinyin) ? "" : pinyin);
            }
            if (!TextUtils.isEmpty(pinyin)) {
                entity.setPinyin(pinyin.toUpperCase());
            } else {
                entity.setPinyin("~");
            }
        }
        // The list passed in is reordered itself, so callers passing mDatas see it sorted
        // afterwards.
        Collections.sort(membersList, pinyinComparator);
    }

    /**
     * 输入框文字变动监听器
     *
     * @param s      变化值
     * @param start  开始位置
     * @param before 长度
     * @param count  输入长度
     */
    @OnTextChanged(value = R.id.et_input, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon is updated before the firstLoad check, so it follows the text even when
        // filtering is skipped.
        if (s == null) {
            ivDele.setVisibility(View.GONE);
        } else {
            ivDele.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
        }
        if (firstLoad) {
            firstLoad = false;
            return;
        }
        cancelRightMenu();
        // Empty text restores the full mDatas list with a blank footer instead of a "no data"
        // state.
        if (TextUtils.isEmpty(s)) {
            contactsAdpter.setState(BaseListAdapter.STATE_NO_MORE);
            contactsAdpter.setNoMoreText("");
            contactsAdpter.setData(mDatas);
            return;
        } else {
            filter(s.toString());
        }
    }


    //搜索
    private void filter(String filterStr) {
        // The query is converted to pinyin so Chinese input matches the pinyin of names. A member
        // matches if its name pinyin contains the query pinyin, ignoring case (query "li" matches
        // "LIMING"), or if its phone number contains the raw query.
        String filterPinyin = characterParser.getSelling(filterStr);
        String name;
        List<Members> membersList = new ArrayList<>();
        for (int i = 0, len = mDatas.size(); i < len; i++) {
            Members m = mDatas.get(i);
            name = characterParser.getSelling(m.getNickName());
            // If either pinyin is null, the method returns before touching the adapter, so the
            // previously shown list stays.
            if (filterPinyin == null || name == null) {
                return;
            }
            if (name.toLowerCase().contains(filterPinyin.toLowerCase())) {
                membersList.add(m);
            } else if (m.getPhone().contains(filterStr)) {
                membersList.add(m);
            }
        }
        if (membersList == null || membersList.size() <= 0) {
            contactsAdpter.setNoDataText(R.string.no_data_2);
            contactsAdpter.setState(BaseListAdapter.STATE_NO_DATA);
        } else {
            contactsAdpter.setState(BaseListAdapter.STATE_NO_MORE);
            contactsAdpter.setNoMoreText("");
        }

        // The adapter receives a new list of the same Members objects, so adapter positions no
        // longer match mDatas positions while a filter is active.
        contactsAdpter.setData(membersList);
    }

    @OnClick({R.id.iv_dele, R.id.ll_input_parent, R.id.tv_tools_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dele:
                etInput.setText("");
                break;
            case R.id.ll_input_parent:
                // The input is made focusable before requesting focus; popKeyboard then opens the
                // keyboard for it.
                etInput.setFocusable(true);
                etInput.setFocusableInTouchMode(true);
                etInput.requestFocus();
                popKeyboard();
                break;
            case R.id.tv_tools_title_right:
                startActivity(SearchActivity.class);
                cancelRightMenu();
                break;
        }
    }

    @Override
    public void onClick(View view, int position) {
        // Positions past the adapter's data size, such as footer rows, are ignored; the member id
        // is passed as the "UID" extra.
        if (contactsAdpter.getDataSize() > position) {
            Intent intent = new Intent();
            intent.putExtra("UID", contactsAdpter.getItem(position).getId());
            startActivity(intent, HistoryActivity.class);
        }
    }

    @Override
    public void onDelete(int position) {
        if (contactsAdpter.getDataSize() > position) {
            // Both the adapter position and the member id go to the dialog; the position comes
            // back later as the response tag.
            showDeleUserDialog(position, contactsAdpter.getItem(position).getId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onResponseMessage(UserOperationEvent<String> dataEvent) {
        // Responses sent for another pageType are ignored.
        if (checkCurrentPageType(dataEvent.getType())) {
            disProgressDialog();
            if (dataEvent.getResultSate() == Constant.NETWORK_SUCCESS) {
                // The tag is the adapter position captured when the dialog was shown. If the list
                // has since shrunk below it, nothing is removed and only the empty states are
                // refreshed.
                if (contactsAdpter.getDataSize() <= dataEvent.getTag()) {
                    if (mDatas == null || mDatas.size() <= 0) {
                        showEmptyLayout(true);
                    }
                    if (contactsAdpter.getDataSize() <= 0) {
                        contactsAdpter.setNoDataText(R.string.no_data_2);
                        contactsAdpter.setState(BaseListAdapter.STATE_NO_DATA);
                    }
                } else {
                    Members m = contactsAdpter.getItem(dataEvent.getTag());
                    contactsAdpter.removeItem(dataEvent.getTag());
                    if (m != null) {
                        // mDatas is searched by id because the adapter may be showing a filtered
                        // list whose positions differ.
                        deleDatas(m.getId());
                    }
                    BusUtils.post(new ContactsUpdateEvent());
                    if (contactsAdpter.getDataSize() <= 0) {
                        contactsAdpter.setNoDataText(R.string.no_data_2);
                        contactsAdpter.setState(BaseListAdapter.STATE_NO_DATA);
                    }

                }

            } else {
                showToast(dataEvent.getMsg());
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onMessageEvent(UpdateUserInfoEvent event) {

        // Events with uid 0, an empty name, or nothing displayed are ignored.
        if (event == null || event.getUid() == 0 || TextUtils.isEmpty(event.getName()) || contactsAdpter == null || contactsAdpter.getDataSize() <= 0) {
            return;
        }
        Members members;
        for (int i = 0; i < contactsAdpter.getDataSize(); i++) {
            members = contactsAdpter.getItem(i);
            // Only the first displayed member with this id is renamed; the loop stops after it.
            if (members != null && members.getId() == event.getUid()) {
                members.setNickName(event.getName());
                // Renaming can change the member's section letter and place, so mDatas is re-keyed
                // and re-sorted. The visible list is then either redrawn as is or filtered again
                // with the current query.
                seperateLists(mDatas);
                if (TextUtils.isEmpty(etInput.getText().toString())) {
                    contactsAdpter.notifyDataSetChanged();
                } else {
                    filter(etInput.getText().toString());
                }
                break;
            }
        }
    }

    @Override
    protected void showEmptyLayout(boolean isShow) {
        super.showEmptyLayout(isShow);
        if (isShow) {
            // The letter bar is hidden whenever the empty layout shows, and shown again otherwise.
            mSideBar.setVisibility(View.GONE);
        } else {
            mSideBar.setVisibility(View.VISIBLE);
        }
    }

    private void initDeleIcon() {
        // Sets the clear icon from whatever text the input holds when the views are initialised.
        if (etInput == null || TextUtils.isEmpty(etInput.getText())) {
            ivDele.setVisibility(View.GONE);
        } else {
            ivDele.setVisibility(etInput.getText().length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected String getUmengKey() {
        return UmengConstant.CONTACTS_FRAGMENT;
    }

    /**
     * Feeds a synthetic tap straight into rvContent's own touch handling: a down event, then an up
     * event 10 ms later, both at x=10, y=10. This resets touch state in the list without a real
     * touch. It runs before scrolling by letter, before opening search, on each filtering text
     * change and on view teardown.
     */
    protected void cancelRightMenu() {
        if (rvContent != null) {
            long downTime = SystemClock.uptimeMillis();
            MotionEvent start = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 10, 10, 0);
            downTime += 10;
            MotionEvent up = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_UP, 10, 10, 0);

            rvContent.onTouchEvent(start);
            rvContent.onTouchEvent(up);
        }
    }

    protected void showDeleUserDialog(final int position, final int uid) {
        closeDialog();
        // The negative slot carries the confirm label and starts the deletion; the positive slot
        // carries the cancel label and only closes the dialog.
        deleDialog = new CommonDialog.Builder(getActivity())
                .content(R.string.text_dele_user).contentGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .negativeText(R.string.text_confirm, new CommonDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(CommonDialog dialog) {
                        dialog.dismiss();
                        showProgressDialog();
                        // Sends the adapter position as the request tag so the response handler
                        // can find the row. The request is dropped if the view is destroyed first.
                        HttpClientUserEvent.deleUser(uid, position, pageType, bindUntilEvent(FragmentEvent.DESTROY_VIEW));
                    }
                })
                .positiveText(R.string.text_cancel).build();
        deleDialog.show();
    }

    /**
     * Removes only the first member with this id. The empty layout is shown if mDatas is empty
     * before or after the removal.
     */
    private void deleDatas(int id) {
        if (mDatas == null || mDatas.size() <= 0) {
            showEmptyLayout(true);
            return;
        }
        Members m;
        for (int i = 0; i < mDatas.size(); i++) {
            m = mDatas.get(i);
            if (m != null && m.getId() == id) {
                mDatas.remove(i);
                break;
            }
        }
        if (mDatas.size() <= 0) {
            showEmptyLayout(true);
        }
    }
}
