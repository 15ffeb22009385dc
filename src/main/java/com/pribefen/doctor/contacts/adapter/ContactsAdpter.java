/*
 * Lists Members rows from the base adapter's data, each showing an avatar, nickname and phone
 * number, with sticky headers grouped by the first character of the sort letters. Rows sharing
 * that character share one header, so the data must already be ordered by sort letters; nothing
 * here sorts it. getPositionForSection lets an index bar jump to a group, and delete taps go to
 * itemContactsListener with the row's current position.
 */
package com.pribefen.doctor.contacts.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltalor.widget.IndexRecyclerView.adapter.expand.StickyRecyclerHeadersAdapter;
import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseListAdapter;
import com.pribefen.doctor.common.base.BaseListViewHolder;
import com.pribefen.doctor.common.inter.OnClickRecyclerItemListener;
import com.pribefen.doctor.common.inter.OnItemContactsListener;
import com.pribefen.doctor.contacts.bean.Members;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 患者列表：按拼音首字母分组（悬浮字母标题），每行头像、姓名、手机号和删除按钮
 */
public class ContactsAdpter extends BaseListAdapter<Members> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Optional; delete taps do nothing while it is unset.
     */
    private OnItemContactsListener itemContactsListener;

    public void setItemContactsListener(OnItemContactsListener itemContactsListener) {
        this.itemContactsListener = itemContactsListener;
    }

    /**
     * 第一个首字母为 section 的位置，没有时为 -1
     */
    public int getPositionForSection(int section) {
        // A linear scan where the first match wins. For example, section 'B' (66) returns the
        // first row whose sort letters begin with B. Rows with empty sort letters are skipped.
        for (int i = 0; i < getDataSize(); i++) {
            String letters = getItem(i).getSortLetters();
            if (!TextUtils.isEmpty(letters) && letters.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The header id is the char code of the first sort letter, so 'A' gives 65 and consecutive
     * rows starting with the same letter share a header. Null members or empty letters give -1.
     */
    @Override
    public long getHeaderId(int position) {
        Members members = getItem(position);
        if (members == null || TextUtils.isEmpty(members.getSortLetters())) {
            return -1;
        }
        return members.getSortLetters().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contacts_header, parent, false)) {
        };
    }

    /**
     * The root of the header layout must be a TextView. It shows the whole sort-letters string of
     * the row at this position.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(getItem(position).getSortLetters());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        ContactsHolder holder = new ContactsHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contacts, parent, false), onClickRecyclerItemListener);
        // Set once per holder. getAdapterPosition is read at tap time, so the index reflects later
        // inserts and removals, and it may be NO_POSITION while the holder is being removed.
        holder.tvDelete.setOnClickListener(v -> {
            if (itemContactsListener != null) {
                itemContactsListener.onDelete(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    protected void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactsHolder contactsHolder = (ContactsHolder) holder;
        Members members = getItem(position);
        // Rows without a face URL get the default icon. Otherwise Picasso shows that icon as a
        // placeholder until the download completes.
        if (TextUtils.isEmpty(members.getFace())) {
            contactsHolder.ivHead.setImageResource(R.mipmap.icon_head);
        } else {
            Picasso.with(holder.itemView.getContext()).load(members.getFace()).placeholder(R.mipmap.icon_head).into(contactsHolder.ivHead);
        }
        contactsHolder.tvName.setText(members.getNickName());
        contactsHolder.tvPhone.setText(members.getPhone());
    }

    /**
     * Finds its views once, at creation; the base holder takes the row-click listener.
     */
    static class ContactsHolder extends BaseListViewHolder {
        final CircleImageView ivHead;
        final TextView tvName;
        final TextView tvPhone;
        final TextView tvDelete;

        ContactsHolder(View itemView, OnClickRecyclerItemListener listener) {
            super(itemView, listener);
            ivHead = (CircleImageView) itemView.findViewById(R.id.iv_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }
}
