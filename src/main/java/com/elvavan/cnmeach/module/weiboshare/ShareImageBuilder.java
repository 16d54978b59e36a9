/*
 * Renders a share card by drawing the current user's avatar, nickname and ID onto the share
 * background bitmap. buildShareImage loads every bitmap first. The avatar comes from
 * loadAvatarBitmap, which tries the full avatar, then the thumbnail, then a default head drawable;
 * the other pieces come from loadDrawableBitmap. It then lays them out on a Canvas, centred on the
 * background's height. The ID label sits on a pill stretched from three pieces, and
 * measureTextHeight centres the text in it. A missing decoration bitmap is skipped, but a missing
 * background yields null.
 */
package com.elvavan.cnmeach.module.weiboshare;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.StringUtil;

public final class ShareImageBuilder {

    /**
     * Returns null only when the background drawable can't be loaded; otherwise returns the
     * background, or a copy of it, with every available piece drawn in place.
     */
    public static Bitmap buildShareImage() {
        Bitmap iconBitmap = loadAvatarBitmap();
        Bitmap bgBitmap = loadDrawableBitmap(R.drawable.weibo_share_image_bg);
        Bitmap iconBgBitmap = loadDrawableBitmap(R.drawable.weibo_share_image_avatar_bg);
        Bitmap idBg1Bitmap = loadDrawableBitmap(R.drawable.weibo_share_image_id_bg1);
        Bitmap idBg2Bitmap = loadDrawableBitmap(R.drawable.weibo_share_image_id_bg2);
        Bitmap idBg3Bitmap = loadDrawableBitmap(R.drawable.weibo_share_image_id_bg3);
        Bitmap result = null;
        if (bgBitmap != null) {
            // 绘制图像
            if (!bgBitmap.isMutable()) {
                // Canvas throws on an immutable bitmap, so an editable RGB_565 copy is drawn on
                // instead; a background that is already mutable is drawn on directly.
                result = bgBitmap.copy(Bitmap.Config.RGB_565, true);
            } else {
                result = bgBitmap;
            }
            Paint paint = new Paint();
            Canvas canvas = new Canvas( result );
            final int ICON_HEIGHT = 140;
            final int NICK_TEXT_SIZE = 27;
            final int ID_TEXT_SIZE = 15;
            final int ID_HEIGHT = 19;
            final int ID_Y_OFFSET = 40;
            final int ID_BLANK_HEIGHT = 2;
            // Centres the 140 px avatar block vertically: for a 300 px tall background offsetY is
            // (300 - 140) / 2 = 80, so the block spans y 80 to 220.
            int offsetY = (result.getHeight() - ICON_HEIGHT) / 2;
            int textTopPadding = 10;
            Rect src = new Rect();
            Rect dst = new Rect();
            // icon bg
            if (iconBgBitmap != null) {
                src.set(0, 0, iconBgBitmap.getWidth(), iconBgBitmap.getHeight());
                // The avatar frame is a 140 x 140 square at x 40 to 180, scaled from whatever size
                // the drawable has.
                dst.set(40, offsetY, 180, offsetY + ICON_HEIGHT);
                canvas.drawBitmap(iconBgBitmap, src, dst, paint);
            }
            // icon
            if (iconBitmap != null) {
                src.set(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
                // The avatar is inset by textTopPadding on every side of the frame: with offsetY
                // 80 it covers x 50 to 170 and y 90 to 210, a 120 px square.
                dst.set(50, offsetY + textTopPadding, 170, offsetY + textTopPadding + (ICON_HEIGHT - 2 * textTopPadding));
                canvas.drawBitmap(iconBitmap, src, dst, paint);
            }
            // nick text
            paint.setColor(Color.WHITE);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            String nickName = App.myVcard.getNick();
            if (!StringUtil.isEmpty(nickName)) {
                int textX = 190;
                // Baseline of the nickname, to the right of the frame at x 190: with offsetY 80 it
                // is 80 + 10 + 27 + 20 = 137.
                int textY = offsetY + textTopPadding + NICK_TEXT_SIZE + 20;
                paint.setTextSize(NICK_TEXT_SIZE);
                canvas.drawText(nickName, textX, textY, paint);
            }
            // id text
            String id = App.myVcard.getIdFromJid();
            if (!StringUtil.isEmpty(id)) {
                String idText = "ID : " + id;
                int textX = 190;
                // Top of the 19 px ID pill: with offsetY 80 it is 80 + 140 - 19 - 40 = 161, so the
                // pill spans 161 to 180 and ends 40 px above the avatar block's bottom at 220.
                int textY = offsetY + ICON_HEIGHT - ID_HEIGHT - ID_Y_OFFSET;
                int bgTop = textY;
                int textSize = ID_TEXT_SIZE;
                paint.setTextSize(textSize);
                // calculate text y
                int textHeight = measureTextHeight( textSize );
                // Moves the baseline to where text of height textHeight ends when centred in the
                // 19 px pill: bgTop + 19 - (19 - textHeight) / 2, using integer division.
                textY += ID_HEIGHT - (ID_HEIGHT - textHeight) / 2;
                Paint.FontMetrics fm = paint.getFontMetrics();
                // Lifts the baseline by the font's descent plus ID_BLANK_HEIGHT, so descenders
                // stay inside the pill.
                textY -= (int) fm.descent + ID_BLANK_HEIGHT;
                int capInset = 11;
                int horizonPadding = 8;
                // Draw background
                if (idBg1Bitmap != null && idBg2Bitmap != null && idBg3Bitmap != null) {
                    // left
                    src.set(0, 0, idBg1Bitmap.getWidth(), idBg1Bitmap.getHeight());
                    // Left cap, 11 px wide, starting at the label's x of 190.
                    dst.set(textX, bgTop, textX + capInset, bgTop + ID_HEIGHT);
                    canvas.drawBitmap(idBg1Bitmap, src, dst, paint);
                    // center
                    int middleWidth = (int) paint.measureText(idText);
                    // Right edge of the stretched middle piece: the text width plus 8 px padding
                    // on each side. The middle starts at 190 + 11 = 201, so a 100 px wide text
                    // ends it at 317.
                    int startX = textX + capInset + middleWidth + 2 * horizonPadding;
                    src.set(0, 0, idBg2Bitmap.getWidth(), idBg2Bitmap.getHeight());
                    dst.set(textX + capInset, bgTop, startX, bgTop + ID_HEIGHT);
                    canvas.drawBitmap(idBg2Bitmap, src, dst, paint);
                    // right
                    int idBg3Width = 11;
                    src.set(0, 0, idBg3Bitmap.getWidth(), idBg3Bitmap.getHeight());
                    // Right cap, also 11 px, drawn from startX, so the whole pill spans 190 to
                    // startX + 11.
                    dst.set(startX, bgTop, startX + idBg3Width, bgTop + ID_HEIGHT);
                    canvas.drawBitmap(idBg3Bitmap, src, dst, paint);
                }
                // The text starts at 190 + 11 + 8 = 209, the left padding inside the middle piece;
                // it is drawn even when a pill piece is missing.
                canvas.drawText(idText, textX + capInset + horizonPadding, textY, paint);
            }
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        }
        return result;
	}

    private static Bitmap loadDrawableBitmap(int drawableId) {
        Bitmap result = null;
        Drawable iconDrawable = App.ctx.getResources().getDrawable(drawableId);
        if (iconDrawable != null) {
            // The cast requires the resource to be a bitmap drawable; any other drawable type
            // throws ClassCastException.
            result = ((BitmapDrawable) iconDrawable).getBitmap();
        }
        return result;
    }

    /**
     * Each source is tried only when the one before it gave no bitmap: first the local file for
     * the full avatar, then the one for the thumbnail, then the default head drawable. A decode
     * exception counts as no bitmap and falls through to the next source.
     */
    private static Bitmap loadAvatarBitmap() {
        // 头像
        Bitmap result = null;
        String iconUrl = App.myVcard.getAvatar();
        if (!StringUtil.isEmpty(iconUrl)) {
            String icon = App.getLocalFileByFileId(App.ICON_PATH, iconUrl);
            if (!StringUtil.isEmpty(icon)) {
                try {
                    result = BitmapUtil.decodeFile(icon, 1);
                } catch (Exception e) {
                    result = null;
                }
            }
        }

        // Reached with null when the avatar URL is empty, has no local file, or its decode failed
        // or returned null.
        if (result == null) {
            String thumbIconUrl = App.myVcard.getThumbAvatar();
            if (!StringUtil.isEmpty(thumbIconUrl)) {
                String thumbIcon = App.getLocalFileByFileId(App.ICON_PATH, thumbIconUrl);
                if (!StringUtil.isEmpty(thumbIcon)) {
                    try {
                        result = BitmapUtil.decodeFile(thumbIcon, 1);
                    } catch (Exception e) {
                        result = null;
                    }
                }
            }
        }
        // 默认头像
        if (result == null) {
            // The value from getMyHeadIcon is used as a drawable resource id.
            result = loadDrawableBitmap( FileUtil.getMyHeadIcon() );
        }
        return result;
    }

    /**
     * Height from the top of the font's tallest glyph to the bottom of its descenders, rounded up,
     * plus 2 px. It uses a fresh Paint with the default typeface, so only textSize affects the
     * result.
     */
    private static int measureTextHeight(float textSize) {
        Paint paint = new Paint();
        paint.setTextSize( textSize );
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) (Math.ceil(fm.descent - fm.top) + 2);
    }

}
