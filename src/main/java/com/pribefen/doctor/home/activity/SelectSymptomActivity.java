/*
 * Shows a list of strings as tags in a TagFlowLayout. The screen starts with ten generated tags.
 * Tapping a tag removes it, and the add button appends a new one. Every change edits mDatas and
 * then calls notifyDataChanged on the adapter built over it.
 */
package com.pribefen.doctor.home.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseSubscriptionActivity;
import com.jaltalor.widget.flowlayout.FlowLayout;
import com.jaltalor.widget.flowlayout.TagAdapter;
import com.jaltalor.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SelectSymptomActivity extends BaseSubscriptionActivity {

    @BindView(R.id.tag_content)
    TagFlowLayout tagContent;

    private LayoutInflater inflater;
    private List<String> mDatas;
    private TagAdapter<String> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.avtivity_select_symptom;
    }

    @Override
    protected int getToolsTitle() {
        return R.string.tab_index;
    }

    @Override
    protected void initViews() {
        super.initViews();
        inflater = LayoutInflater.from(this);
        mDatas = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // nextInt(5) yields 0 to 4, so each tag repeats the same text 1 to 5 times; for
            // example, n = 3 gives it three times.
            int n = new Random().nextInt(5) + 1;
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < n; j++) {
                sb.append("jaltalor");
            }
            mDatas.add(sb.toString());
        }

        // The adapter is kept in mAdapter so the click handlers can call notifyDataChanged after
        // they edit mDatas.
        tagContent.setAdapter(mAdapter = new TagAdapter<String>(mDatas) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // attachToRoot is false, so tagContent supplies the layout params but the view is
                // returned unattached.
                TextView tv = (TextView) inflater.inflate(R.layout.tag_text,
                        tagContent, false);
                tv.setText(s);
                return tv;
            }
        });

        tagContent.setOnTagClickListener((view, position, parent) -> {
            // position is the tapped tag's index in mDatas, removed before the redraw.
            mDatas.remove(position);
            mAdapter.notifyDataChanged();
            return false;
        });
    }

    @OnClick(R.id.btn_add)
    public void onClick() {
        // Builds a tag the same way as initViews, with 1 to 5 repetitions.
        int n = new Random().nextInt(5) + 1;
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < n; j++) {
            sb.append("jaltalor");
        }
        mDatas.add(sb.toString());
        mAdapter.notifyDataChanged();
    }
}
