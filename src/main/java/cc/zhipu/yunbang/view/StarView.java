package cc.zhipu.yunbang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * A score of 0 to 5 shown as small stars, in half stars; a tap or drag on the stars sets it. It
 * takes no focus, so a list row holding it still gets its item clicks.
 */
public class StarView extends RatingBar {

    public interface OnScoreChangeCallback {
        void OnScoreChange(float score);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setStepSize(0.5f);
        setIsIndicator(false);
        setFocusable(false);
    }

    public void setScore(float score) {
        setRating(score);
    }

    public float getScore() {
        return getRating();
    }

    public boolean hasScore() {
        return getRating() > 0;
    }

    public void setOnScoreChangeCallback(final OnScoreChangeCallback callback) {
        setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                callback.OnScoreChange(rating);
            }
        });
    }
}
