/*
 * Fills the chat screen's more panel with either the add menu or the scene chooser, and applies
 * the chosen scene to the chat. Both go through newPagedPanel, which replaces whatever the panel
 * held, so only one is shown at a time. Taps on a scene open confirmation dialogs, whose callbacks
 * come back into applyCustomScene, applyScene or removeScene. applyScene sets this presenter's
 * scene and ChatMain.curScene, changes the background and stores the scene for the partner. It
 * then redraws the scene pages kept in sceneAdapters.
 */
package com.elvavan.cnmeach.module.chat;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.MyGiftScrollLayout;
import com.elvavan.cnmeach.common.view.PageControlView;

import net.dalrira.AddMenuItem;
import net.dalrira.BaseScene;

import java.util.ArrayList;

/**
 * The chat's more panel (ChatMain.menu_item_layout): the add menu (a gift, photos, the camera,
 * gift settings, the dice and morra games, protection, apprenticeship, proposing, do-not-disturb,
 * scenes; ChatAddItemClickListener acts on the entry ids) and the scene chooser, and the scene
 * the chat is held in.
 */
public class ChatAddPresenter {

    /** Entries per page of the add menu: two rows of four. */
    private static final int PAGE_SIZE = 8;

    /**
     * chatActivity holds the panel, the scene list and the handler. hostActivity is used to start
     * other screens and is set again by attach.
     */
    final ChatMain chatActivity;
    BaseActivity hostActivity;
    private BaseScene scene;
    /**
     * Adapters of the scene pages currently shown. showChatScenes refills this list and passes the
     * same list to ChatMain as adapterlist.
     */
    private final ArrayList<ChangeSceneAdapter> sceneAdapters = new ArrayList<ChangeSceneAdapter>();

    public ChatAddPresenter(ChatMain chatMain) {
        this.chatActivity = chatMain;
        this.hostActivity = chatMain;
    }

    /** Builds the add menu into the more panel, which stays hidden until opened. */
    public void attach(ChatMain chatMain) {
        this.hostActivity = chatMain;
        // The menu is built first and the panel then hidden, so it is ready before the user opens
        // it.
        showAddMenu();
        chatActivity.menu_item_layout.setVisibility(View.GONE);
    }

    public void setScene(BaseScene scene) {
        this.scene = scene;
    }

    public BaseScene getScene() {
        return scene;
    }

    /** The scenes changed (bought, downloaded, chosen): the scene pages are drawn again. */
    public void notifySceneChanged() {
        for (ChangeSceneAdapter adapter : sceneAdapters) {
            adapter.notifyDataSetChanged();
        }
    }

    private ArrayList<AddMenuItem> menuItems() {
        // The numeric ids 0 to 10 are what the item click listener acts on, so they must keep
        // their meaning.
        ArrayList<AddMenuItem> items = new ArrayList<AddMenuItem>();
        items.add(new AddMenuItem(0, R.string.chat_add_gift, R.drawable.gift_default));
        items.add(new AddMenuItem(1, R.string.TxtPhotos, R.drawable.talk_icon_photo));
        items.add(new AddMenuItem(2, R.string.string_take_photo, R.drawable.talk_icon_camera));
        items.add(new AddMenuItem(3, R.string.chat_add_receive_gift_setting, R.drawable.gift_default));
        items.add(new AddMenuItem(4, R.string.string_game_dice, R.drawable.talk_icon_shaizi));
        items.add(new AddMenuItem(5, R.string.string_protect_angel, R.drawable.guard_information_icon_tianshi_big));
        items.add(new AddMenuItem(6, R.string.chat_add_apprentice, R.drawable.dm_gerenzhuye_shoutu_icon));
        // Proposing (id 7) is left out only when the partner's jid equals my own. If either side
        // is unknown, the entry stays.
        if (chatActivity.user == null || App.myVcard == null
                || !App.myVcard.getJid().equals(chatActivity.user.getJid())) {
            items.add(new AddMenuItem(7, R.string.string_propose, R.drawable.talk_icon_marry));
        }
        items.add(new AddMenuItem(8, R.string.string_game_morra, R.drawable.talk_icon_caiquan));
        items.add(new AddMenuItem(9, R.string.string_setting_mydnd, R.drawable.talk_icon_disturb));
        items.add(new AddMenuItem(10, R.string.string_chat_scene, R.drawable.scene_beach1));
        return items;
    }

