/*
 * At construction, assigns the fragment's list, empty-view and button fields from the root view;
 * unbind clears them.
 */
package cc.zhipu.yunbang.fragment.redenvelop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.EmptyView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds the list views of RedEnvelopeFragment1 and clears them on unbind.
 */
public class RedEnvelopeFragment1_ViewBinding implements Unbinder {
  private RedEnvelopeFragment1 target;

  @UiThread
  public RedEnvelopeFragment1_ViewBinding(RedEnvelopeFragment1 target, View source) {
    this.target = target;

    // All three ids must exist in the layout with matching types. Otherwise construction fails
    // with an error naming the field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedEnvelopeFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on target is null, so any later unbind call throws instead of clearing the fields
    // a second time.
    this.target = null;

    target.listView = null;
    target.emptyView = null;
    target.tvBtn = null;
  }
}
