/*
 * Binds DetailActivity's nav bar and coupon texts, and clears them on unbind.
 */
package cc.zhipu.yunbang.activity.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.NavigationBar;

public class DetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while the activity is bound.
     */
    private DetailActivity target;

    @UiThread
    public DetailActivity_ViewBinding(DetailActivity target) {
        // Looks views up from the decor view, which contains them only after the content view is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailActivity_ViewBinding(DetailActivity target, View source) {
        // Stored so unbind can later null these same fields.
        this.target = target;

        // Throws IllegalStateException naming the field if the id is missing or the view is of
        // another class.
        target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavigationBar.class);
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
        target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
        target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
        // The five text fields are all plain TextViews, so any TextView subclass in the layout
        // also passes the cast.
        target.remarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailActivity target = this.target;
        // Unbinding a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field becomes null, so later access from the activity fails.
        target.navBar = null;
        target.typeTv = null;
        target.amountTv = null;
        target.dateTv = null;
        target.orderNumTv = null;
        target.remarksTv = null;
    }
}
