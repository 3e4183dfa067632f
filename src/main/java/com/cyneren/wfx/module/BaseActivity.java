/*
 * Builds the shared lifecycle for the app's screens. onCreate registers with EventBus, sets the
 * layout when one is given, and then calls the subclass hooks, and onDestroy unregisters from
 * EventBus. The title-bar and empty-page helpers fill fields that may stay null, so their setters
 * check for null first. A static counter shared by every subclass detects when the whole app
 * leaves the foreground. Back navigation goes through an optional listener, and then through a
 * slide animation that a subclass can take over.
 */
package com.cyneren.wfx.module;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.jalvador.comm.ComponentActivity;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.ToastUtil;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.event.LongPressPhotoViewEvent;
import com.cyneren.wfx.http.controller.MyRequestController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.mine.orderDetail.OrderDetailActivity;
import com.cyneren.wfx.module.view.widget.PayDialog;
import com.cyneren.wfx.module.view.widget.dialog.share.ShareDialog;

import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 基础Activity: 布局由 getContentViewRes 给出, 初始化顺序 preCreate → preInit → initView → present;
 * 管理标题栏、加载框、支付中对话框、提示、返回动画和分享框
 */
public abstract class BaseActivity extends ComponentActivity implements IDataResponse, View.OnClickListener {

	/** 处于前台的界面个数, 归零时表示应用进入后台 */
	private static int startedCount;

	/**
	 * Uses the runtime subclass's full name, so each screen logs under its own class rather than
	 * BaseActivity.
	 */
	protected final String TAG = getClass().getName();

	protected View rootView;
	protected TextView tv_bar_title;
	protected TextView tv_back_title;
	protected TextView tv_bar_right_title;

	/** 空页面 (activity_empty_with_text) 里的控件 */
	protected TextView tv_action_item;
	protected ImageView img_empty;
	protected TextView tv_empty_notice;

	protected ShareDialog shareDialog;
	protected PayDialog payingDialog;
	protected MyRequestController mRequestController_my;

	private ActivityOnBackPressedListener onBackPressedListener;

	public interface ActivityOnBackPressedListener {
		/** 返回 true 表示已处理返回键 */
		boolean onBackClicked();
	}

