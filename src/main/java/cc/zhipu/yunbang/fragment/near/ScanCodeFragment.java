/*
 * Runs a QR code camera scanner and acts on each decoded result. A code under one fixed URL prefix
 * that carries a uid only shows a message. Any other http or https link opens in a web view and
 * closes this screen, and anything else is reported as unsupported. The camera follows the
 * fragment lifecycle: it starts in onStart, stops in onStop and is released in onDestroy.
 */
package cc.zhipu.yunbang.fragment.near;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.WebViewActivity;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.util.ToastUtil;

import com.yuan.qrcode.core.QRCodeView;

import okhttp3.HttpUrl;

public class ScanCodeFragment extends BaseFragment implements QRCodeView.Delegate {

    private QRCodeView mQRCodeView;

    public static ScanCodeFragment newInstance() {
        return new ScanCodeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan_code, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mQRCodeView = view.findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The camera, the scan frame and recognition start together each time the fragment starts.
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();
    }

    @Override
    public void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback for a successful scan.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // Recognition is restarted so further codes can be read while this screen stays open.
        mQRCodeView.startSpot();
        // follow codes carry the user id in the "uid" query parameter
        if (result.startsWith("http://www.baidu.com/")) {
            HttpUrl url = HttpUrl.parse(result);
            String uid = url.queryParameter("uid");
            // A prefixed URL without a uid falls through and opens in the web view like any other
            // link.
            if (!TextUtils.isEmpty(uid)) {
                ToastUtil.showShortToastMsg("扫描成功！但是关注还没接口^_^|||");
                return;
            }
        }

        // Only http and https links are opened, and the activity finishes after starting the web
        // view.
        if (result.startsWith("https://") || result.startsWith("http://")) {
            WebViewActivity.start(mContext, result);
            getActivity().finish();
        } else
            ToastUtil.showShortToastMsg("暂不支持该二维码");

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtil.showShortToastMsg("打开相机出错！！！");
    }
}
