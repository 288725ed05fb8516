/*
 * Sets only the list and empty-view fields of the fragment from the root view, and clears both on
 * unbind.
 */
package cc.zhipu.yunbang.fragment.redenvelop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.EmptyView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds the list views of RedEnvelopeFragment2 and clears them on unbind.
 */
public class RedEnvelopeFragment2_ViewBinding implements Unbinder {
  private RedEnvelopeFragment2 target;

  @UiThread
  public RedEnvelopeFragment2_ViewBinding(RedEnvelopeFragment2 target, View source) {
    this.target = target;

    // Construction fails if either id is missing or holds a view of another type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable while this.target is nulled. A second call then
    // sees null and throws.
    RedEnvelopeFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.emptyView = null;
  }
}
