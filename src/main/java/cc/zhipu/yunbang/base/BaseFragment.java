/*
 * Base fragment that keeps the attached context in mContext for subclasses. finishActivity closes
 * the host activity and does nothing while the fragment has no activity.
 */
package cc.zhipu.yunbang.base;

import android.content.Context;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    protected void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
