/*
 * Sends a task link to the matching screen or action. The link's query parameters are parsed once
 * into a map, then a chain of substring checks takes the first branch that matches, so order
 * matters where one pattern contains another. Some branches start an activity, and some set static
 * flags on PlazaFragment or App before asking the activity to show the plaza. Others post an
 * instance of this class on the default EventBus with a target code, then finish the activity.
 * Anything that matches no check is opened as a web page.
 */
package com.elvavan.cnmeach.module.task;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.AndroidUtils;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.common.util.share.ShareHelper2;
import com.elvavan.cnmeach.common.util.share.ShareParamsFactory;
import com.elvavan.cnmeach.module.album.PhotoActivity;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.gameinteractiveapp.GameIntent;
import com.elvavan.cnmeach.module.halloffame.HallOfFameActivity;
import com.elvavan.cnmeach.module.meet.XieHouActivity;
import com.elvavan.cnmeach.module.organization.OrganizationActivity;
import com.elvavan.cnmeach.module.personalinfo.EmailBind;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.PersonalInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.piazza.PlazaSendActivity;
import com.elvavan.cnmeach.module.protect.MyProtectActivity;
import com.elvavan.cnmeach.module.throwball.ThrowBallMapActivity;
import com.elvavan.cnmeach.module.wallet.MyWallet;
import com.elvavan.cnmeach.module.xazu.MasterAndApprenticeActivity;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.talrera.common.share.core.WechatShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import de.greenrobot.event.EventBus;

import java.util.Map;

import net.dalrira.WebPageConfig;

import plugin.PluginManager;

public class DoTaskGotoUtil {

    /**
     * Target codes carried in type by the posted objects: home, friends list and message list.
     */
    public static final int goto_home = 1;
    public static final int goto_friend = 2;
    public static final int goto_message = 3;

