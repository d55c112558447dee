/*
 * Butter Knife binder for AppsViewItem: bind looks up the three required child views by id and
 * assigns them to the item's package-visible fields, and the returned unbinder sets them back to
 * null. findRequiredViewAsType fails if a view is missing or has the wrong type.
 */
package com.calvivik.m.apps;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calvivik.junbaoge.R;
import com.calvivik.m.customer.view.BadgeView;

public class AppsViewItem$$ViewBinder<T extends AppsViewItem> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ItemUnbinder<>(target, finder, source);
  }

  protected static class ItemUnbinder<T extends AppsViewItem> implements Unbinder {
    protected T target;

    protected ItemUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
      target.txt = finder.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
      target.badgeView = finder.findRequiredViewAsType(source, R.id.badge_view, "field 'badgeView'", BadgeView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding is allowed once only; a second call throws because target has already been
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.img = null;
      target.txt = null;
      target.badgeView = null;

      this.target = null;
    }
  }
}
