/*
 * Draws a Movie frame on each onDraw, scaled evenly to fit the view and centred. After each frame
 * it asks for another redraw, so the animation loops for as long as a movie is set. setMovie
 * resets the start time, so the clock restarts at the next draw. With no movie, or one with no
 * size, the view draws as a normal ImageView.
 */
package com.elvavan.cnmeach.common.view.gifplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that can also play a GIF movie, looping, scaled to fit; with no movie it is a plain
 * ImageView.
 */
public class GifMovieView extends ImageView {

    private Movie movie;
    /**
     * Zero means not started. The first onDraw after setMovie stores the current uptime here.
     */
    private long movieStart = 0;

    public GifMovieView(Context context) {
        super(context);
    }

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifMovieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Plays the movie from its start; null stops it and shows the image again. */
    public void setMovie(Movie movie) {
        this.movie = movie;
        this.movieStart = 0;
        // The view moves to a software layer here and keeps it, even after a null movie.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        invalidate();
    }

    public Movie getMovie() {
        return movie;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        // A duration of 0 falls back to 1000 ms, so the modulo below never divides by zero.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // The modulo makes it loop. For example, 2500 ms into a 1000 ms movie shows the frame at
        // 500 ms.
        movie.setTime((int) ((now - movieStart) % duration));
        // For example, a 200x100 view and a 50x50 movie give scale min(4, 2) = 2. The movie is
        // then drawn 100x100 and shifted (50, 0) to centre it.
        float scale = Math.min((float) getWidth() / movie.width(),
                (float) getHeight() / movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2f,
                (getHeight() - movie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        postInvalidateOnAnimation();
    }
}
