package cc.zhipu.yunbang.view;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * Image view that draws its picture in a circle (avatars).
 */
public class CircleImageView extends OvalImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void outline(Path path, int width, int height) {
        path.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
    }
}
