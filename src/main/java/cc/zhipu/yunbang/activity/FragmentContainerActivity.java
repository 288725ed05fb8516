/*
 * Hosts one of several screens in a single activity, picking the fragment from an integer "type"
 * extra. The static enter helpers build the intent for each screen, putting in the type code plus
 * whatever arguments that screen needs, such as a Store, a category, ids or coordinates. onCreate
 * installs the layout and then calls initFragment. initFragment reads the same extras back and
 * adds the matching fragment into R.id.fragment_container. The type codes written by the helpers
 * and the cases in initFragment must stay in step, or the activity opens with an empty container.
 */
package cc.zhipu.yunbang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.fragment.SearchDrugFragment;
import cc.zhipu.yunbang.fragment.SearchLocationFragment;
import cc.zhipu.yunbang.fragment.appointment.OrderSubmitFragment;
import cc.zhipu.yunbang.fragment.near.NearStoresFragment;
import cc.zhipu.yunbang.fragment.near.ScanCodeFragment;
import cc.zhipu.yunbang.fragment.product.ProductFilterListFragment;
import cc.zhipu.yunbang.fragment.product.StoreMainFragment;
import cc.zhipu.yunbang.fragment.store.ClinicDoctorsFragment;
import cc.zhipu.yunbang.fragment.store.StoreApplyFragment;
import cc.zhipu.yunbang.fragment.store.StoreIntroFragment;
import cc.zhipu.yunbang.model.near.Store;
import cc.zhipu.yunbang.model.product.FilterCategory;
import cc.zhipu.yunbang.util.ActivityUtil;
import cc.zhipu.yunbang.util.StatusBarUtil;

public class FragmentContainerActivity extends BaseActivity {

    /**
     * Generic entry point for any type code. It is the only way to reach codes that have no
     * dedicated helper, such as TYPE_SEARCH_LOCATION for the location search screen. A code that
     * matches no case in initFragment shows an empty container.
     */
    public static void enter(Activity activity, int type) {
        activity.startActivity(new Intent(activity, FragmentContainerActivity.class).putExtra("type", type));
    }

    public static void enterSearchDrug(Activity activity) {
        activity.startActivity(new Intent(activity, FragmentContainerActivity.class).putExtra("type", ActivityUtil.FragmentType.TYPE_SEARCH_DRUG));
    }

    /**
     * Takes a Context rather than an Activity, so it can be called from any context. The Store is
     * read back with getSerializableExtra and a cast, so it must go through the Serializable path.
     */
    public static void enterStore(Context activity, Store store){
        activity.startActivity(new Intent(activity, FragmentContainerActivity.class).putExtra("type", ActivityUtil.FragmentType.TYPE_STORE_MAIN).putExtra("store", store));
    }

    public static void enterScan(Activity activity) {
        activity.startActivity(new Intent(activity, FragmentContainerActivity.class).putExtra("type", ActivityUtil.FragmentType.TYPE_STORE_SCAN));
    }

    /**
     * Started for result, so the caller gets the outcome in onActivityResult under reqCode. If the
     * category extra is missing, initFragment falls back to CATEGORY_BRAND.
     */
    public static void enterFilterList(Activity activity, int category, int reqCode) {
        activity.startActivityForResult(new Intent(activity, FragmentContainerActivity.class).putExtra("type", ActivityUtil.FragmentType.TYPE_PRODUCT_FILTER_LIST).putExtra("category", category), reqCode);
    }

    /**
     * Puts no category extra, so case TYPE_BANK_FILTER_LIST opens the same filter list fragment
     * with the fallback category CATEGORY_BANK.
     */
    public static void enterBank(Activity activity) {
        activity.startActivity(new Intent(activity, FragmentContainerActivity.class).putExtra("type", ActivityUtil.FragmentType.TYPE_BANK_FILTER_LIST));
    }

    public static void enterOrderSubmit(Activity activity, String ids) {
        activity.startActivity(new Intent(activity, FragmentContainerActivity.class).putExtra("type", ActivityUtil.FragmentType.TYPE_ORDER_SUBMIT).putExtra("ids", ids));
    }

    /**
     * The store type travels as "store_type" because "type" already carries the screen code.
     * Missing coordinates default to 0 and a missing store type defaults to TYPE_STORE.
     */
    public static void enterNearStores(Activity activity, int type, double x, double y) {
        activity.startActivity(new Intent(activity, FragmentContainerActivity.class).putExtra("type", ActivityUtil.FragmentType.TYPE_NEAR_STORES).putExtra("store_type", type).putExtra("x", x).putExtra("y", y));
    }