    /**
     * Adds each grid as one page of the scroll layout and ties the page dots to it. It hides the
     * dots for a single page, then removes everything in the more panel before adding this view.
     */
    private View newPagedPanel(int pageCount, ArrayList<GridView> grids) {
        View view = App.layoutinflater.inflate(R.layout.chat_add_gridview, null);
        MyGiftScrollLayout scrollLayout = (MyGiftScrollLayout) view.findViewById(R.id.chat_add_scrolllayout);
        PageControlView pageControl = (PageControlView) view.findViewById(R.id.chat_add_pageControl);
        for (GridView grid : grids) {
            scrollLayout.addView(grid);
        }
        pageControl.setPageNum(pageCount);
        pageControl.bindScrollLayout(scrollLayout);
        pageControl.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
        chatActivity.menu_item_layout.removeAllViews();
        chatActivity.menu_item_layout.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private GridView newGrid() {
        GridView grid = new GridView(chatActivity);
        grid.setNumColumns(4);
        grid.setVerticalSpacing(18);
        grid.setCacheColorHint(Color.TRANSPARENT);
        grid.setSelector(R.drawable.base_dialog_bg);
        return grid;
    }

    /** The add menu, eight entries a page. */
    final void showAddMenu() {
        ArrayList<AddMenuItem> items = menuItems();
        // Rounds up: 11 entries give (11 + 7) / 8 = 2 pages, and 8 entries give 1.
        int pageCount = (items.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        ArrayList<GridView> grids = new ArrayList<GridView>();
        for (int page = 0; page < pageCount; page++) {
            GridView grid = newGrid();
            ChatAddAdapter adapter = new ChatAddAdapter(chatActivity, items, page, PAGE_SIZE);
            grid.setAdapter(adapter);
            // Each page has its own listener bound to its own adapter, so a tapped position is
            // read from that page's entries.
            grid.setOnItemClickListener(new ChatAddItemClickListener(this, adapter, grid));
            grids.add(grid);
        }
        newPagedPanel(pageCount, grids);
    }

    /** Entry 0: choose a gift for the partner. */
    final void onItemZeroClick() {
        chatActivity.mHandler.sendEmptyMessage(ChatMain.ACTION_SEND_GIFT);
    }

    /** Entry 4: throw the dice. */
    final void onItemFourClick() {
        // Panels are hidden before the game message goes out. The argument selects the game: "1"
        // here, "2" in onItemEightClick.
        chatActivity.mHandler.sendEmptyMessage(ChatMain.CHANGE_UI_HIDE_LAYOUT);
        chatActivity.sendRandomGameTip("1");
    }

    /** Entry 8: play morra. */
    final void onItemEightClick() {
        chatActivity.mHandler.sendEmptyMessage(ChatMain.CHANGE_UI_HIDE_LAYOUT);
        chatActivity.sendRandomGameTip("2");
    }

    /** Taking an apprentice needs level 3. */
    final void showApprenticeLevelTip() {
        ToastManager.getInstance().showToast(chatActivity.getString(R.string.chat_add_apprentice_level_tip));
    }

    /** Entry 7: propose to the partner. */
    final void propose(net.dalrira.DateRecords user) {
        // Without a partner jid nothing happens. Further down, App.myVcard must already be set,
        // because it is read without a check.
        if (user == null || user.getJid() == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(chatActivity,
                com.elvavan.cnmeach.module.marry.ProposeActivity.class);
        intent.putExtra("jid", App.myVcard.getJid());
        intent.putExtra("marJid", user.getJid());
        intent.putExtra("avatar", user.getImageFileId());
        hostActivity.startMyActivity(intent);
    }

    /** Entry 10: the scenes the chat can be held in, four a page; a tap asks to use one. */
    final void showChatScenes() {
        final ArrayList<BaseScene> scenes = chatActivity.allSceneList;
        // At least one page, even with no scenes. Four a page, rounded up: 0 scenes give 1 page, 5
        // scenes give (5 + 3) / 4 = 2.
        int pageCount = Math.max(1, (scenes.size() + 3) / 4);
        ArrayList<GridView> grids = new ArrayList<GridView>();
        // Old page adapters are dropped so that notifySceneChanged reaches only the pages now
        // built.
        sceneAdapters.clear();
        for (int page = 0; page < pageCount; page++) {
            GridView grid = newGrid();
            final ChangeSceneAdapter adapter = new ChangeSceneAdapter(chatActivity, scenes, page, 4);
            // This tag is what getView passes to loadImage through getRecyleTag.
            adapter.setRecyleTag("ChatMain");
            sceneAdapters.add(adapter);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    askUseScene((BaseScene) adapter.getItem(position));
                }
            });
            grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    BaseScene s = (BaseScene) adapter.getItem(position);
                    // Only scenes whose dynamic flag is 1 offer removal. For the others, false
                    // leaves the long press unconsumed.
                    if (s.getDynamic() != 1) {
                        return false;
                    }
                    AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(chatActivity, false);
                    creator.setMessage(chatActivity.getString(R.string.chat_scene_remove_confirm));
                    creator.setLeftKeyListener(new RemoveSceneCallback(ChatAddPresenter.this, s));
                    creator.showDialog();
                    return true;
                }
            });
            grids.add(grid);
        }
        // ChatMain gets the same list object, so it sees the pages built here.
        chatActivity.adapterlist = sceneAdapters;
        View panel = newPagedPanel(pageCount, grids);
        MyGiftScrollLayout scrollLayout = (MyGiftScrollLayout) panel.findViewById(R.id.chat_add_scrolllayout);
        // With more than one page, the runnable is posted to the scroll layout, so it runs after
        // the new panel has been attached.
        if (pageCount > 1) {
            scrollLayout.post(new SetCurScreenRunnable(this, scrollLayout));
        }
    }

    private void askUseScene(BaseScene s) {
        AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(chatActivity, false);
        // A dynamic scene whose music file is not yet in the local audio folder first asks to
        // download it. Any other scene, including one without a music id, goes straight to the use
        // prompt.
        if (s.getDynamic() == 1 && s.getMusicFileid() != null
                && App.getLocalFileByFileId(App.AUDIO_PATH, s.getMusicFileid()) == null) {
            creator.setMessage(chatActivity.getString(R.string.chat_scene_download_confirm));
            creator.setLeftKeyListener(new DownloadSceneMusicCallback(this, s));
        } else {
            creator.setMessage(chatActivity.getString(R.string.chat_scene_use_confirm));
            creator.setLeftKeyListener(new SceneUseCallback(this, s, creator));
        }
        creator.showDialog();
    }

    /**
     * The scene chosen in the dialog (ChatMain.tempSceneId) becomes this partner's scene.
     */
    final void applyCustomScene() {
        // Looks up the scene by item id. The choice is stored for tmpCustomSceneUser before the
        // scene is applied. If no scene matches, nothing changes.
        for (BaseScene s : chatActivity.allSceneList) {
            if (s.getItemId() != null && s.getItemId().equals(chatActivity.tempSceneId)) {
                App.updateDatingCustomScene(chatActivity.tmpCustomSceneUser, chatActivity.tempSceneId);
                applyScene(s);
                return;
            }
        }
    }

    /** Shows the scene behind the chat, marks it chosen and keeps it for this partner. */
    final void applyScene(BaseScene s) {
        if (s == null) {
            return;
        }
        this.scene = s;
        chatActivity.curScene = s;
        chatActivity.handleUpdateChecked(s);
        // A server picture is preferred over the built-in resource. With neither, the background
        // stays as it was.
        if (s.getLargeFileid() != null && s.getLargeFileid().length() > 0) {
            App.displayImage(App.getPicDownloadUrl(true) + App.getBareFileId(s.getLargeFileid()),
                    chatActivity.iv_main_layout);
        } else if (s.getLargeRes() != 0) {
            chatActivity.iv_main_layout.setImageResource(s.getLargeRes());
        }
        if (chatActivity.user != null && chatActivity.user.getJid() != null) {
            // The scene is stored per partner jid, and only when that jid is known.
            App.dbUtil.saveSceneWithUser(chatActivity.user.getJid(), s);
        }
        notifySceneChanged();
    }

    /** A downloaded scene is dropped; the chat falls back to the built-in scene if it used it. */
    final void removeScene(String itemId) {
        // The database row goes first. The list is then walked backwards so that removing an entry
        // doesn't shift the ones not yet checked; every entry with that id is removed.
        App.dbUtil.deleteDynamic(itemId);
        for (int i = chatActivity.allSceneList.size() - 1; i >= 0; i--) {
            if (itemId != null && itemId.equals(chatActivity.allSceneList.get(i).getItemId())) {
                chatActivity.allSceneList.remove(i);
            }
        }
        // When the removed scene was the current one, the chat falls back to the default scene.
        if (scene != null && itemId != null && itemId.equals(scene.getItemId())) {
            applyScene(SceneManager.getInstance().getDefaultScene(chatActivity));
        }
        // Rebuilding the chooser drops the removed scene's cell. It also replaces the panel
        // contents and the adapters list.
        showChatScenes();
    }
}
