/*
 * Binds MoreNewsActivity's nav bar, list and empty view fields to views by id, and clears those
 * fields again on unbind.
 */
package cc.zhipu.yunbang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.NavigationBar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MoreNewsActivity_ViewBinding implements Unbinder {
  private MoreNewsActivity target;

  @UiThread
  public MoreNewsActivity_ViewBinding(MoreNewsActivity target) {
    // With no explicit root view given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreNewsActivity_ViewBinding(MoreNewsActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type to exist; the quoted field name is used in
    // the error if it does not.
    target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavigationBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreNewsActivity target = this.target;
    // The target is cleared before the fields are, so a second call to unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBar = null;
    target.listView = null;
    target.emptyView = null;
  }
}
