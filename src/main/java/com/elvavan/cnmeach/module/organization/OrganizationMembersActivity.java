/*
 * Shows the member list of one organization and lets members with a higher role act on others:
 * appoint or relieve deputies, kick members out, or hand over the chairmanship. Member pages and
 * every role change are requested by broadcasting intents or calling TalreraService.adapter, and
 * the replies come back through the handle... overrides, which update the shared members list and
 * redraw it through refreshList. The list is paged in blocks of 20 using startIndex/endIndex, and
 * a footer button requests the next block. When a user picks an operation, targetMember holds that
 * member so the later reply handler or kick-out broadcast knows whom to update or remove. A "my
 * info" header is filled from the logged-in user's card when the viewer belongs to the shown
 * organization and is not in manager mode.
 */
package com.elvavan.cnmeach.module.organization;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.IOnKeyListener;
import com.elvavan.cnmeach.common.dialog.IOnListItemClickListener;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.dalrira.OrganizationMember;
import net.calnovan.ALXmppEvent;
import net.calnovan.TalreraService;

public class OrganizationMembersActivity extends BaseActivity implements View.OnClickListener, ImageWorkerManager.IwWorkerCallBack {

    /**
     * Tag under which this screen registers with App and groups its cached bitmaps, so onStop and
     * onDestroy can clear only this page's images.
     */
    private final String pageTag = "OrganizationMembersActivity";
    
    /**
     * Set in onStop and cleared in onStart.
     */
    private boolean stopped = false;
    
    private ImageButton backButton;
    private ImageButton sortButton;
    private ListView memberListView;
    private TextView titleView;
    private TextView emptyView;
    
    private View footerView;
    private RelativeLayout moreLayout;
    private Button moreButton;
    
    private NetworkedCacheableImageView avatarImage;
    private TextView nameView;
    private TextView goddessLevelView;
    private ImageView sexImage;
    private ImageView vipImage;
    private ImageView authImage;
    private ImageView starImage;
    private ImageView goddessLevelImage;
    private TextView weekGpView;
    private TextView totalGpView;
    private RelativeLayout membersTitleLayout;
    private RelativeLayout myOrgInfoLayout;

    OrganizationMembersAdapter adapter;

    ArrayList<OrganizationMember> members;
    
    private BroadcastReceiver receiver;
    
    /**
     * Static count of members removed through the kick-out broadcast, reset to 0 in each onCreate
     * and raised by one for every NOTIFY_UI_ORGANIZATION_KICKOUT received.
     */
    public static int deleteCount = 0;
    
    IntentFilter intentFilter = new IntentFilter();

    /**
     * Sort mode sent with each list request and used by the comparator: 1 sorts by week
     * contribution, 2 by total contribution, 3 by join time; manager mode uses 4, which the
     * comparator has no case for, so it orders only by layer code and nickname.
     */
    int sortType = 1;

    /**
     * Paging window for the next request: the first request asks for 0 to 20, and after each reply
     * startIndex becomes the number of loaded members, so a first reply of 20 members makes the
     * next request ask for 20 to 40.
     */
    int startIndex = 0;
    int endIndex = startIndex + 20;
    /**
     * True after the footer button is pressed, so the reply is appended and the list keeps its
     * scroll position; a reset request sets it back to false.
     */
    boolean loadingMore = false;
    private boolean hasMore;

    String orgId = null;
    
    /**
     * Viewer's role from the launching intent; showMemberOperations offers actions only for 1 and
     * 2, and a successful chairmanship handover sets it to 3.
     */
    int myOrgRole = 0;
    
    boolean isManager = false;
    
    /**
     * Member chosen in the operations dialog; the reply handlers and the kick-out broadcast act on
     * this member, so it must be set before those replies arrive.
     */
    OrganizationMember targetMember;
    
    private OrganizationMember myMember;

	/**
	 * True outside manager mode, where role-change replies update levels in place without
	 * re-sorting the list.
	 */
	boolean skipSorting = false;
	
	private boolean showSetting = false;
    
