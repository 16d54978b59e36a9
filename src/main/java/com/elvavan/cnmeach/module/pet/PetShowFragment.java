/*
 * Shows one user's pet in a left or right layout and routes taps on it to web pages or the mall.
 * Each onResume sends a show-pet request for that user, and the reply arrives through EventBus in
 * onEventMainThread. That method ignores other users, stores the bean and sets visibility, and in
 * "me" mode may show a static entry image instead of an animation. Otherwise it looks up an
 * animation config by eat state, pet id and mode and downloads its archive, handing this fragment
 * to PetAnimDownloadListener, which plays the frames on ivPet and fills tvPaopao. The home and
 * feed buttons are shown and hidden together, tracked by isShowFloatDialog.
 */
package com.elvavan.cnmeach.module.pet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.mall.AllMallMainActivity;
import com.talrera.lib.http.TalreraHttp;

import de.greenrobot.event.EventBus;

import net.dalrira.AniConfEvent;
import net.dalrira.VersionConfig;
import net.dalrira.WebPageConfig;
import net.calnovan.AniConfParser;
import net.calnovan.IqRequests;

public class PetShowFragment extends Fragment implements View.OnClickListener {
    private ShowPetBean petBean;
    private ImageView ivHome, ivFeed;
    /**
     * tvPaopao and ivPet are also written by PetAnimDownloadListener and ClearBubbleRunnable.
     */
    public TextView tvPaopao;
    ImageView ivPet;
    private LinearLayout floatLayout;
    /**
     * True while the home and feed buttons are visible; toggleFloatDialog reads it to choose
     * between show and hide.
     */
    public boolean isShowFloatDialog;
    /**
     * Only beans whose showpet.username equals this value are handled, here and in the download
     * listener.
     */
    final String userName;
    private final boolean isLeftLayout;
    /**
     * "me" turns on the entry-image and mall rules; any other value is passed unchanged as the
     * animation lookup key.
     */
    private final String mode;
    /**
     * Set from each bean that passes the visibility gate; openFeedWeb reads its user_petid.
     */
    ShowPetBean.Showpet showpet;

    /**
     * Defaults: empty user name, left layout and "chat" mode.
     */
    public PetShowFragment() {
        this.userName = "";
        isLeftLayout = true;
        mode = "chat";
    }