	/**
	 * 获取当前布局Layout; 0 表示不设置布局
	 */
	protected abstract int getContentViewRes();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before the framework's onCreate, so a subclass can act before any state is restored
		// or any view exists.
		preCreate();
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy; registering twice or skipping the unregister would
		// make EventBus complain or keep the activity alive.
		EventBus.getDefault().register(this);
		if (getContentViewRes() != 0) {
			// Inflating with a null parent drops the layout root's own layout_* attributes;
			// setContentView(View) then fills the window. With 0, rootView stays null and no
			// injection happens.
			rootView = getLayoutInflater().inflate(getContentViewRes(), null);
			setContentView(rootView);
			// Binds the subclass's annotated view fields against rootView, so it must come after
			// inflation and before initView and present touch those fields.
			ViewUtils.inject(this, rootView);
		}
		preInit();
		initView();
		present();
	}

	protected void preCreate() {
	}

	protected void preInit() {
	}

	protected void initView() {
		// A layout without a title bar leaves these null, which is why every title setter below
		// checks for null.
		tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
		tv_back_title = (TextView) findViewById(R.id.tv_back_title);
		tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);
		if (tv_back_title != null) {
			tv_back_title.setOnClickListener(this);
		}
	}

	protected void present() {
	}

	@Override
	public void onClick(View v) {
		// Only the back title is handled here, so a subclass overriding onClick must call super to
		// keep that button working.
		if (v.getId() == R.id.tv_back_title) {
			onBackPressed();
		}
	}

	/**
	 * Empty defaults let a subclass override only the callbacks of the requests it makes.
	 */
	@Override
	public void onResponseSuccess(int connectionId, String response) {
	}

	@Override
	public void onResponseFail(String errorCode, int connectionId, String msg) {
	}

	@Subscribe
	public void onEventMainThread(LongPressPhotoViewEvent longPressPhotoviewEvent) {
	}

	public MyRequestController getRequestController() {
		// Created lazily once per activity, and the same controller is then reused for every
		// request.
		if (mRequestController_my == null) {
			mRequestController_my = new MyRequestController(this);
		}
		return mRequestController_my;
	}

	// ---------- 标题栏 ----------

	public void setTitleRes(String title) {
		if (tv_bar_title != null) {
			tv_bar_title.setText(title);
		}
	}

	public void setTitleRes(int titleRes) {
		// getString throws Resources.NotFoundException for an id that is not a string resource.
		setTitleRes(getString(titleRes));
	}

	/** 页面用 setTitle 设置的标题显示在标题栏上 */
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// Mirrors the window title into the custom title bar, so calls to setTitle also reach it.
		setTitleRes(String.valueOf(title));
	}

	public void setBackTitle(int backTitleRes) {
		if (tv_back_title != null) {
			tv_back_title.setText(backTitleRes);
		}
	}

	public void setRightTitle(String rightTitle) {
		if (tv_bar_right_title != null) {
			tv_bar_right_title.setText(rightTitle);
			// The right title starts hidden in the layout; setting any text, even empty, makes it
			// visible.
			tv_bar_right_title.setVisibility(View.VISIBLE);
		}
	}

	public void setRightTitle(int rightTitleRes) {
		setRightTitle(getString(rightTitleRes));
	}

	// ---------- 提示和加载框 ----------

	public void showToast(String msg) {
		ToastUtil.showMessage(this, msg);
	}

	public void showToast(int msg) {
		ToastUtil.showMessage(this, msg);
	}

	public void showCenterToast(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public void showLoadingDialog(String msg) {
		// The dialog controller is a singleton, so a show from one screen and a dismiss from
		// another act on the same dialog.
		LoadingDialogController.getInstance().showProgressDialog(msg, this);
	}

	public void disMissLoadingDiaLog() {
		LoadingDialogController.getInstance().dismissProgressDialog();
	}

	public void hideLoadingDialog() {
		disMissLoadingDiaLog();
	}

	/**
	 * 打开支付APP后显示 "支付中" 对话框: 已完成 → 订单详情, 取消 → 关闭对话框
	 */
	protected void showPayingDialog(final String tradeId) {
		// The dialog is built once and reused; the listener is replaced on each call, so the
		// latest tradeId is the one acted on.
		if (payingDialog == null) {
			payingDialog = new PayDialog(this);
		}
		payingDialog.setOnPayButtonClickListener(new PayDialog.OnPayButtonClickListener() {
			@Override
			public void onPayCancelClick() {
			}

			@Override
			public void onPayConfirmClick() {
				payingDialog.dismiss();
				// 已在订单详情页时不再重复打开
				if (!(BaseActivity.this instanceof OrderDetailActivity)) {
					UiHelper.startOrderDetail(BaseActivity.this, tradeId);
					// Closes the paying screen after opening the order details, so going back does
					// not return to it.
					finish();
				}
			}
		});
		payingDialog.show();
	}

	protected void dismissPayingDialog() {
		if (payingDialog != null) {
			payingDialog.dismiss();
		}
	}

	// ---------- 空页面 ----------

	/**
	 * 把带文字的空页面加入 viewGroup, 并绑定 img_empty / tv_empty_notice / tv_action_item
	 */
	protected void addEmptyWithText(ViewGroup viewGroup) {
		// With attachToRoot true, inflate returns viewGroup itself, so bindEmptyView searches the
		// whole group, which is now only the empty page.
		viewGroup.removeAllViews();
		bindEmptyView(getLayoutInflater().inflate(R.layout.activity_empty_with_text, viewGroup, true));
	}

	protected View buildEmptyViewWithText() {
		// Not attached to a parent; the caller must add the returned view somewhere before it
		// shows.
		View view = getLayoutInflater().inflate(R.layout.activity_empty_with_text, null);
		bindEmptyView(view);
		return view;
	}

	/**
	 * The three fields point only to the most recently built empty page; an earlier one is no
	 * longer reachable through them.
	 */
	private void bindEmptyView(View view) {
		img_empty = (ImageView) view.findViewById(R.id.img_empty);
		tv_empty_notice = (TextView) view.findViewById(R.id.tv_empty_notice);
		tv_action_item = (TextView) view.findViewById(R.id.tv_action_item);
	}

	/**
	 * 在 anchor 下方弹出一条提示, 点击即消失
	 */
	protected void showNotifyPopView(ViewGroup parent, final ImageView anchor, String text, int width) {
		TextView tv = new TextView(this);
		tv.setText(text);
		tv.setTextColor(Color.WHITE);
		tv.setBackgroundColor(0xCC333333);
		tv.setGravity(Gravity.CENTER);
		// Converts 8dp to pixels; for example, density 2.0 gives 16 px of padding on each side.
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		tv.setPadding(padding, padding, padding, padding);
		// The width is in pixels as given by the caller, and the height follows the text.
		final PopupWindow popupWindow = new PopupWindow(tv, width, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// Posting waits until the parent has finished its pending work, such as layout. The
		// isFinishing check avoids attaching a popup to a window that is closing.
		parent.post(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					popupWindow.showAsDropDown(anchor);
				}
			}
		});
	}

	// ---------- 跳转和返回 ----------

	public void intentToActivity(Intent intent, boolean isFinish, boolean isAnim) {
		startActivity(intent);
		if (isAnim) {
			// Called right after startActivity, so the slide applies to this transition.
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
		if (isFinish) {
			finish();
		}
	}

	public void intentToActivityForResult(Intent intent, boolean isFinish, boolean isAnim, int requestCode) {
		startActivityForResult(intent, requestCode);
		if (isAnim) {
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
		if (isFinish) {
			finish();
		}
	}

	public void setOnBackPressedListener(ActivityOnBackPressedListener onBackPressedListener) {
		this.onBackPressedListener = onBackPressedListener;
	}

	@Override
	public void onBackPressed() {
		// A listener that returns true fully handles the back press: the activity stays and no
		// animation plays.
		if (onBackPressedListener != null && onBackPressedListener.onBackClicked()) {
			return;
		}
		super.onBackPressed();
		// Runs after super.onBackPressed has started finishing, so the slide replaces the default
		// exit transition.
		handlerBackAnimation();
	}

	/**
	 * 关闭当前页面并播放返回动画
	 */
	public void finishActivity() {
		finish();
		handlerBackAnimation();
	}

	public void backToPrevious() {
		finishActivity();
	}

	/**
	 * 子类返回 true 表示自己处理了返回动画
	 */
	protected boolean takeBackAnimation() {
		return false;
	}

	public void handlerBackAnimation() {
		// Plays the default slide unless the subclass returns true from takeBackAnimation.
		if (!takeBackAnimation()) {
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	}

	// ---------- 键盘 ----------

	/**
	 * 点击输入框以外的地方时收起键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checks only on ACTION_DOWN. The focused EditText's global rect and the raw touch point
		// are both in screen coordinates. For example, if the field spans y 100 to 180 and the
		// touch lands at y 300, the keyboard is hidden.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View focus = getCurrentFocus();
			if (focus instanceof EditText) {
				Rect rect = new Rect();
				focus.getGlobalVisibleRect(rect);
				if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// onHideKeyboard is called only when the input method reports that it hid the
					// keyboard, not on every outside tap.
					if (imm != null && imm.hideSoftInputFromWindow(focus.getWindowToken(), 0)) {
						onHideKeyboard();
					}
				}
			}
		}
		// The event is always passed on, so the tapped view still gets the touch after the
		// keyboard closes.
		return super.dispatchTouchEvent(ev);
	}

	protected void onHideKeyboard() {
	}

	// ---------- 前后台 ----------

	@Override
	protected void onStart() {
		super.onStart();
		// Shared by all activities. A new screen's onStart runs before the old screen's onStop, so
		// switching screens never drops the count to zero.
		startedCount++;
	}

	@Override
	protected void onStop() {
		super.onStop();
		startedCount--;
		// For example, A starts (1), B starts (2), A stops (1), B stops (0), and only then is the
		// app reported as in the background. Resetting to 0 keeps a stray extra onStop from
		// driving the count negative.
		if (startedCount <= 0) {
			startedCount = 0;
			applicationBroughtToBackGround();
		}
	}

	/**
	 * 应用退到后台时回调 (最后一个可见界面 onStop)
	 */
	protected void applicationBroughtToBackGround() {
	}

	// ---------- 通知、广播 ----------

	/**
	 * 清除本应用发出的通知 (NotificationFactory 使用的 0-4 号)
	 */
	protected void cancelNotification() {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < 5; i++) {
			// cancel(id) clears only notifications posted with that id and no tag.
			manager.cancel(i);
		}
	}

	/**
	 * 通知团队主页 (TeamPostFragment) 刷新
	 */
	public void sendBroadcastToRefreshTeam(boolean isRefreshPost) {
		// The action string and the "isRefreshPost" key must match what the receiving side
		// registers for and reads.
		Intent intent = new Intent("tagrefreshteamhost");
		intent.putExtra("isRefreshPost", isRefreshPost);
		sendBroadcast(intent);
	}

	/**
	 * 通知团队列表 (TeamListBaseFragment) 刷新
	 */
	public void sendBroadcastToRefreshTeamList() {
		// Carries no extras; receivers of this action get only the action itself.
		sendBroadcast(new Intent("refresh_team_list"));
	}

	/**
	 * 通知帖子列表 (PostFragment) 刷新
	 */
	public void sendBroadcastToRefreshPost(boolean isRefreshPost) {
		Intent intent = new Intent("tagrefreshposts");
		intent.putExtra("isRefreshPost", isRefreshPost);
		sendBroadcast(intent);
	}

	/**
	 * 融云会话列表的 Uri: 私聊、群组不聚合 (false), 系统、公众号聚合 (true)
	 */
	protected Uri getConversationListUri() {
		// The app's package name becomes the URI host, and each query parameter is keyed by the
		// conversation type's own name.
		return Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
				.appendPath("conversationlist")
				.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
				.appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
				.appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")
				.appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "true")
				.appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "true")
				.build();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (shareDialog != null) {
			// Releases the share dialog's resources before EventBus unregisters.
			shareDialog.onDestroy();
		}
		EventBus.getDefault().unregister(this);
	}
}
