/*
 * Base fragment with an empty onLocationSucc hook that subclasses can override to react to a Baidu
 * location result.
 */
package cc.zhipu.yunbang.base;

import com.baidu.location.BDLocation;

public class BaseMainFragment extends BaseFragment {

    public void onLocationSucc(BDLocation bdLocation) {

    }

}
