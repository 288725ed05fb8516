/*
 * Binds the four annotated view fields of UserSubsidyActivity to views in its content and clears
 * them again on unbind. The one-argument constructor searches from the window's decor view, so
 * setContentView must already have run.
 */
package cc.zhipu.yunbang.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.EmptyView;

public class UserSubsidyActivity_ViewBinding implements Unbinder {
  private UserSubsidyActivity target;

  @UiThread
  public UserSubsidyActivity_ViewBinding(UserSubsidyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSubsidyActivity_ViewBinding(UserSubsidyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the expected class, naming the
    // field in the message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
    target.mCurrentIntegral = Utils.findRequiredViewAsType(source, R.id.tv_current_integral, "field 'mCurrentIntegral'", TextView.class);
    target.mPlanIntegral = Utils.findRequiredViewAsType(source, R.id.tv_plan_integral, "field 'mPlanIntegral'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSubsidyActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmptyView = null;
    target.mCurrentIntegral = null;
    target.mPlanIntegral = null;
  }
}
