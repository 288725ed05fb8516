/*
 * Shows the current user's delivery records month by month, grouped under sticky year headers,
 * with pull-to-refresh and paged loading. fetchData asks the store API for one page of yearly
 * DeliveryRecordBean groups and keeps them in mTasks. convertList then flattens them into
 * mRecordBeanList and stamps each month row with its year. The row adapter draws from
 * mRecordBeanList, and StickyHeaderAdapter reads the same list to decide where a new year header
 * starts. page holds the last page that loaded, so onLoadMore asks for the one after it.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.store.DeliveryRecordBean;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.NavigationBar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jude.easyrecyclerview.decoration.StickyHeaderDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DistributionRecordActivity extends AppCompatActivity
      implements XRecyclerView.LoadingListener {

  @BindView(R.id.listView)
  XRecyclerView mListView;
  @BindView(R.id.emptyView)
  EmptyView mEmptyView;

  private Disposable mDisposable;

  private CommonAdapter<DeliveryRecordBean.RecordBean> mCommonAdapter;
  /**
   * Yearly groups as received, gathered across pages until a page-1 result replaces them.
   */
  private List<DeliveryRecordBean> mTasks;
  /**
   * Flat month rows read by both the row adapter and the header adapter; convertList rebuilds it
   * in place rather than replacing it, so the adapter built around this list sees the changes.
   */
  private List<DeliveryRecordBean.RecordBean> mRecordBeanList;

  private int page;
  private int uid;
  /**
   * True until the first fetch, so the blocking progress dialog shows only once; later loads rely
   * on the list's own refresh and load-more indicators.
   */
  private boolean isfirst = true;

  public static void enter(Context context) {
    Intent intent = new Intent(context, DistributionRecordActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_distribution_record);
    ButterKnife.bind(this);
    StatusBarUtil.setStutasBar(this);
    NavigationBar bar = findViewById(R.id.nav_bar);
    bar.showBackIcon();
    bar.setTvCenter(getString(R.string.distribution_record));

    mTasks = new ArrayList<>();
    mRecordBeanList = new ArrayList<>();

    uid = UserInfoManager.getInstance().getId();
    mCommonAdapter = new CommonAdapter<DeliveryRecordBean.RecordBean>(this,
          R.layout.list_item_delivery_record, mRecordBeanList) {
      @Override
      protected void convert(ViewHolder holder, DeliveryRecordBean.RecordBean item, int position) {
        holder.setText(R.id.tv_record_month, item.month + "月");
        // Integer percentage, e.g. star 9 of total 10 gives 90; a total of 0 shows 0.
        holder.setText(R.id.tv_good_repute,
              "好评率" + (item.total == 0 ? 0 : item.star * 100 / item.total) + "%");
        holder.setText(R.id.tv_delivery_count, "" + item.total);
        holder.setText(R.id.tv_on_time_count, "" + item.ontime);
        // Late deliveries are derived, not sent: a total of 10 with 7 on time shows 3.
        holder.setText(R.id.tv_outtime_count, (item.total - item.ontime) + "");
        holder.setText(R.id.tv_buyer_complaint, "" + item.complain);
      }
    };

    // Year headers come from StickyHeaderAdapter below, which reads mRecordBeanList directly.
    StickyHeaderDecoration decor =
          new StickyHeaderDecoration(new StickyHeaderAdapter(DistributionRecordActivity.this));
    decor.setIncludeHeader(true);
    mListView.addItemDecoration(decor);

    mListView.setLayoutManager(new LinearLayoutManager(DistributionRecordActivity.this));
    mListView.setLoadingListener(DistributionRecordActivity.this);
    mListView.setAdapter(mCommonAdapter);
    // Starting a refresh here triggers onRefresh, which makes the first load of page 1.
    mListView.refresh();
  }

  /**
   * Rebuilds the flat row list from every group in mTasks, copying each group's year into its
   * rows' yearFlag so the headers can compare years; groups with null data add nothing. With
   * isReferesh false the rows would be appended to those already present.
   */
  private void convertList(boolean isReferesh) {
    if (isReferesh) mRecordBeanList.clear();
    for (int i = 0; i < mTasks.size(); i++) {
      List<DeliveryRecordBean.RecordBean> data = mTasks.get(i).data;
      if (data != null) {
        for (int j = 0; j < data.size(); j++) {
          data.get(j).yearFlag = mTasks.get(i).year;
        }
        mRecordBeanList.addAll(data);
      }
    }
  }

  @Override
  public void onRefresh() {
    fetchData(1);
  }

  @Override
  public void onLoadMore() {
    // page only advances after a successful load, so a failed load-more asks for the same page
    // again next time.
    fetchData(page + 1);
  }

  private void fetchData(final int pageNum) {
    if (isfirst) {
      DialogMaster.showProgressDialog(DistributionRecordActivity.this, "加载中");
      isfirst = false;
    }
    RetrofitFactory.getStoreApi()
          .deliveryRecord(uid, pageNum)
          .map(new HttpRequestFunc<List<DeliveryRecordBean>>())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
              mDisposable = disposable;
            }
          })
          .doOnTerminate(new Action() {
            @Override
            public void run() throws Exception {
              mListView.loadMoreComplete();
              mListView.refreshComplete();
              mListView.setEmptyView(mEmptyView);
              DialogMaster.dismissProgressDialog();
            }
          })
          .subscribe(new HttpResultObserver<List<DeliveryRecordBean>>() {
            @Override
            public void onNext(@NonNull List<DeliveryRecordBean> deliveryTaskBeen) {
              page = pageNum;
              // Page 1 replaces the groups; other pages are added after those already held.
              if (pageNum == 1) mTasks.clear();
              mTasks.addAll(deliveryTaskBeen);
              // The item list is rebuilt from every task in mTasks, whatever the page.
              convertList(true);
              mCommonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEmpty() {
              super.onEmpty();
              // An empty page ends paging; on page 1 it also clears the rows so old data does not
              // stay on screen.
              mListView.setNoMore(true);
              if (pageNum == 1) {
                mTasks.clear();
                convertList(true);
                mCommonAdapter.notifyDataSetChanged();
              }
            }
          });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mDisposable != null) {
      mDisposable.dispose();
    }
  }

  class HeaderHolder extends RecyclerView.ViewHolder {
    public TextView header;

    public HeaderHolder(View itemView) {
      super(itemView);
      header = (TextView) itemView;
    }
  }

  class StickyHeaderAdapter
        implements StickyHeaderDecoration.IStickyHeaderAdapter<HeaderHolder> {

    private LayoutInflater mInflater;

    public StickyHeaderAdapter(Context context) {
      this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Row positions are shifted by one. Position 0 and any position past the last row return -1;
     * any other position returns the year of the row at position minus one. With three rows,
     * position 3 maps to row 2 and position 4 returns -1.
     */
    @Override
    public long getHeaderId(int position) {
      return position == 0
            ? -1
            : position > mRecordBeanList.size() ? -1 : mRecordBeanList.get(position - 1).yearFlag;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
      final View view = mInflater.inflate(R.layout.list_item_record_head, parent, false);
      return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
      // The header text is the id from getHeaderId, so it shows the year followed by 年.
      viewholder.header.setText(getHeaderId(position) + "年");
    }
  }

  private void mock() {
    for (int i = 0; i < 8; i++) {
      DeliveryRecordBean task = new DeliveryRecordBean();
      task.year = (i + 1) * 100;
      List<DeliveryRecordBean.RecordBean> data = new ArrayList<>();
      task.data = data;
      for (int j = 0; j < i * 2; j++) {
        data.add(new DeliveryRecordBean.RecordBean());
      }
      mTasks.add(task);
    }
    convertList(true);
  }
}
