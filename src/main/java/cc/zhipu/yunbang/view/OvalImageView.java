package cc.zhipu.yunbang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view that draws its picture inside rounded corners.
 */
public class OvalImageView extends AppCompatImageView {

    private final Path mClip = new Path();

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the outline the picture is clipped to, for a view of the given size.
     */
    protected void outline(Path path, int width, int height) {
        float r = 8 * getResources().getDisplayMetrics().density;
        path.addRoundRect(new RectF(0, 0, width, height), r, r, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        outline(mClip, getWidth(), getHeight());
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
