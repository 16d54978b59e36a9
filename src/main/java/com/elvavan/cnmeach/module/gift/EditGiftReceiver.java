/*
 * Routes three broadcast actions to the gift-editing activity it holds. An upload result hides
 * progress, stores the "fileUrl" extra in activity.fileId and calls returnResult. A
 * picture-download success and a custom background id are passed unchanged to the activity's
 * handlers. Other actions and a null intent are ignored.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

class EditGiftReceiver extends BroadcastReceiver {

    final EditGiftAcitivty activity;

    EditGiftReceiver(EditGiftAcitivty activity){
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null){
            return;
        }
        String action = intent.getAction();
        if(action.equals(Events.NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT)){
            activity.dismissLoadingProgress();
            String result = intent.getStringExtra("fileUrl");
            activity.fileId = result;
            activity.returnResult();
        }else if(action.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS)){
            activity.onFileIdReceived(intent);
            
        }else if(action.equals(Events.NOTIFY_UI_GET_CUSTOM_GIFT_BACKGROUND_ID)){
            activity.onGiftBackgroundUpdated(intent);
        }
    }
}
