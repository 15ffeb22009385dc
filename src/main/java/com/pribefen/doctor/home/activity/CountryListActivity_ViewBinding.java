/*
 * Butter Knife binding that fills CountryListActivity's letter index list and country list fields
 * from the layout, and sets them back to null on unbind.
 */
package com.pribefen.doctor.home.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.base.BaseActivity_ViewBinding;
import com.pribefen.doctor.common.widget.LetterIndexListView;

public class CountryListActivity_ViewBinding<T extends CountryListActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public CountryListActivity_ViewBinding(T target, View source) {
    super(target, source);

    // A required lookup, so a layout without this id fails at bind time instead of leaving the
    // field null.
    target.letterListView = Utils.findRequiredViewAsType(source, R.id.countryLetterListView, "field 'letterListView'", LetterIndexListView.class);
    target.countryListView = Utils.findRequiredViewAsType(source, R.id.country_list, "field 'countryListView'", ListView.class);
  }

  @Override
  public void unbind() {
    // Copies the target first because the base unbind may clear this.target.
    T target = this.target;
    super.unbind();

    target.letterListView = null;
    target.countryListView = null;
  }
}
