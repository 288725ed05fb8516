/*
 * Binds MemberDetailActivity's header, monthly figures, tabs, list and empty view, and clears them on
 * unbind.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.CircleImageView;
import cc.zhipu.yunbang.view.EmptyView;

import com.flyco.roundview.RoundTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Ten required display views are bound, with no listeners, so unbind only nulls fields.
 */
public class MemberDetailActivity_ViewBinding implements Unbinder {
    private MemberDetailActivity target;

    @UiThread
    public MemberDetailActivity_ViewBinding(MemberDetailActivity target) {
        // Must follow setContentView, because every lookup starts at the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberDetailActivity_ViewBinding(MemberDetailActivity target, View source) {
        // The lookups run in this order, so a missing id stops binding partway, with the earlier
        // fields already set, and throws IllegalStateException naming the field.
        this.target = target;

        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        // The job label is typed as the round text view from the flyco library, so the layout's
        // tv_job must be that class or the cast check throws.
        target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", RoundTextView.class);
        target.mTvConsumeMoney = Utils.findRequiredViewAsType(source, R.id.tv_consume_money, "field 'mTvConsumeMoney'", TextView.class);
        target.mTvConsumeCount = Utils.findRequiredViewAsType(source, R.id.tv_consume_count, "field 'mTvConsumeCount'", TextView.class);
        target.mTvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'mTvPayment'", TextView.class);
        target.mTvCustomerCount = Utils.findRequiredViewAsType(source, R.id.tv_customer_count, "field 'mTvCustomerCount'", TextView.class);
        // The TabLayout and the list are only bound; wiring tabs to list content is the activity's
        // job.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberDetailActivity target = this.target;
        // A repeated unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Cleared in bind order; the activity must not use these fields afterwards.
        target.mEmptyView = null;
        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvJob = null;
        target.mTvConsumeMoney = null;
        target.mTvConsumeCount = null;
        target.mTvPayment = null;
        target.mTvCustomerCount = null;
        target.mTabLayout = null;
        target.mListView = null;
    }
}
