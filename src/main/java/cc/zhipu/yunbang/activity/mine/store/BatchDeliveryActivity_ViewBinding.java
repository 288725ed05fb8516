/*
 * Connects BatchDeliveryActivity's annotated fields and handlers to its layout views: each view is
 * found by id, cast to its field type and stored on the activity, and the clickable ones get
 * listeners that forward to onViewClicked or onCheckedChange. The one-argument constructor uses
 * the window's decor view as the root, so it must run after setContentView. unbind clears the
 * fields and listeners once; a second call throws.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.FilterUpDownTextView;
import cc.zhipu.yunbang.view.ItemView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BatchDeliveryActivity_ViewBinding implements Unbinder {
    private BatchDeliveryActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners without looking them up
     * again.
     */
    private View view2131689837;
    private View view2131689838;
    private View view2131689839;
    private View view2131689842;
    private View view2131689752;

    @UiThread
    public BatchDeliveryActivity_ViewBinding(BatchDeliveryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BatchDeliveryActivity_ViewBinding(final BatchDeliveryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the layout lacks the id, so every id bound here must exist
        // in the activity's layout.
        view = Utils.findRequiredView(source, R.id.btn_all, "field 'mBtnAll' and method 'onViewClicked'");
        target.mBtnAll = Utils.castView(view, R.id.btn_all, "field 'mBtnAll'", TextView.class);
        view2131689837 = view;
        // DebouncingOnClickListener drops a second tap in quick succession, so a double tap
        // doesn't run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_filter_distance, "field 'mBtnFilterDistance' and method 'onViewClicked'");
        target.mBtnFilterDistance = Utils.castView(view, R.id.btn_filter_distance, "field 'mBtnFilterDistance'", FilterUpDownTextView.class);
        view2131689838 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_filter_price, "field 'mBtnFilterPrice' and method 'onViewClicked'");
        target.mBtnFilterPrice = Utils.castView(view, R.id.btn_filter_price, "field 'mBtnFilterPrice'", FilterUpDownTextView.class);
        view2131689839 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", XRecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
        target.mRlCheckAll = Utils.findRequiredViewAsType(source, R.id.rl_checkAll, "field 'mRlCheckAll'", RelativeLayout.class);
        // layout_delivery is a plain View, so no cast is needed.
        target.layout_delivery=Utils.findRequiredView(source,R.id.layout_delivery,"field 'layout_delivery'");
        target.mItemPerson = Utils.findRequiredViewAsType(source, R.id.item_person, "field 'mItemPerson'", ItemView.class);
        target.mItemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'mItemTime'", ItemView.class);
        // btn_check_all has no field; only its checked-change listener is set, and the cast
        // requires the view to be a CompoundButton.
        view = Utils.findRequiredView(source, R.id.btn_check_all, "method 'onCheckedChange'");
        view2131689842 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChange(p0, p1);
            }
        });
        // btn_confirm shares onViewClicked with the other buttons; the handler tells them apart by
        // view id.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        view2131689752 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BatchDeliveryActivity target = this.target;
        // target is nulled before anything else, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnAll = null;
        target.mBtnFilterDistance = null;
        target.mBtnFilterPrice = null;
        target.mListView = null;
        target.mEmptyView = null;
        target.mRlCheckAll = null;
        target.layout_delivery=null;
        target.mItemPerson=null;
        target.mItemTime=null;
        // Listeners are removed so these views no longer hold the activity through the anonymous
        // listeners.
        view2131689837.setOnClickListener(null);
        view2131689837 = null;
        view2131689838.setOnClickListener(null);
        view2131689838 = null;
        view2131689839.setOnClickListener(null);
        view2131689839 = null;
        ((CompoundButton) view2131689842).setOnCheckedChangeListener(null);
        view2131689842 = null;
        view2131689752.setOnClickListener(null);
        view2131689752 = null;
    }
}
