/*
 * Shows in rl_container either an organization detail child fragment or an empty-state child
 * fragment. The choice depends on whether TalreraService's current organization exists and passes
 * isMyOrgAvalidate. On every resume, both children are found by tag and hidden, then the one
 * needed is added if absent and shown. The event methods forward to the detail fragment whenever
 * one exists, even while it is hidden.
 */
package com.elvavan.cnmeach.module.organization;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

import net.calnovan.ALXmppEvent;
import net.calnovan.TalreraService;

public class MyOrgFragment extends BaseFragment {
	private RelativeLayout container;
	private OrgNoneFragment orgNoneFragment;
	private OrganizationDetailFragment orgDetailFragment;
	private String orgNoneTag="OrgNoneFragment";
	private String orgDetailTag="OrgDetailFragment";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_my_org, null);
		mActivity = (TitleBarActivity) getActivity();
		init();
		initUI();
		return rootView;
	}

	@Override
	public void init() {


	}
	
	@Override
	public void setListener() {

	}

	@Override
	public void initUI() {
		container = (RelativeLayout) findViewById(R.id.rl_container);
		

	}

	@Override
	public void onResume() {
		super.onResume();

		showCurrentFragment();
	}
	private void hideAllFragments(){
		FragmentManager manager = getChildFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		// Refreshing both fields from the child manager's tags picks up fragments it already
		// holds. This prevents a second add of the same fragment, for example after recreation.
		orgNoneFragment=(OrgNoneFragment)manager.findFragmentByTag(orgNoneTag);
		orgDetailFragment=(OrganizationDetailFragment) manager.findFragmentByTag(orgDetailTag);

		if (orgNoneFragment!=null){
			ft.hide(orgNoneFragment);
		}

		if (orgDetailFragment!=null){
			ft.hide(orgDetailFragment);
		}
		ft.commit();
	}

	private void showCurrentFragment(){

		// Hiding is committed in its own transaction before the show transaction, so whichever
		// child is not chosen stays hidden.
		hideAllFragments();
		FragmentManager manager = getChildFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();

		// With no organization, or one that fails isMyOrgAvalidate, the empty-state fragment is
		// shown instead.
		if (TalreraService.instance.myOrganization != null&&TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
			String orgId=TalreraService.instance.myOrganization.getId();
			if (orgDetailFragment==null){
				// The detail fragment is built once with the organization id and false. Later
				// resumes reuse it even if the organization id has changed.
				orgDetailFragment=new OrganizationDetailFragment(orgId,false);
				ft.add(R.id.rl_container,orgDetailFragment,orgDetailTag);
			}
			// Also reveals an existing detail fragment that hideAllFragments just hid.
			ft.show(orgDetailFragment);
			ft.commit();
		}else {
			if (orgNoneFragment==null){
				orgNoneFragment=new OrgNoneFragment();
				ft.add(R.id.rl_container,orgNoneFragment,orgNoneTag);
			}

			ft.show(orgNoneFragment);
			ft.commit();
		}
	}


	@Override
	public void destroy() {

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public String getFragmentTag() {
		return null;
	}

	@Override
	public void onUpdateRequest() {
		
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
	/**
	 * Does nothing until a detail fragment has been created or found.
	 */
	public void onOrganizationFillDating(ALXmppEvent event) {
		if (orgDetailFragment !=null){
			orgDetailFragment.handleOrganizationFillDating(event);
		}

	}

	public void onQuerySpectOrg(ALXmppEvent event) {
		if (orgDetailFragment !=null){
			orgDetailFragment.handleQuerySpectOrg(event);
		}

	}

	public void onEditOrg(ALXmppEvent event) {
		if (orgDetailFragment !=null){
			orgDetailFragment.handleEditOrg(event);
		}
	}

	public void onShowNewMessageAnimation(ALXmppEvent event) {
		if (orgDetailFragment !=null){
			orgDetailFragment.handleShowNewMessageAnimation(event);
		}
	}

	public void onOrgSign(ALXmppEvent event) {
		if (orgDetailFragment !=null){
			orgDetailFragment.handleOrgSign(event);
		}
	}

	public void onOrgFlagConf(ALXmppEvent event) {
		if (orgDetailFragment !=null){
			orgDetailFragment.handleOrgFlagConf(event);
		}
	}
}
