package com.elvavan.cnmeach.module.piazza;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.image.AsyncImageParams;
import com.elvavan.cnmeach.common.view.PlazaSweetListItem;

import java.util.HashMap;
import java.util.Vector;

/**
 * The plaza's posts, one PlazaSweetListItem per post. A post keeps its row view while it is on
 * the list (so a playing voice or a running effect stays with it); clearViewCache drops the kept
 * rows before the list is loaded anew. The rows report taps to the plaza's handler.
 */
public class PlazaTweetAdapter extends ViewAdapter {
    /** The row of each post shown so far. */
    private static final HashMap<Tweet, PlazaSweetListItem> viewCache = new HashMap<Tweet, PlazaSweetListItem>();

    private final Context context;
    private final Handler handler;
    private final LayoutInflater inflater;
    private Vector<Tweet> dataSet = new Vector<Tweet>();
    private boolean night = false;
    private ImageWorkerManager imageWorker;
    private AsyncImageParams imageWorkerParams;

    public PlazaTweetAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
    }

    /** Forgets the kept rows; the next getView builds each row again. */
    public static void clearViewCache() {
        synchronized (viewCache) {
            viewCache.clear();
        }
    }

    public void setImageWorker(ImageWorkerManager imageWorker) {
        this.imageWorker = imageWorker;
    }

    public void setImageWorkerParams(AsyncImageParams imageWorkerParams) {
        this.imageWorkerParams = imageWorkerParams;
    }

    public void setDataSet(Vector<Tweet> dataSet) {
        this.dataSet = dataSet == null ? new Vector<Tweet>() : dataSet;
    }

    /** Night colours for the rows; the rows take it on the next notifyDataSetChanged. */
    public void setNight(boolean night) {
        if (this.night != night) {
            this.night = night;
            clearViewCache();
        }
    }

    public int indexOf(Tweet tweet) {
        return dataSet.indexOf(tweet);
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Tweet tweet = dataSet.get(position);
        PlazaSweetListItem item;
        synchronized (viewCache) {
            item = viewCache.get(tweet);
            if (item == null) {
                item = new PlazaSweetListItem(context, inflater);
                item.setHandler(handler);
                item.setNight(night);
                item.showSweet(context, tweet, position, false);
                viewCache.put(tweet, item);
            } else {
                item.position = position;
            }
        }
        return item;
    }

    @Override
    public void clear() {
        dataSet.clear();
        clearViewCache();
        notifyDataSetChanged();
    }
}
