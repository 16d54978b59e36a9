/*
 * A vertical cell with a square 48dp image above a centred name. showGift fills it from a
 * GiftCategory or empties it when given null. A category with no file id shows only its name,
 * because its image is removed from the layout.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.GiftCategory;

/** A cell of the gift categories grid: the category's picture (when it has one) and name. */
public class GiftCategoryItem extends LinearLayout {

    private final NetworkedCacheableImageView image;
    private final TextView name;

    public GiftCategoryItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Converts 48dp to pixels. Padding is one sixth of that: at density 2.0, size is 96 px and
        // padding 16 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        setPadding(size / 6, size / 6, size / 6, size / 6);
        image = new NetworkedCacheableImageView(context);
        addView(image, new LayoutParams(size, size));
        name = new TextView(context);
        name.setTextColor(Color.BLACK);
        name.setGravity(Gravity.CENTER);
        addView(name);
    }

    /** Shows the category; null leaves the cell empty. */
    public void showGift(GiftCategory category) {
        if (category == null) {
            // The old drawable is cleared so a reused cell does not keep showing its previous
            // picture.
            image.setImageDrawable(null);
            // INVISIBLE keeps the image's space, so an empty cell keeps the same size as the
            // others in the grid.
            image.setVisibility(INVISIBLE);
            name.setText("");
            return;
        }
        name.setText(category.getName());
        if (TextUtils.isEmpty(category.getFileid())) {
            image.setImageDrawable(null);
            // GONE removes the image's space, so the name alone is centred.
            image.setVisibility(GONE);
        } else {
            image.setVisibility(VISIBLE);
            // The image is loaded by its bare file id, with "GiftCategoryItem" passed as the tag.
            image.loadImage(App.getBareFileId(category.getFileid()), false, 0f,
                    "GiftCategoryItem");
        }
    }
}
