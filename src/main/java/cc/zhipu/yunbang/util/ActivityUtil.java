/*
 * Adds support-library fragments to a container in one transaction each, tagged by the fragment's
 * simple class name, and keeps a table of fragment type codes.
 */
package cc.zhipu.yunbang.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class ActivityUtil {


    private ActivityUtil() {
    }

    /**
     * Two fragments of the same class get the same tag. commitAllowingStateLoss lets the add run
     * even after the activity saved its state, at the cost of losing it on restore.
     */
    public static void addFragment(FragmentManager fragmentManager, int containerId, Fragment fragment) {
        String tagString = fragment.getClass().getSimpleName();
        fragmentManager.beginTransaction()
                .add(containerId, fragment, tagString)
                .show(fragment)
                .commitAllowingStateLoss();
    }


    /**
     * The back stack entry is named by the tag, so pressing back undoes the whole transaction: the
     * new fragment is removed and hide is shown again.
     */
    public static void addFragmentStack(FragmentManager fragmentManager, int containerId, Fragment fragment, Fragment hide) {
        String tagString = fragment.getClass().getSimpleName();
        fragmentManager.beginTransaction()
                .add(containerId, fragment, tagString)
                .addToBackStack(tagString)
                .hide(hide)
                .commitAllowingStateLoss();
    }

    public interface FragmentType {
        int TYPE_SEARCH_DRUG = 2000;
        int TYPE_SEARCH_LOCATION = 2001;

        /**
         * Derived codes run from 2001 + 999 = 3000 up to 2001 + 1007 = 3008, leaving them clear of
         * the 2000 and 2001 search codes.
         */
        int TYPE_STORE_MAIN = TYPE_SEARCH_LOCATION + 999;
        int TYPE_STORE_SCAN = TYPE_SEARCH_LOCATION + 1000;
        int TYPE_PRODUCT_FILTER_LIST = TYPE_SEARCH_LOCATION + 1001;
        int TYPE_BANK_FILTER_LIST = TYPE_SEARCH_LOCATION + 1002;
        int TYPE_ORDER_SUBMIT = TYPE_SEARCH_LOCATION + 1003;
        int TYPE_NEAR_STORES = TYPE_SEARCH_LOCATION + 1004;
        int TYPE_STORE_INTRO = TYPE_SEARCH_LOCATION + 1005;
        int TYPE_STORE_APPLY = TYPE_SEARCH_LOCATION + 1006;
        int TYPE_CLINIC_DOCTORS = TYPE_SEARCH_LOCATION + 1007;
    }
}
