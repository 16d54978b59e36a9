package com.elvavan.cnmeach.common.view;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.elvavan.cnmeach.common.util.ArrayUtil;
import com.elvavan.cnmeach.common.util.SmileLayoutInitUtil;
import com.elvavan.cnmeach.common.util.StringUtil;

class SmileImageGetter implements Html.ImageGetter {
    final PlazaSweetListItem item;

    SmileImageGetter(PlazaSweetListItem plazaSweetListItem) {
        this.item = plazaSweetListItem;
    }

    public Drawable getDrawable(String source) {
        Drawable drawable = null;
        if (!StringUtil.isEmpty(source) && !source.contains("http://")) {
            int rId = 0;
            // A source made only of digits is an index into simlepticons; "3" gives
            // simlepticons[3]. An index at or beyond the array length leaves rId at 0.
            if (source.matches("\\d*")) {
                int index = Integer.parseInt(source);
                if (index < SmileLayoutInitUtil.simlepticons.length) {
                    rId = SmileLayoutInitUtil.simlepticons[index];
                }
            } else {
                // Any other source is wrapped in braces and looked up in smilenames: "smile" looks
                // for "{smile}". The index found is then used in simleptexts.
                int index = ArrayUtil.indexOf(SmileLayoutInitUtil.smilenames, "{" + source + "}");
                if (index >= 0 && index < SmileLayoutInitUtil.simleptexts.length) {
                    rId = SmileLayoutInitUtil.simleptexts[index];
                }
            }
            // An rId of 0 means no match, so null is returned.
            if (rId != 0) {
                drawable = this.item.context.getResources().getDrawable(rId);
                if (drawable != null) {
                    // Bounds are half the intrinsic size: a 64x64 image draws at 32x32.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
                }
            }
        }
        return drawable;
    }
}
