/*
 * Connects CustomerDetailActivity's annotated view fields to the views in its layout, and clears
 * them again later. The constructor looks up each id under a root view and writes the typed result
 * straight into the activity's fields, which therefore cannot be private. unbind nulls those
 * fields and drops the activity reference, so it can run only once per binding.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.CircleImageView;
import cc.zhipu.yunbang.view.EmptyView;

import com.flyco.roundview.RoundTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CustomerDetailActivity_ViewBinding implements Unbinder {
  private CustomerDetailActivity target;

  @UiThread
  public CustomerDetailActivity_ViewBinding(CustomerDetailActivity target) {
    // With no explicit root, views are searched in the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerDetailActivity_ViewBinding(CustomerDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // is used in that error message.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", RoundTextView.class);
    target.mTvConsumeMoney = Utils.findRequiredViewAsType(source, R.id.tv_consume_money, "field 'mTvConsumeMoney'", TextView.class);
    target.mTvConsumeCount = Utils.findRequiredViewAsType(source, R.id.tv_consume_count, "field 'mTvConsumeCount'", TextView.class);
    target.mTvSubsidyMoney = Utils.findRequiredViewAsType(source, R.id.tv_subsidy_money, "field 'mTvSubsidyMoney'", TextView.class);
    target.mTvSubsidyCount = Utils.findRequiredViewAsType(source, R.id.tv_subsidy_count, "field 'mTvSubsidyCount'", TextView.class);
    target.mTvAlreadySubsidyMoney = Utils.findRequiredViewAsType(source, R.id.tv_already_subsidy_money, "field 'mTvAlreadySubsidyMoney'", TextView.class);
    target.mTvRemainMoney = Utils.findRequiredViewAsType(source, R.id.tv_remain_money, "field 'mTvRemainMoney'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", XRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
    target.mBtnMessage = Utils.findRequiredViewAsType(source, R.id.btn_message, "field 'mBtnMessage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDetailActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field means the activity no longer holds these views once unbinding is done.
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvJob = null;
    target.mTvConsumeMoney = null;
    target.mTvConsumeCount = null;
    target.mTvSubsidyMoney = null;
    target.mTvSubsidyCount = null;
    target.mTvAlreadySubsidyMoney = null;
    target.mTvRemainMoney = null;
    target.mListView = null;
    target.mEmptyView = null;
    target.mBtnMessage = null;
  }
}
