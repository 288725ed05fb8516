/*
 * Butter Knife binding that fills the activity's four view fields from a view tree and clears them
 * in unbind. The one-argument constructor searches the window's decor view. unbind nulls target
 * before the fields, so a second call throws instead of running twice.
 */
package cc.zhipu.yunbang.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.NavigationBar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyCardVoucherActivity_ViewBinding implements Unbinder {
  private MyCardVoucherActivity target;

  @UiThread
  public MyCardVoucherActivity_ViewBinding(MyCardVoucherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardVoucherActivity_ViewBinding(MyCardVoucherActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavigationBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCardVoucherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBar = null;
    target.listView = null;
    target.emptyView = null;
    target.llMain = null;
  }
}
