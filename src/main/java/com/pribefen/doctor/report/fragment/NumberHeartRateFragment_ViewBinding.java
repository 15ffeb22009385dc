/*
 * Binds NumberHeartRateFragment's icon and number views from the inflated layout and routes taps
 * on either view to the fragment's onClick. It uses ButterKnife's debouncing listener, so a quick
 * repeat tap is dropped. unbind undoes both steps: it clears the fragment's view fields and
 * removes the click listeners.
 */
package com.pribefen.doctor.report.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseFragment_ViewBinding;

public class NumberHeartRateFragment_ViewBinding<T extends NumberHeartRateFragment> extends BaseFragment_ViewBinding<T> {
    /**
     * Both clickable views are kept so that unbind can detach their listeners.
     */
    private View view2131558690;
    private View view2131558713;

    @UiThread
    public NumberHeartRateFragment_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // If the layout lacks this id, findRequiredView raises an error that names both the field
        // and the method.
        view = Utils.findRequiredView(source, R.id.iv_icon, "field 'imageView' and method 'onClick'");
        target.imageView = Utils.castView(view, R.id.iv_icon, "field 'imageView'", ImageView.class);
        view2131558690 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_bpm, "field 'tvBpm' and method 'onClick'");
        target.tvBpm = Utils.castView(view, R.id.tv_bpm, "field 'tvBpm'", TextView.class);
        view2131558713 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the target usable after super.unbind has run.
        T target = this.target;
        super.unbind();
        target.imageView = null;
        target.tvBpm = null;

        // Removing the listeners means a tap arriving after unbind cannot call onClick on the
        // fragment.
        view2131558690.setOnClickListener(null);
        view2131558690 = null;
        view2131558713.setOnClickListener(null);
        view2131558713 = null;
    }
}
