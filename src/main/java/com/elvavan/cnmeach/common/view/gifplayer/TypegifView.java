/*
 * Plays a Movie once, scaled evenly and centred in the view. Time is measured from the first draw
 * after setMovie and capped at the duration. Once that time is reached, the movie is dropped and
 * the callback is told, so it fires once for each setMovie. Later draws show only what View itself
 * draws.
 */
package com.elvavan.cnmeach.common.view.gifplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** Plays a GIF movie once, scaled to fit, and then tells its AnimEndCallBack. */
public class TypegifView extends View {

    /** Told when the movie has played to its end. */
    public interface AnimEndCallBack {
        void onAnimEnd();
    }

    private Movie movie;
    /**
     * Zero means not started. The first onDraw stores the current uptime here.
     */
    private long movieStart = 0;
    private AnimEndCallBack animEndCallBack;

    public TypegifView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public TypegifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setAnimEndCallBack(AnimEndCallBack callBack) {
        this.animEndCallBack = callBack;
    }

    /** Plays the movie once from its start. */
    public void setMovie(Movie movie) {
        this.movie = movie;
        this.movieStart = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        long elapsed = now - movieStart;
        // Capping holds the last frame. For example, 1500 ms into a 1000 ms movie draws the frame
        // at 1000 ms.
        movie.setTime((int) Math.min(elapsed, duration));
        float scale = Math.min((float) getWidth() / movie.width(),
                (float) getHeight() / movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2f,
                (getHeight() - movie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Redraws continue only while time is left, so the end is reached on the draw where
        // elapsed first reaches duration.
        if (elapsed < duration) {
            postInvalidateOnAnimation();
        } else {
            // Clearing the movie makes later onDraw calls return early, so the callback cannot
            // fire twice.
            movie = null;
            if (animEndCallBack != null) {
                animEndCallBack.onAnimEnd();
            }
        }
    }
}
