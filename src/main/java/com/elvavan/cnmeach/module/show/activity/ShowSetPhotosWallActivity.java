/*
 * Lets the current user pick up to 10 of their own photos for a photo wall and submit them.
 * onCreate reads the user's photos and the intent extras, and setupViews clears each photo's
 * selected flag and binds the grid. Grid taps toggle photos into selectedPhotos, and
 * updateCountHint refreshes the remaining-count text after each change. The finish button passes
 * the selection to ShowManager.setPhotoWall and sets waitingForResult; onSaveResult acts only
 * while that flag is set and, on code 0, returns the selection to the caller. onOpenResult and
 * resetState change isWallOpen and the selection outside the tap flow.
 */
package com.elvavan.cnmeach.module.show.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.constants.types.DisplayMode;
import com.elvavan.cnmeach.common.dialog.DialogBuilder;
import com.elvavan.cnmeach.common.util.ToastUtil2;
import com.elvavan.cnmeach.module.show.ShowManager;
import com.elvavan.cnmeach.module.show.connection.ShowPhotoWallState;
import com.elvavan.duimianjiaoyou.R;

import java.util.ArrayList;

import net.dalrira.PhotoInfo;
import net.calnovan.NetResult;

public class ShowSetPhotosWallActivity extends TitleBarActivity {

        /**
         * Name used both to register the activity with App and to mark it invisible in the
         * activity tracker in onStop.
         */
        private final String tag = "ShowSetPhotosWallActivity";

        /**
         * Set when a save is sent from the finish button, so onSaveResult ignores results it did
         * not ask for and handles the awaited one once.
         */
        private boolean waitingForResult;
        private ImageButton finishButton;
        private TextView selectNumText;
        private TextView noPhotoText;

        ArrayList ownPhotos;
        ArrayList photoItems;
        /**
         * Holds the same PhotoInfo objects as the grid, in tap order; a photo is removed by
         * reference when it is deselected.
         */
        ArrayList selectedPhotos;
        boolean isWallOpen;
        String roomId;
        private String exchangePrice;
        private boolean isGold;

        private PhotoGridAdapter photoAdapter;
        private GridView gridView;

        public ShowSetPhotosWallActivity() {
            ownPhotos = new ArrayList();
            photoItems = new ArrayList();
            selectedPhotos = new ArrayList();
            waitingForResult = false;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            App.registerActivity(this, this.tag);

            setDisplayMode(DisplayMode.NON);

            // setupViews shows this same list in the grid, so the flags changed there land on
            // whatever objects getPhotos returned.
            ownPhotos = App.currentUser.getPhotos();

            isWallOpen = getIntent().getBooleanExtra("is_open_photos_wall", false);
            roomId = getIntent().getStringExtra("roomId");

            isGold = getIntent().getBooleanExtra("isGold", false);
            exchangePrice = getIntent().getStringExtra("trunPrice");

            setupViews();

        }

        @Override
        protected void onStart() {
            super.onStart();
        }

        @Override
        public void finish() {
            super.finish();
        }

        @Override
        public void onBackClicked() {
            super.onBackClicked();
            super.finish();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
        }

        @Override
        protected void onStop() {
            super.onStop();

            App.getInstance(ShowSetPhotosWallActivity.this).getActivityTracker().setVisible(false, this.tag);
        }

        private void setupViews() {
            setTitleBarVisible(false);
            setContentView(R.layout.show_set_photo_layout);

            noPhotoText = (TextView) findViewById(R.id.no_photo_txt);
            selectNumText = (TextView) findViewById(R.id.select_photos_num_txt);

            // Only empties the list made in the constructor; the next line replaces photoItems
            // with ownPhotos, which may be null.
            photoItems.clear();
            photoItems = ownPhotos;
            if (photoItems != null && photoItems.size() > 0) {
                // Every photo starts unselected, so the grid's flags agree with the empty
                // selectedPhotos list.
                for (int i = 0; i < photoItems.size(); i++) {
                    PhotoInfo photo = (PhotoInfo) photoItems.get(i);
                    photo.selected = false;
                }
            }
            photoAdapter = new PhotoGridAdapter(ShowSetPhotosWallActivity.this, photoItems);

            gridView = (GridView) findViewById(R.id.gridview);
            gridView.setAdapter(photoAdapter);
            gridView.setOnItemClickListener(itemClickListener);

            findViewById(R.id.view_back).setOnClickListener(this);
            findViewById(R.id.bt_finish).setOnClickListener(this);

            finishButton = ((ImageButton) findViewById(R.id.bt_finish));

            updateCountHint(isWallOpen, selectedPhotos);

            // With no photos, the grid layout is hidden, the no-photo text is shown and the OK
            // button gets its unopened image.
            boolean hasOwnPhoto = photoItems != null && photoItems.size() > 0;
            if (hasOwnPhoto) {
                showView(R.id.photo_layout);
                hideView(noPhotoText);
                finishButton
                        .setImageResource(R.drawable.toolbar_icon_ok_button_selector);
            } else {
                hideView(R.id.photo_layout);
                showView((View) noPhotoText);
                finishButton
                        .setImageResource(R.drawable.toolbar_icon_ok_unopen_press);
            }
        }