    /**
     * Set on a fresh instance just before posting; an instance carries no other state.
     */
    public int type;
    public static void gotoTask(BaseActivity activity, String url, String... obj) {
        // Branches treat an empty map as the plain form of a link and a non-empty one as its
        // parameterised form.
        Map<String, String> map = UrlParamParser.parseParams(url);
        //星际寻缘
        if (url.contains("app://task_meetbychance")) {
            Intent intent = new Intent(activity, XieHouActivity.class);
            activity.startActivity(intent);
        } else if (url.contains("app://task_homepage")) {
            //跳转首页
            if (map.size()==0) {
                // If any parameter is present, the home link does nothing.
                DoTaskGotoUtil gotoUtil = new DoTaskGotoUtil();
                gotoUtil.type = goto_home;
                EventBus.getDefault().post(gotoUtil);
                activity.finish();
            }
        } else if (url.contains("app://task_mainpage?mine=1")){
            //展示信息
            Intent info0_intent = new Intent(activity, NewFriendInfo.class);
            info0_intent.putExtra("user", App.myVcard);
            activity.startActivity(info0_intent);
        } else if (url.contains("app://jump_dollpage")) {
            //抓娃娃
            PluginManager.openPlugin(activity,"com.talrera.wawaji");
        } else if (url.contains("app://task_square")) {
            //清空相关中转参数
            if(map.size()==0){
                // SHOW_TYPE is static and shared with the plaza screen; isLoginPlaza is reset only
                // when the type actually changes, so if the tab is unchanged the flag keeps its
                // value.
                if ( PlazaFragment.SHOW_TYPE != PlazaFragment.TYPE_PLAZA) {
                    PlazaFragment.SHOW_TYPE = PlazaFragment.TYPE_PLAZA;
                    App.isLoginPlaza = false;
                }
                activity.gotoPlaza();
            }else if(map.get("action") != null && map.get("action").equals("sendmsg")){
                if ( PlazaFragment.SHOW_TYPE != PlazaFragment.TYPE_PLAZA) {
                    PlazaFragment.SHOW_TYPE = PlazaFragment.TYPE_PLAZA;
                    App.isLoginPlaza = false;
                }
                activity.gotoPlaza();
                // action=sendmsg opens the plaza and then the send screen on top, passing the
                // user's jid only when it is set.
                Intent intent = new Intent(activity, PlazaSendActivity.class);
                User mycard = App.myVcard;
                if (mycard.getJid() != null) {
                    intent.putExtra("jid", mycard.getJid());
                }
                activity.startMyActivity(intent);
            }else if(url.contains("app://task_square?type=team")){
                // This test reads the whole URL again, so type=team only counts when it comes
                // right after task_square? and the sendmsg test did not match first.
                if (PlazaFragment.SHOW_TYPE != PlazaFragment.TYPE_ORG){
                    PlazaFragment.SHOW_TYPE = PlazaFragment.TYPE_ORG;
                    App.isLoginPlaza = false;
                }
                // Only the team branch sets the static isClickHourse flag.
                PlazaFragment.isClickHourse = true;
                activity.gotoPlaza();
            }else if("sendmagicmsg".equals(map.get("action"))){
                // sendmagicmsg goes to the plain plaza like the no-parameter case; any other
                // parameter set fails all four tests and does nothing.
                if (PlazaFragment.SHOW_TYPE != PlazaFragment.TYPE_PLAZA){
                    PlazaFragment.SHOW_TYPE = PlazaFragment.TYPE_PLAZA;
                    App.isLoginPlaza = false;
                }
                activity.gotoPlaza();
            }
        } else if (url.contains("app://task_throwball")) {
            //扔球
            activity.startActivity(new Intent(activity, ThrowBallMapActivity.class));
        }else if (url.contains("app://task_friendslist")) {
            //跳转好友界面
            DoTaskGotoUtil gotoUtil = new DoTaskGotoUtil();
            gotoUtil.type = goto_friend;
            EventBus.getDefault().post(gotoUtil);
            activity.finish();
        }else if (url.contains("app://down")) {
            //下载图片分享
            ShareHelper2.share(2, activity,App.SHARE_IMAGE_SAVE_PATH,null,obj[0]);
        }else if (url.contains("app://alert")) {
            //弹框
            Toast.makeText(activity,map.get("msg"),Toast.LENGTH_SHORT).show();
        }else if (url.contains("app://task_share")) {
            // 分享
            if(map.size()==0){
                // Without parameters, sharing works like the download link; both read obj[0], so
                // callers must pass at least one extra argument.
                ShareHelper2.share(2, activity,App.SHARE_IMAGE_SAVE_PATH,null,obj[0]);
            }else if(map.get("type").equals("wechat")){
                // Each platform share first stores obj[0] as App.mTaskingId; WeChat sends to a
                // chat session, with the launcher icon turned into bytes as the image.
                App.mTaskingId = obj[0];
                ShareParams sp = new ShareParams();
                sp.setTitle(ShareParamsFactory.getContentText(activity, 2,null));
                sp.setText(ShareParamsFactory.getWechatDescription(activity));
                sp.setSiteUrl(ShareParamsFactory.getDuimainSiteUrl(2));
                sp.setFlag(SendMessageToWX.Req.WXSceneSession);
                sp.setImageData(WechatShare.bmpToByteArray(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher), true));
                ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, activity, sp);
            }else if(map.get("type").equals("sinaweibo")){
                // Weibo gets a single text: content text, a space, then the site URL, plus an
                // image URL.
                App.mTaskingId = obj[0];
                ShareParams sp = new ShareParams();
                sp.setText(ShareParamsFactory.getContentText(activity, 2, null) + " " + ShareParamsFactory.getDuimainSiteUrl(2));
                sp.setImageUrl(ShareParamsFactory.getShareImageUrl());
                ShareManager.getInstance().share(ShareManager.SharePlatform.sinaweibo, activity, sp);
            }else if(map.get("type").equals("qq")){
                // The qq type shares to the qzone platform with title, text, site URL and image
                // URL.
                App.mTaskingId = obj[0];
                ShareParams sp = new ShareParams();
                sp.setTitle(ShareParamsFactory.getTitle(activity));
                sp.setText(ShareParamsFactory.getContentText(activity, 2, null));
                sp.setSiteUrl(ShareParamsFactory.getDuimainSiteUrl(2));
                sp.setImageUrl(ShareParamsFactory.getShareImageUrl());
                ShareManager.getInstance().share(ShareManager.SharePlatform.qzone, activity, sp);
            }
        } else if (url.contains("app://task_niceapppraise")) {
            // Opens the app store and records obj[0] as the task id in both App and the activity.
            // It then sends message 0 to the activity's task-complete handler at once, without
            // waiting for a rating.
            AndroidUtils.openAppMarket(activity);
            App.mTaskingId = obj[0];
            activity.mMissionId = obj[0];
            activity.baseTaskCompleteHandler.sendEmptyMessage(0);
        } else if (url.contains("app://task_protectlist?mine=1")) {
            Intent intent = new Intent(activity, MyProtectActivity.class);
            intent.putExtra("u", App.myVcard);
            intent.putExtra("isShowProtectOther", true);
            activity.startActivity(intent);
        } else if (url.contains("app://task_charge")) {
            Intent intent = new Intent(activity, MyWallet.class);
            // The wallet opens through the activity's no-clear-top start, unlike the other
            // branches.
            activity.startActivityNoClearTop(intent);
        } else if (url.contains("app://task_editprofile")) {
            Intent intent = new Intent(activity, PersonalInfo.class);
            activity.startActivity(intent);
        } else if (url.contains("app://task_album")) {
            Intent intent = new Intent(activity, PhotoActivity.class);
            intent.putExtra("isMyIcon", true);
            activity.startMyActivity(intent);
        } else if (url.contains("app://task_messagelist")) {
            //跳转消息界面
            activity.finish();
            // Here the activity finishes before the event is posted, while the home and friends
            // branches post first.
            DoTaskGotoUtil gotoUtil = new DoTaskGotoUtil();
            gotoUtil.type = goto_message;
            EventBus.getDefault().post(gotoUtil);
        } else if (url.contains("app://task_bindemail")) {
            // Transition setup runs before the email bind screen starts; the extra key is spelled
            // emialbind, and the receiving screen must read that exact key.
            AnimationUtils.prepareTransition();
            Intent eintent = new Intent(activity, EmailBind.class);
            eintent.putExtra("emialbind", 0);
            activity.startMyActivity(eintent);
        } else if (url.contains("app://task_teacherandstudents")) {
            //师徒
            activity.startMyActivity(new Intent(activity, MasterAndApprenticeActivity.class));
        } else if (url.contains("app://task_team?mine=1")) {
            //团队
            activity.startMyActivity(new Intent(activity, OrganizationActivity.class));
        } else if (url.contains("app://task_halloffame")) {
            activity.startMyActivity(new Intent(activity, HallOfFameActivity.class));
        } else if (url.contains("app://task_clientplay?index=")) {
            WebPageConfig config = new WebPageConfig();
            config.setTitle(activity.getString(R.string.txt_play_meach));
            // The index value is never read; the page is the configured info URL with the current
            // language added, so a base B and language L give B?lan=L.
            config.setUrl(App.mVersionConfig.MEACH_INFO + "?lan=" + App.getCurrentLanguage());
            Intent guideIntent = new Intent();
            guideIntent.setClass(activity, WebViewActivity.class);
            guideIntent.putExtra("config",config);
            activity.startMyActivity(guideIntent);
        } else if (url.contains("app://game_center?")) {
            // Wraps the game plugin's launch intent; roomId and gameId go under lowercase keys,
            // normal is false, and a roomId of myself adds to_my_room.
            Intent intent = new GameIntent(activity.getPackageManager()
                    .getLaunchIntentForPackage("com.looveen.game.plugin"));
            intent.putExtra("roomid", map.get("roomId"));
            intent.putExtra("gameid", map.get("gameId"));
            intent.putExtra("normal", false);
            if ("myself".equals(map.get("roomId"))) {
                intent.putExtra("to_my_room", true);
            }
            activity.startActivity(intent);
        }else{
            //默认打开web网页
            String newUrl = url;
            if (!url.startsWith("http://") && !url.startsWith("https://")){
                newUrl = "http://" + url;
            }
            WebPageConfig config = new WebPageConfig();
            config.setUrl(newUrl);
            Intent guideIntent = new Intent();
            guideIntent.setClass(activity, WebViewActivity.class);
            guideIntent.putExtra("config",config);
            activity.startMyActivity(guideIntent);
        }
    }
}