    public PetShowFragment(String userName, boolean isLeftLayout, String mode) {
        this.userName = userName;
        this.isLeftLayout = isLeftLayout;
        this.mode = mode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (isLeftLayout) {
            // With a null parent, the root's layout_ attributes from the XML are not applied.
            return inflater.inflate(R.layout.pet_show, null);
        } else {
            return inflater.inflate(R.layout.pet_show_right, null);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Requested on every resume, so the pet is refreshed whenever the fragment comes back to
        // the foreground.
        IqRequests.requestShowPet(userName);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvPaopao = (TextView) view.findViewById(R.id.tv_paopao);
        ivPet = (ImageView) view.findViewById(R.id.iv_pet);
        ivHome = (ImageView) view.findViewById(R.id.iv_home);
        ivFeed = (ImageView) view.findViewById(R.id.iv_feed);
        tvPaopao.setVisibility(View.INVISIBLE);
        // Starts with home and feed hidden; floatLayout is still null here, which the null check
        // in hideFloatDialog allows.
        hideFloatDialog();

        ivPet.setOnClickListener(this);
        ivHome.setOnClickListener(this);
        ivFeed.setOnClickListener(this);
        // Guarded because the view can be created again while the fragment stays registered, and
        // EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The pet stays untappable until a matching bean arrives.
        ivPet.setClickable(false);
    }


    public void grovel() {
    }

    public void standUp() {
    }

    /**
     * EventBus calls this on the main thread for each posted ShowPetBean, which is why it can
     * change views directly.
     */
    public void onEventMainThread(final ShowPetBean bean) {
        final ShowPetBean.Showpet.Pet pet = bean.showpet.pet;
        if (!bean.showpet.username.equals(userName)) {
            return;
        }
        // Stored after the user check, so this holds the last bean received for this user.
        petBean = bean;

        // In "me" mode the root view is shown; in other modes a user_petid of "0" hides it and
        // stops. super.getView() is used because this class's getView returns floatLayout instead
        // of the root view.
        if ("me".equals(mode)) {
            super.getView().setVisibility(View.VISIBLE);
        } else if ("0".equals(pet.user_petid)) {
            super.getView().setVisibility(View.INVISIBLE);
            ivPet.setClickable(false);
            return;
        }

        showpet = bean.showpet;
        hideFloatDialog();
        ivPet.setClickable(true);

        if ("me".equals(mode)) {
            // In "me" mode, a pet_id of "0" shows one entry image and a pet_num of 0 shows
            // another, and both skip the animation. parseInt throws on a non-numeric pet_num.
            if (!TextUtils.isEmpty(pet.pet_id) && pet.pet_id.equals("0")) {
                ivPet.setBackgroundResource(R.drawable.cw_wo_rukou_cww);
                return;
            } else {
                if (Integer.parseInt(bean.showpet.pet_num) == 0) {
                    ivPet.setBackgroundResource(R.drawable.cw_wo_rukou_cwd);
                    return;
                }
            }
        }

        // eat is parsed once and reused for the lookup and the bubble message; it and pet_id must
        // be numeric strings.
        final int parseInt = Integer.parseInt(pet.eat);


        // "me" mode looks up the "vcard" animation, and other modes use their own name as the key;
        // with no config there is no animation.
        AniConfEvent.Aniconf.PetAnis.PetAni petAniByEat = AniConfParser.aniConfEvent.aniconf.pet_anis.getPetAniByEat(parseInt, Integer.parseInt(pet.pet_id), "me".equals(mode) ? "vcard" : mode);
        if (petAniByEat == null) {
            return;
        }

        // The archive is saved under .pet_anim with its fileid as the file name; the listener then
        // extracts it into a folder beside it whose name drops ".zip".
        TalreraHttp.createHttp().download("http://" + App.serverInfo.getMediaServerIp() + ":" + App.serverInfo.getMediaServerPort() + "/MediaServerMblove/servlet/Proxy/PhotoServlet/" + petAniByEat.fileid,
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/.pet_anim",
                petAniByEat.fileid, true, true,
                new PetAnimDownloadListener(this, bean, parseInt, petAniByEat));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Returns 0 before layout, and also when reading the height throws, for example if ivPet is
     * not yet set.
     */
    public int getPetHeight() {
        try {
            return ivPet.getMeasuredHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pet:
                // In "me" mode: no bean yet does nothing, a pet_id of "0" opens the pet page, a
                // pet_num of 0 opens the mall, and any other count opens the pet page. Other modes
                // call openPetWeb.
                if (mode.equals("me")) {
                    if (petBean != null) {
                        if (!TextUtils.isEmpty(petBean.showpet.pet.pet_id) && petBean.showpet.pet.pet_id.equals("0")) {
                            openPetWeb();
                        } else {
                            if (Integer.parseInt(petBean.showpet.pet_num) == 0) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), AllMallMainActivity.class);
                                startActivity(intent);

                            } else {
                                openPetWeb();
                            }

                        }
                    }
                } else {
                    openPetWeb();
                }
                break;
            case R.id.iv_feed:
                // Home and feed hide the buttons before opening their page.
                hideFloatDialog();
                openFeedWeb();
                break;
            case R.id.iv_home:
                hideFloatDialog();
                openPetWeb();
                break;
        }
    }

    private void openFeedWeb() {
        try {
            WebPageConfig config = new WebPageConfig();
            config.setTitle(null);
            // Example: user "u1" with user_petid "12" gives PET_H5_URL?pet_user=u1&user_petid=12.
            // showpet comes from an accepted bean, and any exception is printed instead of thrown.
            config.setUrl(VersionConfig.PET_H5_URL + "?pet_user="+this.userName+"&user_petid="+this.showpet.pet.user_petid);
            config.data = userName;
            Intent intent = new Intent();
            intent.setClass(getContext(), WebViewActivity.class);
            intent.putExtra("config", config);
            intent.putExtra("UrlGoToType", 3);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openPetWeb() {
        // Opens only after a bean with a pet fileid has arrived; unlike the feed page, the URL
        // carries just pet_user.
        if (petBean != null && petBean.showpet != null && petBean.showpet.pet != null && petBean.showpet.pet.fileid != null) {
            try {
                WebPageConfig config = new WebPageConfig();
                config.setTitle(null);
                config.setUrl(VersionConfig.PET_H5_URL + "?pet_user="+this.userName);
                config.data = userName;
                Intent intent = new Intent();
                intent.setClass(getContext(), WebViewActivity.class);
                intent.putExtra("config", config);
                intent.putExtra("UrlGoToType", 3);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void toggleFloatDialog() {
        if (isShowFloatDialog) {
            hideFloatDialog();
        } else {
            showFloatDialog();
        }
    }


    public void hideFloatDialog() {
        ivHome.setVisibility(View.INVISIBLE);
        ivHome.setClickable(false);
        ivFeed.setVisibility(View.INVISIBLE);
        ivFeed.setClickable(false);
        isShowFloatDialog = false;
        if (floatLayout != null) {
            floatLayout.setVisibility(View.GONE);
        }
    }

    private void showFloatDialog() {
        // Showing the buttons also hides the speech bubble.
        tvPaopao.setVisibility(View.INVISIBLE);
        ivHome.setVisibility(View.VISIBLE);
        ivHome.setClickable(true);
        ivFeed.setVisibility(View.VISIBLE);
        ivFeed.setClickable(true);
        isShowFloatDialog = true;
        if (floatLayout != null) {
            floatLayout.setVisibility(View.VISIBLE);
        }
    }

    // The passed layout is ignored; the floating layout is always cleared.
    public void setView(LinearLayout chat_float) {
        floatLayout = null;
    }

    // Returns the floating layout instead of the fragment's root view.
    @Nullable
    @Override
    public LinearLayout getView() {
        return floatLayout;
    }
}
