/*
 * Assigns DrugStoreActivity's bound view fields. The constructor looks up nav_bar and
 * fragment_layout under a root view, checks their types and stores them on the activity. unbind
 * nulls them again and can run only once.
 */
package cc.zhipu.yunbang.activity.near;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.NavigationBar;

public class DrugStoreActivity_ViewBinding implements Unbinder {
  private DrugStoreActivity target;

  @UiThread
  public DrugStoreActivity_ViewBinding(DrugStoreActivity target) {
    // The decor view holds the whole window content, so both ids set by setContentView can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrugStoreActivity_ViewBinding(DrugStoreActivity target, View source) {
    this.target = target;

    target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavigationBar.class);
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_layout, "field 'fragmentLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrugStoreActivity target = this.target;
    // The first unbind sets target to null, so any later call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBar = null;
    target.fragmentLayout = null;
  }
}
