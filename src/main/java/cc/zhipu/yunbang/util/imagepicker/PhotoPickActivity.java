/*
 * Starts the system content picker for an image as soon as it is created, then copies the chosen
 * content into a new cache file and finishes. The caller launches it through start and reads the
 * path from the result. On a cancel, a missing Uri or a read failure it finishes without setting a
 * result, so the caller sees RESULT_CANCELED.
 */
package cc.zhipu.yunbang.util.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cc.zhipu.yunbang.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks one photo through the system picker, copies it into the cache dir and returns its path
 * as the first item of the "select_photo_list" extra.
 */
public class PhotoPickActivity extends AppCompatActivity {
    private static final int REQUEST_PICK = 1;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PhotoPickActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks only on a fresh start, because after recreation the pending picker result still
        // arrives here and asking again would open a second picker.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The millisecond timestamp gives each copy its own file, and the name ends in .jpg
            // whatever format was picked.
            File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                ArrayList<String> list = new ArrayList<>();
                list.add(file.getAbsolutePath());
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_photo_list", list));
            } catch (IOException e) {
                ToastUtil.showShortToastMsg("图片读取失败");
            }
        }
        // Runs on every result, so the activity never stays open once the picker returns.
        finish();
    }
}
