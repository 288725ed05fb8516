package cc.zhipu.yunbang.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Turns a picked photo into a square avatar: the centre square of the picture, scaled to
 * 300 x 300, handed to the listener.
 */
public class AvatarUtil {

    public interface OnCropCompleteL {
        void onCropComplete(Bitmap bitmap);
    }

    private static final int SIZE = 300;

    private OnCropCompleteL mListener;

    public AvatarUtil(Activity activity, OnCropCompleteL listener) {
        mListener = listener;
    }

    /**
     * The crop runs here in the app, so no other screen is started and no crop result comes back
     * through onActivityResult; results passed here are left to the screen.
     */
    public void setOnActivtiyResultCallback(int requestCode, int resultCode, Intent data) {
    }

    public void cropPhoto(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / SIZE);
        options.inJustDecodeBounds = false;
        Bitmap photo = BitmapFactory.decodeFile(path, options);
        if (photo == null) {
            ToastUtil.showShortToastMsg("无法读取图片");
            return;
        }
        int side = Math.min(photo.getWidth(), photo.getHeight());
        Bitmap square = Bitmap.createBitmap(photo, (photo.getWidth() - side) / 2, (photo.getHeight() - side) / 2, side, side);
        mListener.onCropComplete(Bitmap.createScaledBitmap(square, SIZE, SIZE, true));
    }
}
