/*
 * Builds a home screen that shows a pull-to-refresh list. The list's header view holds an ad
 * carousel, four menu buttons and a "more" link, and up to four news items follow it. onCreateView
 * wires the header and adapter in initView, then fires the ad and news requests, and a swipe
 * refresh repeats both. Each request's callbacks stop the refresh spinner. The ad result feeds the
 * banner and mAds, and the news result refills the list that the adapter reads. Header clicks
 * route through onClick to other screens, and the banner's autoplay is started in onResume and
 * stopped in onPause once ads exist.
 */
package cc.zhipu.yunbang.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.MoreNewsActivity;
import cc.zhipu.yunbang.activity.near.DrugStoreActivity;
import cc.zhipu.yunbang.activity.product.ProductCategoryActivity;
import cc.zhipu.yunbang.adapter.NewsAdapter;
import cc.zhipu.yunbang.base.BaseMainFragment;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.home.Ads;
import cc.zhipu.yunbang.model.home.NewsModel;
import cc.zhipu.yunbang.model.near.Store;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.ListUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 新版首页
 */
public class HomeFragment1 extends BaseMainFragment implements View.OnClickListener {
    private SwipeRefreshLayout swipeLayout;
    private NavigationBar navbar;
    private View headView;
    private Banner banner;
    private TextView btnMenu0;
    private TextView btnMenu1;
    private TextView btnMenu2;
    private TextView btnMenu3;
    private TextView tvMore;
    private NewsAdapter adapter;
    private RecyclerView recyclerview;
    /**
     * This same list object is handed to NewsAdapter, and fetchNews clears and refills it in place
     * before calling notifyDataSetChanged.
     */
    private List<NewsModel> list=new ArrayList<>();
    /**
     * Holds the latest ads from fetchAds and stays null until the first successful ad response.
     * Banner clicks index into it by position.
     */
    private List<Ads> mAds;
    public static HomeFragment1 newInstance() {
        return new HomeFragment1();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_home, container, false);
        // initView must run before the fetches, because their callbacks touch swipeLayout, banner
        // and adapter.
        initView(view);
        fetchAds();
        fetchNews();
        return view;
    }

    private void initView(final View view) {
        navbar = view.findViewById(R.id.navbar);
        navbar.setTvCenter("医·药");
        // The header is inflated with no parent and passed to NewsAdapter, so the banner and menu
        // buttons scroll with the news items.
        headView= LayoutInflater.from(getActivity()).inflate(R.layout.new_fragment_home_head,null);
        banner= headView.findViewById(R.id.banner1);
        banner.setDelayTime(3000);//设置时间间隔
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // setImages receives Ads objects rather than URLs, so each path is cast back to
                // Ads and its pic is loaded with Glide.
                Ads ads = (Ads) path;
                Glide.with(context).load(ads.pic).into(imageView);
            }
        });
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes the same list that fetchAds passed to setImages, so it lines up
                // with mAds.
                Ads.goPages(getActivity(), mAds.get(position));
            }
        });
        btnMenu0= headView. findViewById(R.id.btn_menu0);
        btnMenu1= headView.findViewById(R.id.btn_menu1);
        btnMenu2=headView.findViewById(R.id.btn_menu2);
        btnMenu3=headView.findViewById(R.id.btn_menu3);
        tvMore=headView.findViewById(R.id.tv_more);
        btnMenu0.setOnClickListener(this);
        btnMenu1.setOnClickListener(this);
        btnMenu2.setOnClickListener(this);
        btnMenu3.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        swipeLayout=view.findViewById(R.id.swipe);
        recyclerview=view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter=new NewsAdapter(getActivity(),headView,list);
        recyclerview.setAdapter(adapter);
        // A pull reruns both requests, and whichever callback arrives first turns the spinner off.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchAds();
                fetchNews();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay is requested on every resume, including before any ads have loaded.
        banner.startAutoPlay();
    }

    /**
     * 获取顶部轮播图
     */
    private void fetchAds() {
        ApiInterface.ShowAds showAds = RetrofitFactory.get().create(ApiInterface.ShowAds.class);
        // Requests ads with 1 and the user's current city code, and the body is typed as a list of
        // Ads.
        new RequestBuilder<>().call(showAds.get(1, UserInfoManager.getInstance().getCityCode())).listener(new RequestBuilder.ResponseListener<Response<List<Ads>>>() {
            @Override
            public void onResponse(Response<List<Ads>> response) {
                // The spinner is stopped before the isAdded check, so it is cleared even when the
                // fragment has been detached.
                if(swipeLayout.isRefreshing()){
                    swipeLayout.setRefreshing(false);
                }
                // Once the fragment is no longer attached, the banner is left untouched.
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                mAds = response.getData();
                banner.setImages(mAds);
                banner.start();

            }

            @Override
            public void onError(Throwable throwable) {
                if(swipeLayout.isRefreshing()){
                    swipeLayout.setRefreshing(false);
                }
            }
        }).send();
    }

    /**
     * 获取资讯列表信息
     */
    private void fetchNews(){
        ApiInterface.moreNews moreNews = RetrofitFactory.get().create(ApiInterface.moreNews.class);
        // The news body is typed as Object, so Gson leaves the data as generic structures that are
        // re-parsed below.
        new RequestBuilder<>().call(moreNews.get(1)).listener(new RequestBuilder.ResponseListener<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                if(swipeLayout.isRefreshing()){
                    swipeLayout.setRefreshing(false);
                }
                Gson gson=new Gson();
                // The whole Response wrapper is serialized back to JSON so its code, message and
                // data fields can be read with JSONObject.
                String json = gson.toJson(response);
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    // A missing code or message field throws JSONException, which is caught below,
                    // and the list then keeps its previous contents.
                    int code=jsonObject.getInt("code");
                    String msg=jsonObject.getString("message");
                    // A code of 1 means success. Any other code only shows the server message as a
                    // toast.
                    if(code==1){
                        String data = jsonObject.getString("data");
                        // The TypeToken keeps the generic element type, so Gson builds NewsModel
                        // objects instead of maps.
                        Type listType =new TypeToken<ArrayList<NewsModel>>(){}.getType();
                        List<NewsModel> newslist = gson.fromJson(data, listType);
                        list.clear();
                        // At most four items are shown. For example, 7 results keep items 0 to 3,
                        // while 3 results are all added; the full list is reached through tv_more.
                        if (newslist.size()>4){
                            for (int i=0;i<4;i++){
                                list.add(newslist.get(i));
                            }
                        }else {
                            list.addAll(newslist);
                        }
                        adapter.notifyDataSetChanged();

                    }else {
                        ToastUtil.showShortToastMsg(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure only the spinner is reset, and the previously shown news stays in
                // place.
                if(swipeLayout.isRefreshing()){
                    swipeLayout.setRefreshing(false);
                }
            }
        }).send();
    }

    @Override
    public void onClick(View v) {
        // Each header view id maps to one destination.
        switch (v.getId()) {
            case R.id.btn_menu0:
                ProductCategoryActivity.enter(getActivity());
                break;
            case R.id.btn_menu1:
                Bundle map=new Bundle();
                // Both store entries use the same DrugStoreActivity and differ only in title and
                // type, TYPE_STORE for the first menu and TYPE_CLINIC for the second.
                map.putString("drugstore_titel",getString(R.string.home_menu1));
                map.putInt("drugstore_type",Store.TYPE_STORE);
                DrugStoreActivity.enter(getActivity(),map);
                break;
            case R.id.btn_menu2:
                Bundle map1=new Bundle();
                map1.putString("drugstore_titel",getString(R.string.home_menu8));
                map1.putInt("drugstore_type",Store.TYPE_CLINIC);
                DrugStoreActivity.enter(getActivity(),map1);
                break;
            // This menu opens no screen and only shows a toast.
            case R.id.btn_menu3:
                ToastUtil.showShortToastMsg("敬请期待");
                break;
            case R.id.tv_more:
                MoreNewsActivity.enter(getActivity());
                break;
            default:
        }
    }
    @Override
    public void onPause() {
        // stopAutoPlay is only called once ads have loaded, and it is skipped while mAds is null
        // or empty.
        if (ListUtil.isNotEmpty(mAds)) {
            banner.stopAutoPlay();
        }
        super.onPause();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
