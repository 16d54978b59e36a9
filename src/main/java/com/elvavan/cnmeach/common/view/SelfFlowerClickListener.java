package com.elvavan.cnmeach.common.view;

import android.view.View;
import android.widget.Toast;

import com.elvavan.cnmeach.R;

/** Flowers on one's own tweet: none can be sent; says so. */
class SelfFlowerClickListener implements View.OnClickListener {
    final PlazaSweetListItem item;

    SelfFlowerClickListener(PlazaSweetListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(item.getContext(), R.string.string_not_allowed_send_free_flower,
                Toast.LENGTH_SHORT).show();
    }
}
