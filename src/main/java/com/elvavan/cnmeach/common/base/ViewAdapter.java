package com.elvavan.cnmeach.common.base;

import android.widget.BaseAdapter;
import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.image.ImageWorkerParams;

/**
 * Base of the list adapters. The screen names the recycle tag its pictures are loaded under, and
 * calls clear when it goes away so the adapter can drop its data.
 */
public abstract class ViewAdapter extends BaseAdapter {

    private String recyleTag;

    public String getRecyleTag() {
        return recyleTag;
    }

    public void setRecyleTag(String recyleTag) {
        this.recyleTag = recyleTag;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Drops the adapter's data; subclasses clear their lists and call this. */
    public void clear() {
    }

    /** Loads the pictures every row shares; the base adapter has none. Subclasses add theirs. */
    protected void initDefaultBitmap() {
    }

    /** Frees what initDefaultBitmap loaded; the base adapter holds none. */
    protected void recycleDefaultBitmap() {
    }

    private ImageWorkerManager imageWorker;
    private ImageWorkerParams imageWorkerParams;

    /** The worker the rows load their pictures with. */
    public void setImageWorker(ImageWorkerManager worker) {
        this.imageWorker = worker;
    }

    /** How the rows' pictures are loaded (size, recycle tag). */
    public void setImageWorkerParams(ImageWorkerParams params) {
        this.imageWorkerParams = params;
    }
}