    public static void enterStoreIntro(Activity activity, Store store) {
        activity.startActivity(new Intent(activity, FragmentContainerActivity.class).putExtra("type", ActivityUtil.FragmentType.TYPE_STORE_INTRO).putExtra("store", store));
    }

    public static void enterStoreApply(Activity activity, Store store) {
        activity.startActivity(new Intent(activity, FragmentContainerActivity.class).putExtra("type", ActivityUtil.FragmentType.TYPE_STORE_APPLY).putExtra("store", store));
    }

    public static void enterClinicDoctors(Activity activity, Store store) {
        activity.startActivity(new Intent(activity, FragmentContainerActivity.class).putExtra("type", ActivityUtil.FragmentType.TYPE_CLINIC_DOCTORS).putExtra("store", store));
    }

    /**
     * Calls finish() without super, so back always closes the whole activity rather than going
     * through the default back handling.
     */
    @Override
    public void onBackPressed(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only works before setContentView, so the title bar has to be
        // removed here. Only the scan screen (TYPE_STORE_SCAN) goes without a title.
        if(getIntent().getIntExtra("type", -1) == ActivityUtil.FragmentType.TYPE_STORE_SCAN){
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.activity_fragment_container);
        // Runs after setContentView, so R.id.fragment_container already exists when the fragment
        // is added. A restored activity gets its fragment back, so none is added then.
        if (savedInstanceState == null) {
            initFragment();
        }
        StatusBarUtil.setStutasBar(this);
    }



    private void initFragment(){
        // -1 is the fallback when no type was passed, and it matches no case, so nothing is added.
        switch (getIntent().getIntExtra("type", -1)){
            case ActivityUtil.FragmentType.TYPE_SEARCH_DRUG:
                ActivityUtil.addFragment(getSupportFragmentManager(), R.id.fragment_container, SearchDrugFragment.newInstance());
                break;
            case ActivityUtil.FragmentType.TYPE_SEARCH_LOCATION:
                ActivityUtil.addFragment(getSupportFragmentManager(), R.id.fragment_container, SearchLocationFragment.newInstance());
                break;
            case ActivityUtil.FragmentType.TYPE_STORE_MAIN:
                // If the "store" extra was never set, the cast gives null and the fragment
                // receives null.
                ActivityUtil.addFragment(getSupportFragmentManager(), R.id.fragment_container, StoreMainFragment.newInstance((Store)getIntent().getSerializableExtra("store")));
                break;
            case ActivityUtil.FragmentType.TYPE_STORE_SCAN:
                ActivityUtil.addFragment(getSupportFragmentManager(), R.id.fragment_container, ScanCodeFragment.newInstance());
                break;
            case ActivityUtil.FragmentType.TYPE_PRODUCT_FILTER_LIST:
                ActivityUtil.addFragment(getSupportFragmentManager(), R.id.fragment_container, ProductFilterListFragment.newInstance(getIntent().getIntExtra("category", FilterCategory.CATEGORY_BRAND)));
                break;
            case ActivityUtil.FragmentType.TYPE_BANK_FILTER_LIST:
                ActivityUtil.addFragment(getSupportFragmentManager(), R.id.fragment_container, ProductFilterListFragment.newInstance(getIntent().getIntExtra("category", FilterCategory.CATEGORY_BANK)));
                break;
            case ActivityUtil.FragmentType.TYPE_ORDER_SUBMIT:
                ActivityUtil.addFragment(getSupportFragmentManager(), R.id.fragment_container, OrderSubmitFragment.newInstance(getIntent().getStringExtra("ids")));
                break;
            case ActivityUtil.FragmentType.TYPE_NEAR_STORES:
                ActivityUtil.addFragment(getSupportFragmentManager(), R.id.fragment_container, NearStoresFragment.newInstance(getIntent().getIntExtra("store_type", Store.TYPE_STORE), getIntent().getDoubleExtra("x", 0), getIntent().getDoubleExtra("y", 0)));
                break;
            case ActivityUtil.FragmentType.TYPE_STORE_INTRO:
                ActivityUtil.addFragment(getSupportFragmentManager(), R.id.fragment_container, StoreIntroFragment.newInstance((Store)getIntent().getSerializableExtra("store")));
                break;
            case ActivityUtil.FragmentType.TYPE_STORE_APPLY:
                ActivityUtil.addFragment(getSupportFragmentManager(), R.id.fragment_container, StoreApplyFragment.newInstance((Store) getIntent().getSerializableExtra("store")));
                break;
            case ActivityUtil.FragmentType.TYPE_CLINIC_DOCTORS:
                ActivityUtil.addFragment(getSupportFragmentManager(), R.id.fragment_container, ClinicDoctorsFragment.newInstance((Store) getIntent().getSerializableExtra("store")));
                break;
        }
    }




}
