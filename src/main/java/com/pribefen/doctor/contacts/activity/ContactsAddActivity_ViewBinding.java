/*
 * Binds six views of the target activity to its fields and routes clicks on one more view to
 * target.onClick(). unbind reverses each step. Every lookup fails at bind time if the view is
 * missing or has the wrong type.
 */
package com.pribefen.doctor.contacts.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The add button is bound by its numeric id, 0x7f0d0095, pinned in res/values/public.xml.
 */
public class ContactsAddActivity_ViewBinding<T extends ContactsAddActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can remove the listener set on this view.
   */
  private View view2131558549;

  @UiThread
  public ContactsAddActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    // This view is looked up by a raw numeric id rather than an R.id constant, so the id must keep
    // this exact value in the generated resources.
    view = Utils.findRequiredView(source, 2131558549, "method 'onClick'");
    view2131558549 = view;
    // ButterKnife's debouncing listener ignores further clicks until its posted re-enable runs on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind, so its fields can still be cleared through this
    // local variable.
    T target = this.target;
    super.unbind();

    target.ivHead = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvDate = null;
    target.tvHeight = null;
    target.tvWeight = null;

    // Removing the listener drops the anonymous class's reference to the target. unbind is meant
    // to run once, since the field is null afterwards.
    view2131558549.setOnClickListener(null);
    view2131558549 = null;
  }
}