        @Override
        public void onClick(View arg0) {
            super.onClick(arg0);
            switch (arg0.getId()) {
                case R.id.bt_finish:
                    // Returns when offline, when a request is pending, or when no photo is
                    // selected.
                    if (!App.isConnected() || ShowPhotoWallState.getInstance().isRequesting()
                            || selectedPhotos == null || selectedPhotos.size() <= 0) {
                        return;
                    }
                    // The flag is set before the request so that the save result that follows is
                    // handled. The isRequesting check above returns early while the state reports
                    // a request in progress.
                    waitingForResult = true;
                    ShowManager.getInstance().setPhotoWall(selectedPhotos);
                    break;
                case R.id.view_back:
                    finish();
                    break;
            }
        }

        @Override
        public void onSaveResult(NetResult netResult) {
            super.onSaveResult(netResult);

            // Clearing the flag here means a second save result with no new tap is ignored.
            if (waitingForResult) {
                waitingForResult = false;
            } else {
                return;
            }

            int resultCode = netResult.getCode();
            if (resultCode == 0) {
                Intent intent = new Intent();
                // Only code 0 returns the selection, under the photosList extra with RESULT_OK;
                // any other code leaves the screen open with no message.
                intent.putExtra("photosList", selectedPhotos);
                setResult(RESULT_OK, intent);
                finish();
            }
        }

        /**
         * Builds the open-wall message from a format string filled with the currency name, then
         * exchangePrice. The currency name is the gold title when isGold is true and the yuanbao
         * string otherwise. Confirming goes to PriceDialogConfirmListener.
         */
        final void showPriceDialog() {
            DialogBuilder builder = DialogBuilder.create(this, false);
            String title = getString(R.string.string_how_open_show_photo_wall);
            String err = getString(R.string.string_yuanbao);
            builder.setMessage(String.format(title, isGold ? getString(R.string.exchange_gold_title) : err, exchangePrice));
            builder.setPositiveListener(new PriceDialogConfirmListener(this));
            builder.show();
        }

        /**
         * Computes how many more photos can be picked. With the wall closed it is 1 when nothing
         * is selected and 0 otherwise; with the wall open it is 10 minus the selection size, never
         * below 0. For example, 3 selected on an open wall gives 7 and 12 gives 0, and a null list
         * counts as empty.
         */
        private void updateCountHint(boolean isWallOpen, ArrayList photosList) {
            int countHint = 0;
            if (!isWallOpen) {
                if (photosList != null && photosList.size() > 0) {
                    countHint = 0;
                } else {
                    countHint = 1;
                }
            } else {
                if (photosList != null && photosList.size() > 0) {
                    if (photosList.size() >= 10) {
                        countHint = 0;
                    } else {
                        countHint = 10 - photosList.size();
                    }
                } else {
                    countHint = 10;
                }
            }
            String countHintTxt = getString(R.string.string_set_show_photos_wall_num);
            countHintTxt = String.format(countHintTxt, Integer.valueOf(countHint));
            selectNumText.setText(countHintTxt);
        }

        @Override
        public void onOpenResult(NetResult res) {
            super.onOpenResult(res);

            int resultCode = res.getCode();
            String errorMsg = "";
            // Code 0 marks the wall open and recomputes the hint, which can raise the count, for
            // example from 0 to 9 with one photo selected. Codes 101 and 102 show their own
            // toasts, and other codes do nothing.
            if (resultCode == 0) {
                isWallOpen = true;
                updateCountHint(isWallOpen, selectedPhotos);
            } else if (resultCode == 101) {
                errorMsg = getString(R.string.string_open_show_photo_error_101);
                ToastUtil2.getInstance().showToast(errorMsg);
            } else if (resultCode == 102) {
                errorMsg = getString(R.string.string_open_show_photo_error_102);
                ToastUtil2.getInstance().showToast(errorMsg);
            }

        }

        private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                PhotoInfo item = (PhotoInfo) parent.getAdapter()
                        .getItem(position);

                // The limit is checked before toggling, so with 10 already selected a tap shows
                // the limit toast and changes nothing, including a tap on a selected photo.
                if (selectedPhotos.size() < 10) {
                    // The flag drives both the grid redraw and whether the item is added to or
                    // removed from selectedPhotos.
                    item.selected = !item.selected;
                    photoAdapter.notifyDataSetChanged();

                    if (item.selected) {
                        selectedPhotos.add(item);
                    } else {
                        selectedPhotos.remove(item);
                    }
                    updateCountHint(isWallOpen, selectedPhotos);
                } else {
                    String hintErr = getString(R.string.string_set_show_photos_wall_num_hint);
                    hintErr = String.format(hintErr, 10);
                    Toast.makeText(ShowSetPhotosWallActivity.this, hintErr,
                            Toast.LENGTH_SHORT).show();
                }

            }
        };

        @Override
        public void resetState() {
            super.resetState();

            // After this selectedPhotos is null, so the finish button's null check makes it return
            // without sending.
            isWallOpen = false;
            selectedPhotos.clear();
            selectedPhotos = null;
        }

    }
