/*
 * Base fragment that inflates its layout once and can reuse it, injects views with xUtils and
 * stays on EventBus from onCreate to onDestroy. It also reports page visibility to Umeng
 * analytics. onCreateView calls init, which inflates getChildFragmentLayout(), injects fields and
 * calls initView. Toast and title helpers forward to the host BaseActivity. Start and view
 * teardown are reported by class name to an optional componentLifeStateListener.
 */
package com.cyneren.wfx.module;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.jalvador.comm.ComponentFragment;
import com.jalvador.comm.ComponentLifeStateListener;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.http.IDataResponse;
import com.umeng.analytics.MobclickAgent;
import com.cyneren.wfx.comm.event.LongPressPhotoViewEvent;
import com.cyneren.wfx.module.view.widget.dialog.share.ShareDialog;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 基础Fragment
 * */
public abstract class BaseFragment extends ComponentFragment implements IDataResponse {

	public ComponentLifeStateListener componentLifeStateListener;

	/**
	 * This field is set in init only when the host is a BaseActivity, and the title helpers read
	 * it. The activity field below is set by a cast in onCreate and serves the toast helpers and
	 * onResponseSuccess.
	 */
	protected BaseActivity mActivity;

	protected OnRefreshCompleteListener onRefreshCompleteListener;

	private boolean isDetached = true;

	public void setOnRefreshCompleteListener(OnRefreshCompleteListener onRefreshCompleteListener) {
		this.onRefreshCompleteListener = onRefreshCompleteListener;
	}

	public static final String IS_NESTED_SCROLL = "isNestedScroll";

	protected ShareDialog shareDialog;


	/**
	 * 获取当前布局Layout;
	 */
	protected abstract int getChildFragmentLayout();

	protected View rootView;
	protected boolean isNestedScroll;
	protected BaseActivity activity;

	public interface OnRefreshCompleteListener {
		void onRefreshComplete();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (componentLifeStateListener != null) {
			componentLifeStateListener.onStart(getClass().getName());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (BaseActivity)getActivity();
		setCreated(true);

		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// Reflection nulls the support Fragment's private child manager field after the view
			// is gone. If that field name does not exist in the library in use, the lookup fails
			// and is rethrown as a RuntimeException.
			Field mChildFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			mChildFragmentManager.setAccessible(true);
			mChildFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		if (componentLifeStateListener != null) {
			componentLifeStateListener.onDestroy(getClass().getName());
		}
	}

	private boolean isCreated;

	public boolean isCreated() {
		return isCreated;
	}

	public BaseFragment setCreated(boolean created) {
		isCreated = created;
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reuse is the default. Only a "key_is_loadcache" argument set to false makes every call
		// inflate a fresh view.
		boolean isLoadCache = true;
		if (this.getArguments() != null) {
			isNestedScroll = this.getArguments().getBoolean(IS_NESTED_SCROLL);
			if(this.getArguments().containsKey("key_is_loadcache")){
				isLoadCache = this.getArguments().getBoolean("key_is_loadcache");
			}
		}
		if(isLoadCache){
			if (rootView == null) {
				init(inflater);
			}
			// A reused rootView may still sit in the container it went to before, and a view that
			// has a parent cannot be added again, so it is detached first.
			ViewGroup vg = (ViewGroup) rootView.getParent();
			if (vg != null) {
				vg.removeView(rootView);
			}
		}else{
			init(inflater);
		}

		return rootView;
	}

	@Subscribe
	public void onEventMainThread(LongPressPhotoViewEvent longPressPhotoviewEvent) {
	}

	protected void init(LayoutInflater inflater) {
		// Inflating with a null parent drops the layout root's own layout params, and the view is
		// attached to its container later.
		rootView = inflater.inflate(getChildFragmentLayout(), null);
		ViewUtils.inject(this, rootView);
		Activity activity = getActivity();
		if(activity instanceof BaseActivity){
			mActivity = (BaseActivity)activity;
		}
		initView(rootView);
	}

	protected void setViewNestedScroll() {
	}

	protected void disMissLoadingDiaLog(){
		LoadingDialogController.getInstance().dismissProgressDialog();
	}

	protected void showLoadingDialog(){
		LoadingDialogController.getInstance().showProgressDialog("", getActivity());
	}
	@Override
	public void onResponseFail(String response, int methodId, String responseJson) {

	}

	@Override
	public void onResponseSuccess(int methodId, String responseJson) {

		// Successful responses go on to the host activity, while onResponseFail ignores failures
		// unless a subclass overrides it.
		activity.onResponseSuccess(methodId, responseJson);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		isDetached=false;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		isDetached=true;
	}
	public void initView(View view){

	}

	public void onHideKeyBoard(){
	}

	public void changeToOtherTab(){
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A pager may call this before onCreate, and until setCreated(true) runs there, no page
		// start or end is sent. Pages are named by class name.
		if(isCreated()){
			if(isVisibleToUser){
				MobclickAgent.onPageStart(this.getClass().getName());
			}else{
				MobclickAgent.onPageEnd(this.getClass().getName());
			}
		}

	}
	public boolean onBackPreviousPage(){
		return true;
	}


	protected void showCenterToast(String msg){
		activity.showCenterToast(msg);
	}

	protected void showToast(String msg){
		activity.showToast(msg);
	}

	protected void showToast(int msg){
		activity.showToast(msg);
	}
	@Override public void onResume() {
		super.onResume();
	}

	@Override public void onPause() {
		super.onPause();
	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	protected void setTitleRes(int titleRes) {
		setTitleBar(titleRes);
	}

	public void setTitleBar(int titleRes) {
		// Title changes are dropped when init found no BaseActivity host or the host is finishing.
		if(mActivity!=null && !mActivity.isFinishing()) {
			mActivity.setTitleRes(titleRes);
		}
	}

	protected void setBackTitle(int backTitleRes) {
		if (mActivity!=null && !mActivity.isFinishing()) {
			mActivity.setBackTitle(backTitleRes);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(shareDialog!=null){
			// The share dialog, if one was created, is torn down before the fragment leaves
			// EventBus.
			shareDialog.onDestroy();
		}
		EventBus.getDefault().unregister(this);
	}

}
