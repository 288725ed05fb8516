/*
 * Collects product search filters into a ProductSortModel through chained setters and sends them,
 * with the user's city code, to the drug search API. Paging starts at page 1 with 20 items. The
 * model lives as long as the fetcher, so changing only p and calling fetch again repeats the same
 * filters for another page. Each fetch sends a new request, and its reply or error goes to
 * whatever listener is set when it arrives.
 */
package cc.zhipu.yunbang.fetch;

import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.product.Product;
import cc.zhipu.yunbang.model.product.ProductSortModel;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;

import java.util.List;

public class ProductFetcher {

    /**
     * Checked when each reply arrives, so replies are dropped while it is null.
     */
    private Listener mListener;

    /**
     * Filters that are never set stay null and are passed to the API as null.
     */
    private ProductSortModel sortModel = new ProductSortModel();

    public ProductFetcher() {
        sortModel.p = 1;
        sortModel.n = 20;
    }

    public ProductFetcher listener(Listener listener) {
        this.mListener = listener;
        return this;
    }

    public ProductFetcher cate(Integer cate) {
        sortModel.cate = cate;
        return this;
    }

    public ProductFetcher keyword(String keyword) {
        sortModel.keyword = keyword;
        return this;
    }

    public ProductFetcher order(Integer order) {
        sortModel.order = order;
        return this;
    }

    public ProductFetcher brand(Integer brand) {
        sortModel.brand = brand;
        return this;
    }

    public ProductFetcher create_user(Integer create_user) {
        sortModel.create_user = create_user;
        return this;
    }

    public ProductFetcher format(Integer format) {
        sortModel.format = format;
        return this;
    }

    public ProductFetcher jixing(Integer jixing) {
        sortModel.jixing = jixing;
        return this;
    }

    public ProductFetcher p(Integer p) {
        sortModel.p = p;
        return this;
    }

    public ProductFetcher n(Integer n) {
        sortModel.n = n;
        return this;
    }

    /**
     * A new API instance and request are built on every call; nothing cancels earlier requests, so
     * their replies also reach the listener.
     */
    public void fetch() {
        ApiInterface.DrugSearch api = RetrofitFactory.get().create(ApiInterface.DrugSearch.class);
        // The city code is read at fetch time, so a city change between calls is picked up.
        new RequestBuilder<Response<List<Product>>>()
                .call(api.get(UserInfoManager.getInstance().getCityCode(), sortModel.cate, sortModel.keyword, sortModel.order,
                        sortModel.brand, sortModel.create_user, sortModel.format, sortModel.jixing, sortModel.p, sortModel.n))
                .listener(new RequestBuilder.ResponseListener<Response<List<Product>>>() {
                    @Override
                    public void onResponse(Response<List<Product>> response) {
                        if(mListener != null)
                            mListener.onResponse(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if(mListener != null)
                            mListener.onError(throwable);
                    }
                })
                .send();
    }

    /**
     * Receives either the parsed product list response or the failure for each fetch.
     */
    public interface Listener {
        void onResponse(Response<List<Product>> response);

        void onError(Throwable throwable);
    }
}