    public OrganizationMembersActivity() {
        // Built in the constructor so the same receiver instance is registered in onCreate and
        // unregistered in finish and onDestroy.
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Events.NOTIFY_UI_ORGANIZATION_KICKOUT_BY_OTHER.equals(action)) {
                    String content = intent.getStringExtra("jid");
                    // A kick-out done by someone else carries the removed member's jid; the list
                    // is redrawn only if that jid was actually found and removed.
                    OrganizationMember removed = removeMemberByJid(content);
                    if (removed != null) {
                        refreshList();
                    }
                } else if (Events.NOTIFY_UI_ORGANIZATION_KICKOUT.equals(action)) {
                    // A kick-out started on this screen removes targetMember, which
                    // showMemberOperations set when the kick-out option was chosen.
                    deleteCount++;
                    removeMember(targetMember);
                    refreshList();
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, pageTag);
        setContentRes(R.layout.organizationmembers);
        // Reset on every creation because the counter is static and would otherwise keep counts
        // from an earlier instance.
        deleteCount = 0;
        orgId = getIntent().getStringExtra("id");
        myOrgRole = getIntent().getIntExtra("myorg", 0);
        isManager = getIntent().getBooleanExtra("ismanager",
				false);
        showSetting = getIntent().getBooleanExtra(
				"isShowSetting", false);
        // Manager mode asks the server for sort type 4 and keeps local re-sorting on; the normal
        // view keeps the default week-contribution sort and never re-sorts locally.
        if (isManager) {
            sortType = 4;
        } else {
            skipSorting = true;
        }
        initViews();
        registerKickReceiver();
        // The first request is a reset, so it starts at index 0 and hides the list and empty view
        // until the reply arrives.
        requestMembers(true);
        App.getApplication(this).getBitmapCache()
        .clearCacheByTag(false, pageTag);
    }
    
    @Override
    protected void onResume() {
    	// setupView runs on the back view before the base class resumes, repeating the call made
    	// in initViews.
    	setupView(findViewById(R.id.view_back));
    	super.onResume();
    	sendBroadcast(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
    }

    @Override
    public void iwCallback(ImageWorkerParams iwp) {
        // invalidateViews touches the ListView, so it is posted to the UI thread whatever thread
        // the image worker calls back on; redrawing all rows lets any row whose image has just
        // finished loading show it.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                memberListView.invalidateViews();
            }
        });
    }

    private void initViews() {
        setupView(findViewById(R.id.view_back));
        backButton = (ImageButton) findViewById(R.id.view_back);
        sortButton = (ImageButton) findViewById(R.id.sort);
        memberListView = (ListView) findViewById(R.id.member_listview);
        emptyView = (TextView) findViewById(R.id.no_orgmemberitem_tv);
        titleView = (TextView) findViewById(R.id.title);
        avatarImage = (NetworkedCacheableImageView) findViewById(R.id.image_avatar);
        nameView = (TextView) findViewById(R.id.name_tv);
        sexImage = (ImageView) findViewById(R.id.sex);
        vipImage = (ImageView) findViewById(R.id.honor_vip);
        authImage = (ImageView) findViewById(R.id.honor_authentication);
        starImage = (ImageView) findViewById(R.id.star_state);
        weekGpView = (TextView) findViewById(R.id.weekgp_tv);
        totalGpView = (TextView) findViewById(R.id.total_tv);
        membersTitleLayout = (RelativeLayout) findViewById(R.id.members_title_rl);
        myOrgInfoLayout = (RelativeLayout) findViewById(R.id.myorginfo_rl);
        goddessLevelView = (TextView) findViewById(R.id.tv_goddesslevel);
        goddessLevelImage = (ImageView) findViewById(R.id.iv_goddesslevel);
        // The footer is added before setAdapter, which older Android ListView versions require for
        // addFooterView.
        initFooter();
        adapter = new OrganizationMembersAdapter(OrganizationMembersActivity.this, myOrgRole, showSetting, false);
        memberListView.setAdapter(adapter);
        adapter.setRecyleTag(pageTag);
        sortButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        if (isManager) {
            titleView
                    .setText(getString(R.string.string_organization_manager_members));
            // In manager mode the adapter is told not to show manager members separately, and long
            // clicks keep whatever listener the list already has.
            adapter.setShowManagerMember(false);
        } else {
            titleView.setText(getString(R.string.string_organization_members));
            memberListView.setOnItemLongClickListener(null);
        }
        memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> parent,
        			final View view, int position, long id) {
        		if (members != null && members.size() > 0) {
        			// The footer row sits at position members.size(), so a tap on it, or on any
        			// position past the data, is ignored here and handled only by the footer's own
        			// button.
        			if (position >= members.size()) {
        				return;
        			}
        			OrganizationMember member = members.get(position);
        			if (member != null && member.getJid() != null) {
        				showMemberOperations(member);
        			}
        		}
        	}
        });
    }
    
    /**
     * Inflates the "load more" footer, keeps it hidden until refreshList sees hasMore, and wires
     * its button to request the next page without resetting the paging window.
     */
    private View initFooter() {
    	footerView = LayoutInflater.from(this).inflate(
    			R.layout.settings_button_morebg_layout, null);
    	moreButton = (Button) footerView.findViewById(R.id.get_more_btn);
    	moreLayout = (RelativeLayout) footerView
    			.findViewById(R.id.more_layout);
    	moreLayout.setVisibility(View.GONE);
    	memberListView.addFooterView(footerView);
    	moreButton.setOnClickListener(new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View view) {
    			loadingMore = true;
    			requestMembers(false);
    		}
    	});
    	return footerView;
    }
    
    private void bindMyInfo() {
    	// The header is shown only when the service is running, the user's own organization is
    	// valid and has the same id as the one displayed, and the last list reply included the
    	// user's own member entry; otherwise both header layouts are hidden.
    	if (TalreraService.instance != null
    			&& TalreraService.instance.myOrganization != null
    			&& TalreraService.instance.myOrganization.isMyOrgAvalidate()
    			&& TalreraService.instance.myOrganization.getId().equals(orgId)
    			&& myMember != null) {
    		membersTitleLayout.setVisibility(View.VISIBLE);
    		// In settings mode only the title row is shown, not the personal info block.
    		if (!showSetting) {
    			myOrgInfoLayout.setVisibility(View.VISIBLE);
    		}
    		// The default picture is set first so a stale image never shows while the small avatar
    		// loads, and no load starts when the card has no photos.
    		avatarImage
    		.setImageResource(R.drawable.person_center_female);
    		if (App.myVcard.getPhotos().size() > 0) {
    			String url = App.getBareFileId(App.myVcard.getSmall_avatar());
    			avatarImage.loadImage(
    					url, false, 100.0f, pageTag);
    		}
    		// Users with a star state above 0 get a special name colour; all others are shown in
    		// black.
    		if (App.myVcard.getStarState() > 0) {
    			nameView.setTextColor(getResources().getColor(
    					R.color.organization_mingren_name));
    		} else {
    			nameView.setTextColor(getResources().getColor(
    					android.R.color.black));
    		}
    		nameView.setText(App.myVcard.getNick());
    		
    		// Rank image and text come from the member entry in the reply, while VIP, verification
    		// and star badges come from the user's own card.
    		DataUtils.setShenLevelorBG(this, goddessLevelImage, goddessLevelView,
    				myMember.getSex(), myMember.shen);
    		
    		DataUtils.setVip(App.myVcard.getViplevel(), vipImage, false);
    		DataUtils.setHeadVerification(App.myVcard.getVauthed(), authImage);
    		DataUtils.setStarMiniImg(App.myVcard.getFamouslevel(), starImage);
    		
    		String weekGPString = myMember.getWeekgp();
    		String totalGPString = myMember.getTotalgp();

    		String weekGPContent = null;
    		String totalGPContent = null;

    		// The colour span starts at a fixed offset of 5 and covers the number plus 2 more
    		// characters, so a week value of "120" (length 3) colours characters 5 to 9, with the
    		// span end at 10.
    		int weekGPHeadLength = 5;
    		int weekGPNumberLength = 1;
    		int totalGPHeadLength = 5;
    		int totalGPNumberLength = 1;

    		// An empty value is shown as "0" and keeps the default length of 1, the same length
    		// "0" itself has.
    		if (!StringUtil.isEmpty(weekGPString)) {
    			weekGPNumberLength = weekGPString.length();
    			weekGPContent = String.format(
    					getString(R.string.string_organization_weekgp_content),
    					weekGPString);
    		} else {
    			weekGPContent = String.format(
    					getString(R.string.string_organization_weekgp_content), "0");
    		}

    		if (!StringUtil.isEmpty(totalGPString)) {
    			totalGPNumberLength = totalGPString.length();
    			totalGPContent = String.format(
    					getString(R.string.string_organization_totalgp_content),
    					totalGPString);
    		} else {
    			totalGPContent = String.format(
    					getString(R.string.string_organization_totalgp_content), "0");
    		}

    		SpannableStringBuilder weekGP = new SpannableStringBuilder(
    				weekGPContent);

    		ForegroundColorSpan weekGPForeground = new ForegroundColorSpan(
    				getResources().getColor(R.color.organization_contribute));
    		// SPAN_EXCLUSIVE_INCLUSIVE makes text typed at the span's end take the same colour.
    		weekGP.setSpan(weekGPForeground, weekGPHeadLength, weekGPHeadLength
    				+ weekGPNumberLength + 2,
    				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    		weekGpView.setText(weekGP);

    		SpannableStringBuilder totalGP = new SpannableStringBuilder(
    				totalGPContent);
    		ForegroundColorSpan totalGPForeground = new ForegroundColorSpan(
    				getResources().getColor(R.color.organization_contribute));
    		totalGP.setSpan(totalGPForeground, totalGPHeadLength, totalGPHeadLength
    				+ totalGPNumberLength + 2,
    				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    		totalGpView.setText(totalGP);
    	} else {
    		membersTitleLayout.setVisibility(View.GONE);
    		myOrgInfoLayout.setVisibility(View.GONE);
    	}
    }

    private void requestMembers(boolean reset) {
        // Nothing is sent and no progress is shown when App.isSendDataEnable() is false, so the
        // screen keeps its current state.
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            // A reset rewinds the paging window to 0 to 20 and clears loadingMore so the reply
            // replaces the list instead of being appended.
            if (reset) {
                startIndex = 0;
                endIndex = startIndex + 20;
                loadingMore = false;
            }
            Intent intent = new Intent(
                    Events.ACTION_REQUEST_ORGANIZATION_MEMBERS_LIST);
            intent.putExtra("startIndex", startIndex);
            intent.putExtra("endIndex", endIndex);
            intent.putExtra("id", orgId);
            intent.putExtra("sorttype", sortType);
            sendBroadcast(intent);
            // During a reset the list and empty view are both hidden so neither old data nor the
            // empty message shows while waiting.
            if (reset) {
                memberListView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the new level on every loaded member whose jid matches, so any member object carrying
     * the right jid works as the key, even a new one with only the jid set.
     */
    private void updateMemberLevel(int newLevel, OrganizationMember member) {
        if (members != null && members.size() > 0) {
            for (int i = 0; i < members.size(); i++) {
                OrganizationMember temp = members.get(i);
                if (temp.getJid().equals(member.getJid())) {
                    temp.setLevel(newLevel);
                }
            }
        }
    }

    /**
     * Matches by jid rather than by object, so a member taken from an older list still removes the
     * entry now loaded; nothing happens for a null member, a null jid or an empty list.
     */
    private void removeMember(OrganizationMember member) {
        if (member != null && member.getJid() != null && members != null
                && members.size() > 0) {
            for (int i = 0; i < members.size(); i++) {
                OrganizationMember temp = members.get(i);
                if (temp.getJid().equals(member.getJid())) {
                    members.remove(i);
                }
            }
        }
    }

    /**
     * Orders by getSortLayerCode, highest first, then by the field chosen by sortType, then by
     * nickname ascending; any exception thrown while sorting is caught and ignored.
     */
    private void sortMembers(ArrayList<OrganizationMember> members) {
		if (members != null && members.size() > 0) {
			try {
				Collections.sort(members, new Comparator<OrganizationMember>() {
					@Override
					public int compare(OrganizationMember object1,
							OrganizationMember object2) {
						// For codes 3 and 1 the result is 1 - 3 = -2, so the comparator returns -1
						// and the member with code 3 comes first; each difference is reduced to
						// -1, 0 or 1.
						int result = object2.getSortLayerCode()
								- object1.getSortLayerCode();
						if (result > 0) {
							return 1;
						}
						if (result < 0) {
							return -1;
						}
						if (result == 0) {
							switch (sortType) {
							case 1:
								// Week and total contribution sort descending, with the larger
								// value first, using the same reversed subtraction as the layer
								// code.
								result = object2.getIWeekgp()
										- object1.getIWeekgp();
								if (result > 0) {
									return 1;
								}
								if (result < 0) {
									return -1;
								}
								break;
							case 2:
								result = object2.getITotalgp()
										- object1.getITotalgp();
								if (result > 0) {
									return 1;
								}
								if (result < 0) {
									return -1;
								}
								break;
							case 3:
								// Join time sorts ascending, earliest first; equal join times fall
								// through to the default branch and then to the nickname
								// comparison.
								result = object1.getJointime().compareTo(
										object2.getJointime());
								if (result > 0) {
									return 1;
								}
								if (result < 0) {
									return -1;
								}
							default:
								break;
							}
						}
						return object1.getNickName().compareTo(
								object2.getNickName());
					}
				});
			} catch (Exception e) {

			}
		}
	}
    
    /**
     * Passes the current list and sort mode to the adapter; an empty or null list swaps the list
     * for the empty message, and the footer's "more" block follows hasMore from the last reply.
     */
    final void refreshList() {
    	if (members != null && members.size() > 0) {
    		memberListView.setVisibility(View.VISIBLE);
    		emptyView.setVisibility(View.GONE);
    		adapter.setItems(members, sortType);
    		// After a reset the view jumps back to the top, while a "load more" reply keeps the
    		// user at the rows just reached.
    		if (!loadingMore) {
    			memberListView.setSelection(0);
    		}
    		if (hasMore) {
    			moreLayout.setVisibility(View.VISIBLE);
    		} else {
    			moreLayout.setVisibility(View.GONE);
    		}
    	} else {
    		memberListView.setVisibility(View.GONE);
    		emptyView.setVisibility(View.VISIBLE);
    	}
    }

    /**
     * Listens for kick-outs started here, kick-outs by other members, and dissolution; onReceive
     * acts only on the two kick-out actions.
     */
    private void registerKickReceiver() {
        intentFilter
                .addAction(Events.NOTIFY_UI_ORGANIZATION_KICKOUT);
        intentFilter
        .addAction(Events.NOTIFY_UI_ORGANIZATION_DISSOLVE);
        intentFilter
                .addAction(Events.NOTIFY_UI_ORGANIZATION_KICKOUT_BY_OTHER);
        registerReceiver(receiver, intentFilter);
    }
    
    @Override
    protected void onStop() {
    	stopped = true;
    	App.getApplication(this).getBitmapCache().clearCacheByTag(false, pageTag);
    	super.onStop();
    }

    @Override
    protected void onStart() {
    	super.onStart();
    	stopped = false;
    	// When the screen comes back to the foreground the loaded list is redrawn; nothing is
    	// drawn before the first reply has set members.
    	if (members != null) {
    		refreshList();
    	}
    }

    @Override
	public void finish() {
		try {
			// Registering just before unregistering means the unregister call always finds the
			// receiver registered, so it does not throw even though both finish and onDestroy run
			// this; any exception is printed and finishing goes on.
			registerReceiver(receiver, intentFilter);
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Unlike onStop, this clears the page's cached bitmaps with the flag set to true.
        App.getApplication(this).getBitmapCache().clearCacheByTag(true, pageTag);
        try {
            registerReceiver(receiver, intentFilter);
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Each of the three role requests sends only the target jid; the reply handler finds the
     * member through targetMember, not through this jid.
     */
    private void requestAppointCochairman(String targetJid) {
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            Intent intent = new Intent(
                    Events.ACTION_REQUEST_ORGANIZATION_COCHAIRMAN_APPOINT);
            intent.putExtra("jid", targetJid);
            sendBroadcast(intent);
        }
    }
    
    private void requestRelieveCochairman(String targetJid) {
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            Intent intent = new Intent(
                    Events.ACTION_REQUEST_ORGANIZATION_COCHAIRMAN_RELIEVE);
            intent.putExtra("jid", targetJid);
            sendBroadcast(intent);
        }
    }

    final void requestKickout(String targetJid) {
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            Intent intent = new Intent(
                    Events.ACTION_REQUEST_ORGANIZATION_KICKOUT);
            intent.putExtra("jid", targetJid);
            sendBroadcast(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.view_back:
            finishWithResult();
            break;
        case R.id.sort:
            // Selecting sort opens the dialog and then falls through to the empty default branch.
            showSortDialog();
        default:
            break;
        }
    }

    @Override
    public void handleGetOrgMembersList(final ALXmppEvent event) {
        super.handleGetOrgMembersList(event);
        dismissLoadingProgress();
        // The reply carries the member page as data, the "more pages" flag as its boolean, and the
        // viewer's own entry as data1.
        ArrayList<OrganizationMember> tempList = (ArrayList) event.getData();
        hasMore = event.getBoolean();
        myMember = (OrganizationMember) event.getData1();
        // A null page leaves the list and paging window unchanged but still redraws; otherwise the
        // page is appended when loading more and replaces the list in all other cases.
        if (tempList != null) {
            if (loadingMore) {
                if (members != null) {
                    members.addAll(tempList);
                } else {
                    members = tempList;
                }
            } else {
                members = tempList;
            }
            // The next window starts after everything loaded so far, so 20 loaded plus 15 appended
            // gives a next request of 35 to 55.
            startIndex = members.size();
            endIndex = startIndex + 20;
        }
        // The personal header is bound only outside manager mode, using the myMember just
        // received.
        if (!isManager) {
        	bindMyInfo();
        }
        refreshList();
    }

    @Override
    public void handleRenMingFuOrgBoss(ALXmppEvent xmppEvent) {
        super.handleRenMingFuOrgBoss(xmppEvent);
        dismissLoadingProgress();
        String error = xmppEvent.getStrData1();
        // No error string means the appointment succeeded and targetMember becomes level 2
        // (deputy); "801" opens the relieve error dialog, "803" reports that the member has
        // already left and drops them from the list, and any other code changes nothing.
        if (error == null) {
            if (targetMember != null) {
                targetMember.setLevel(2);
                updateMemberLevel(2,
                		targetMember);
                if (!skipSorting) {
                    sortMembers(members);
                }
                refreshList();
            }
        } else if (error.equals("801")) {
            showRelieveError();
        } else if (error.equals("803")) {
        	ToastManager.getInstance().showToast(getString(R.string.string_organization_member_isalready_exit));
        	removeMember(targetMember);
        	refreshList();
        }
    }

    @Override
    public void handleGetRenMingOrgBossResult(ALXmppEvent xmppEvent) {
        super.handleGetRenMingOrgBossResult(xmppEvent);
        dismissLoadingProgress();
        int errorCode = xmppEvent.getResponseCode();
        // On success the viewer's own entry, found by jid through a new member object holding only
        // that jid, drops to level 3 and the target becomes level 1, so the viewer loses the
        // chairman menu on the next tap because myOrgRole becomes 3.
        if (errorCode == 0) {
            if (targetMember != null) {
            	OrganizationMember mem = new OrganizationMember();
            	mem.setJid(myMember.getJid());
            	updateMemberLevel(3, mem);
            	myOrgRole = 3;
                targetMember.setLevel(1);
                updateMemberLevel(1,
                        targetMember);
                if (!skipSorting) {
                    sortMembers(members);
                }
                refreshList();
            }
        } else {
            // Only codes 101, 102 and 999 show a message; any other non-zero code just closes the
            // progress indicator.
            switch (errorCode) {
            case 101:
                ToastManager.getInstance().showErrorToast(
                        getString(R.string.string_renming_org_boss_101));
                break;
            case 102:
                ToastManager.getInstance().showErrorToast(
                        getString(R.string.string_renming_org_boss_102));
                break;
            case 999:
                ToastManager.getInstance().showErrorToast(
                        getString(R.string.string_renming_org_boss_999));
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void handleXieRenFuOrgBoss(ALXmppEvent xmppEvent) {
        super.handleXieRenFuOrgBoss(xmppEvent);
        dismissLoadingProgress();
        String error = xmppEvent.getStrData1();
        xmppEvent.getStrData2();
        // No error string means the relief succeeded and the target goes back to level 3; "803"
        // means the member has already left, so they are dropped from the list.
        if (error == null) {
            if (targetMember != null) {
                targetMember.setLevel(3);
                updateMemberLevel(3, targetMember);
                if (!skipSorting) {
                    sortMembers(members);
                }
                refreshList();
            }
        } else if (error.equals("803")) {
        	ToastManager.getInstance().showToast(getString(R.string.string_organization_member_isalready_exit));
        	removeMember(targetMember);
        	refreshList();
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Removes and returns only the first member with this jid; returns null for an empty jid, an
     * empty list or no match.
     */
    final OrganizationMember removeMemberByJid(String jid) {
        if (!StringUtil.isEmpty(jid)) {
            if (members != null && members.size() > 0) {
                for (int i = 0; i < members.size(); i++) {
                    if (members.get(i).getJid().equals(jid)) {
                        return members.remove(i);
                    }
                }
            }
        }
        return null;
    }

    private void showMemberOperations(final OrganizationMember member) {
        // A chairman (role 1) may relieve or appoint deputies, kick out members and
        // hand over the chairmanship; a deputy (role 2) may only kick out ordinary members.
        int memberRole = member.getLevel();
        // With no matching role pair, such as a deputy tapping another deputy or an ordinary
        // member tapping anyone, operations stays null and no dialog opens.
        String[] operations = null;
        if (myOrgRole != 0) {
            if (myOrgRole == 1) {
                if (memberRole == 2) {
                    operations = new String[]{
                            getString(R.string.string_organization_operate_cochainman_relieve),
                            getString(R.string.string_organization_operate_kickout),
                            getString(R.string.string_renming_org_boss),
                            getString(R.string.string_cancel)};
                } else if (memberRole == 3) {
                    operations = new String[]{
                            getString(R.string.string_organization_operate_cochainman_appoint),
                            getString(R.string.string_organization_operate_kickout),
                            getString(R.string.string_cancel)};
                }
            } else if (myOrgRole == 2) {
                if (memberRole == 3) {
                    operations = new String[]{
                            getString(R.string.string_organization_operate_kickout),
                            getString(R.string.string_cancel)};
                }

            }
        }
        if (operations != null) {
            final String[] items = operations;
            AlertDialogCreator creator = AlertDialogCreator
                    .createNoButtonWithListItemDialog(
                            OrganizationMembersActivity.this, false,
                            items);
            creator.setItemClickListener(new IOnListItemClickListener() {

                @Override
                public void onItemClick(int position) {
                    // The choice is found by comparing the tapped text with the string resources,
                    // so the cancel entry matches nothing and does nothing here.
                    if (items[position]
                            .equals(getString(R.string.string_organization_operate_cochainman_relieve))) {
                        // targetMember is set right after the confirm dialog or request starts;
                        // this is still in time because the result only arrives later through a
                        // broadcast or handler.
                        confirmRelieveCochairman(member.getNickName(), member.getJid());
                        targetMember = member;
                    } else if (items[position]
                            .equals(getString(R.string.string_organization_operate_cochainman_appoint))) {
                        String jid = member.getJid();
                        requestAppointCochairman(jid);
                        targetMember = member;
                    } else if (items[position]
                            .equals(getString(R.string.string_organization_operate_kickout))) {
                        confirmKickout(member.getNickName(), member.getJid());
                        targetMember = member;
                    } else if (items[position]
                            .equals(getString(R.string.string_renming_org_boss))) {
                        // The chairmanship handover skips any confirmation and is requested at
                        // once.
                        requestRenMingOrgBoss(member.getJid());
                        targetMember = member;
                    }
                }
            });
            creator.showDialog();
        }
    }

    private void showRelieveError() {
        String message = getResources()
                .getString(
                        R.string.string_organization_operate_cochainman_relieve_error_801);
        AlertDialogCreator creator = AlertDialogCreator
                .createOneButtonNormalDialog(OrganizationMembersActivity.this,
                        false);
        creator.setTitle(getString(R.string.home_dialog_title));
        creator.setMessage(message);
        creator.showDialog();
    }

    private void showSortDialog() {
        AlertDialogCreator creator = AlertDialogCreator
                .createNoButtonWithListItemDialog(
                        OrganizationMembersActivity.this, false,
                        new String[]{
                                getString(R.string.string_organization_members_sort_weekgp),
                                getString(R.string.string_organization_members_sort_totalgp),
                                getString(R.string.string_organization_members_sort_addtime),
                        		getString(R.string.string_cancel)});
        creator.setTitle(getString(R.string.string_more_operation));
        creator.setItemClickListener(new IOnListItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Each sort choice resets paging and asks the server again instead of sorting
                // locally; position 3 is cancel and leaves sortType unchanged.
                switch (position) {
                case 0:
                    sortType = 1;
                    requestMembers(true);
                    break;

                case 1:
                    sortType = 2;
                    requestMembers(true);
                    break;
                case 2:
                    sortType = 3;
                    requestMembers(true);
                    break;
				default:
					break;
                }
            }
        });
        creator.showDialog();
    }

    private void confirmKickout(String content, final String jid) {
        String tip = String.format(
                getResources().getString(R.string.string_organization_operate_kickout_tip),
                content);
        AlertDialogCreator creator = AlertDialogCreator
                .createTwoButtonNormalDialog(OrganizationMembersActivity.this,
                        false);
        creator.setTitle(getString(R.string.home_dialog_title));
        creator.setMessage(tip);
        // Only the left button sends the request; the other button just closes the dialog.
        creator.setLeftKeyListener(new IOnKeyListener() {

            @Override
            public void onKey() {
                requestKickout(jid);
            }
        });
        creator.showDialog();
    }
    
    final void confirmRelieveCochairman(String content, final String jid) {
        String tip = String.format(getResources()
                .getString(
                        R.string.string_organization_operate_cochainman_relieve_tip),
                content);
        AlertDialogCreator creator = AlertDialogCreator
                .createTwoButtonNormalDialog(OrganizationMembersActivity.this,
                        false);
        creator.setTitle(getString(R.string.home_dialog_title));
        creator.setMessage(tip);
        creator.setLeftKeyListener(new IOnKeyListener() {

            @Override
            public void onKey() {
                requestRelieveCochairman(jid);
            }
        });
        creator.showDialog();
    }

    final void requestRenMingOrgBoss(String jid) {
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            // Unlike the other requests, which go out as broadcasts, this one calls the service
            // adapter directly, and nothing is sent when that adapter is null even though the
            // progress indicator is already showing.
            if (TalreraService.adapter != null) {
                TalreraService.adapter.xmppRenMingOrgBoss(jid);
            }
        }
    }

    /**
     * Shows a cancelable progress dialog and, in the background, polls once a second for up to
     * about 31 seconds while done stays true; if the dialog is still showing when that wait ends,
     * it is closed with a timeout toast.
     */
    class ProcessTask extends AsyncTask<String, String, String> {
        OrganizationMembersActivity activity;
        private ProgressDialog progressDialog;
        private int waitSeconds;

        /**
         * The background loop keeps waiting only while this is true; cancelling the dialog sets it
         * false so the loop stops after its current sleep.
         */
        public boolean done;

        @Override
        protected String doInBackground(String... params) {
            // Wait up to about 30 seconds while the task is still pending
            while (done) {
                // The check runs before each sleep, so the loop leaves after 31 sleeps of one
                // second, when waitSeconds reaches 31.
                if (waitSeconds > 30) {
                    done = false;
                    break;
                }
                try {
                    Thread.sleep(1000);
                    waitSeconds++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A dialog still showing from an earlier run is cancelled first so only one progress
            // dialog is ever on screen.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog = null;
            }
            progressDialog = ProgressDialog.show(activity,
                    activity.getString(R.string.string_please_wait),
                    activity.getString(R.string.string_progress_content), true, true);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    done = false;
                }
            });
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is still showing only if neither cancel nor finish closed it, so the
            // toast appears only when the full wait ran out.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                Toast.makeText(activity, R.string.home_enter_chatroom_timeout,
                        Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Closes the dialog, which stops onPostExecute from showing the timeout toast, and pushes
         * waitSeconds past 30 so a running loop exits on its next check.
         */
        public void finish() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            waitSeconds = 31;
        }
    }
}
