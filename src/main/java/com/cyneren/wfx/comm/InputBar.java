/*
 * Drives a chat screen's input bar: it wires the text field, voice toggle, emoji button, "more"
 * button, push-to-talk button and a paged panel below the bar, and handles their events through
 * the listener interfaces it implements itself. Panel state lives in isOpen and layoutType: the
 * emoji button fills the pager with face categories, the more button loads role-dependent action
 * pages through ChatSplitPage, and both hide the keyboard and post the visibility change 80 ms
 * later on uiHandler. Typed text goes to InputbarDelegate after a network check, and action-grid
 * taps are routed to delegate methods. Push-to-talk runs an AudioRecordTask that reports through
 * the constructor's Handler, with role and two ban flags deciding who may record.
 */
package com.cyneren.wfx.comm;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvador.comm.GetResourceUtil;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvadorUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.bean.chat.ChatExendedBean;
import com.cyneren.wfx.module.view.adapter.FaceCategoryAdapter;
import com.cyneren.wfx.module.view.adapter.OnOperationListener;
import com.cyneren.wfx.module.view.adapter.chat.ChatActionGridAdapter;
import com.cyneren.wfx.module.view.adapter.chat.ChatActionModel;
import com.cyneren.wfx.module.view.widget.ChatSplitPage;
import com.cyneren.wfx.module.view.widget.CirclePageIndicator;
import com.cyneren.wfx.module.view.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One object serves as the listener for every view it wires in initViews, so each callback first
 * dispatches on the view id to tell the sources apart.
 */
public class InputBar implements View.OnClickListener, View.OnTouchListener, TextView.OnEditorActionListener, TextWatcher, View.OnFocusChangeListener, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, StretchAnimation.AnimationListener, View.OnKeyListener {
    public static final String TAG = InputBar.class.getSimpleName();
    public static final int NO_POINT_SIZE = 1;
    /**
     * Third constructor argument of the StretchAnimation built in initViews, next to the minimum
     * and maximum bottom margins read from dimensions.
     */
    private static final long SHOWVOICEINPUT_TIME = 350L;

    private View inputBarView;
    private EditText et_input;
    private TextView tv_send_exper;
    private ViewPager grid_actions;
    private ViewGroup rl_actions;
    private ViewGroup rl_export_tool;
    private TextView btn_push_to_talk;
    private ImageButton btn_voice_input;
    private ImageButton btn_open_expression;
    private ViewGroup vg_text_input;
    private ImageButton btn_popup;

    /**
     * Handed to each AudioRecordTask; when it is null, startAudioRecording does nothing at all, so
     * push-to-talk shows no overlay.
     */
    private Handler sendFileHandler;

    private StretchAnimation action_stretchAnimation;
    private InputbarDelegate delegate;

    private RelativeLayout rl_audio_recorder_container;
    private ProgressBar pb_processing;
    private ImageView audio_recording;
    private TextView tv_recording_status;
    private ViewGroup vg_push_to_talk_input;
    private CirclePageIndicator chat_action_indicator;
    private FragmentActivity activity;
    private List<String> mFaceData;

    /**
     * True while the panel vg_push_to_talk_input is shown by openView, false after
     * closeSelectedView; the more button reads it to decide between opening and closing.
     */
    private boolean isOpen = false;
    private boolean isTeamBanned; // 是否被全店与个人单独禁言
    private boolean isBanned; // 是否被角色禁言
    /**
     * Holds the elapsedRealtime of the last grid tap, accepted or not; onItemClick compares it
     * against MIN_CLICK_INTERVAL.
     */
    private long lastClickTime = 0; // 防重复点击成员变量
    private ChatSplitPage chatSplitPage;
    private PagerSlidingTabStrip mFaceTabs;
    private FaceCategoryAdapter faceCategoryAdapter;
    /**
     * Tells which content the pager holds; starts as FACE, becomes MORE when the more button loads
     * action pages, and changeLayout sets it back before rebinding.
     */
    private int layoutType = LAYOUT_TYPE_FACE;
    public static final int LAYOUT_TYPE_HIDE = 0;
    public static final int LAYOUT_TYPE_FACE = 1;
    public static final int LAYOUT_TYPE_MORE = 2;
    public static final int COLUM_COUNT = 4;

    /**
     * Starts at 1, which matches none of the role constants, so isTeamHead is false until setRole
     * or convertTeamMemberToRole assigns a real role.
     */
    private int role = 1;

    private OnOperationListener listener;


    /**
     * Returns this so it can be chained; onTouch consults the flag before letting a non-head user
     * record audio.
     */
    public InputBar setBannd(boolean bannd) {
        this.isBanned = bannd;
        return this;
    }

    public boolean isBannd() {
        return isBanned;
    }

    /**
     * Roles 2 and 3 count as team heads in isTeamHead and are exempt from both ban flags when
     * recording; role 4 is an ordinary member.
     */
    public static final int CHAT_USER__ROLE_ADMINE = 2;
    public static final int CHAT_USER_ROLE_MANAGER = 3;
    public static final int CHAT_USER_ROLE_NORMAL = 4;

    /**
     * Field initializers, including uiHandler, run before this body, so the bar must be built on a
     * thread with a Looper, normally the main thread. Views are found and listeners registered
     * before the delegate is stored.
     */
    public InputBar(View rootView, FragmentActivity activity, Handler handler, InputbarDelegate delegate) {
        this.sendFileHandler = handler;
        this.activity = activity;
        setRootView(rootView);
        initViews(rootView);

        this.delegate = delegate;
        String name = android.os.Build.MANUFACTURER;
        // The asset emoji font is applied to the text field except on devices reporting that
        // manufacturer name; any exception while loading leaves the default typeface in place.
        if (!"smartisan".equals(name)) {
            try {
                emojitf = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/emoji.ttf");
                if (emojitf != null) {
                    et_input.setTypeface(emojitf);
                }
            } catch (Exception e) {
            }

        }


    }

    public void setTextInputEnabled(boolean isEnabled) {
        if (et_input != null) {
            et_input.setEnabled(isEnabled);
        }
    }

    public void setTextInput(String text) {
        if (et_input != null) {
            et_input.setText(text);
        }
    }

    /**
     * 选择更新聊天工具栏配置
     *
     * @param chatExendedBean
     */
    public void updateChatExended(ChatExendedBean chatExendedBean) {
        // Stores the version (which may switch on the "new" badge of the more button) before
        // handing the bean's button list to the action pages.
        setVer_code(chatExendedBean.getVersion());
        chatSplitPage.updateDataSource(chatExendedBean.getButtons());
    }


    /**
     * With extraInputEnabled on, empty text shows the send button and hides the more button while
     * non-empty text does the reverse; with it off, only the send-button branch runs.
     */
    private void updateExtraInputButton(String afterText) {
        if (this.btn_popup != null) {
            if (extraInputEnabled) {
                if (TextUtils.isEmpty(afterText)) {
                    setBtnSendVisible(View.VISIBLE);
                    setBtnPopUpVisible(View.GONE);
                } else {
                    setBtnSendVisible(View.GONE);
                    setBtnPopUpVisible(View.VISIBLE);
                }
            } else {
                setBtnSendVisible(View.VISIBLE);
            }
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Kept as given to the constructor; initViews searches it for every child view.
     */
    private View rootView;

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public boolean isTeamBanned() {
        return isTeamBanned;
    }

    public void setTeamBanned(boolean teamBanned) {
        isTeamBanned = teamBanned;
    }

    /**
     * A fresh adapter is built for the requested layout and the current listener is reattached,
     * because the new adapter does not carry over the old one's listener.
     */
    private void changeLayout(int layoutType) {

        faceCategoryAdapter = new FaceCategoryAdapter(activity.getSupportFragmentManager(), layoutType);
        faceCategoryAdapter.setOnOperationListener(listener);

        // Must be set before setFaceData, which reads layoutType to decide whether the category
        // tabs show.
        this.layoutType = layoutType;
        setFaceData(mFaceData);
    }

    /**
     * Null becomes an empty list and is stored in mFaceData so changeLayout can rebind the same
     * data later; the adapter is refreshed, set on the pager and the tab strip is bound to it.
     */
    public void setFaceData(List<String> dataSource) {

        if (dataSource == null) {
            dataSource = new ArrayList<>();
        }
        mFaceData = dataSource;

        faceCategoryAdapter.refresh(dataSource);
        grid_actions.setAdapter(faceCategoryAdapter);

        mFaceTabs.setViewPager(grid_actions);
        if (layoutType == LAYOUT_TYPE_MORE) {
            mFaceTabs.setVisibility(View.GONE);
        } else {


            // Equivalent to the list being empty: 0 categories gives 1 < 2 and hides the tabs,
            // while 1 category gives 2 and shows them.
            if (dataSource.size() + 1 < 2) {
                mFaceTabs.setVisibility(View.GONE);
            } else {
                mFaceTabs.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Reads the two margin dimensions for the stretch animation, finds every child view, registers
     * this object for clicks, touches, edits, focus, keys and page changes, and finally builds
     * ChatSplitPage on the same pager with the stored version code.
     */
    private void initViews(View rootView) {
        Context context = rootView.getContext();
        int max_margin = (int) rootView.getResources().getDimension(R.dimen.chat_input_max_margin_bottom);
        int min_margin = (int) rootView.getResources().getDimension(R.dimen.chat_input_min_margin_bottom);

        action_stretchAnimation = new StretchAnimation(min_margin, max_margin, SHOWVOICEINPUT_TIME);
        action_stretchAnimation.setOnAnimationListener(this);
        action_stretchAnimation.setInterpolator(new AccelerateInterpolator());
        // The text-input group is looked up inside this frame, while the other views are looked up
        // from the root view.
        inputBarView = rootView.findViewById(R.id.frame_inputbar);

        setGuestMenuSwitchVisibility(View.VISIBLE);
        setGuestMenuInputVisibility(View.GONE);

        vg_text_input = (ViewGroup) inputBarView.findViewById(R.id.vg_text_input);

        rl_actions = (ViewGroup) rootView.findViewById(R.id.rl_actions);
        grid_actions = (ViewPager) rootView.findViewById(R.id.vp_action);
        rl_export_tool = (ViewGroup) rootView.findViewById(R.id.rl_export_tool);
        tv_send_exper = (TextView) rootView.findViewById(R.id.tv_send_exper);
        btn_voice_input = (ImageButton) rootView.findViewById(R.id.btn_voice_input);
        chat_action_indicator = (CirclePageIndicator) rootView.findViewById(R.id.chat_action_indicator);


        btn_open_expression = (ImageButton) rootView.findViewById(R.id.btn_chat_expression);

        btn_popup = (ImageButton) rootView.findViewById(R.id.btn_chat_popup);

        et_input = (EditText) rootView.findViewById(R.id.et_chat_input);

        btn_push_to_talk = (TextView) rootView.findViewById(R.id.btn_push_to_talk);

        mFaceTabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.toolbox_tabs);
        // This first adapter has no listener; one is attached only when setOnOperationListener is
        // called.
        faceCategoryAdapter = new FaceCategoryAdapter(activity.getSupportFragmentManager(), LAYOUT_TYPE_FACE);

        vg_push_to_talk_input = (ViewGroup) rootView.findViewById(R.id.vg_push_to_talk_input);

        rl_audio_recorder_container = (RelativeLayout) rootView.findViewById(R.id.rl_audio_recorder_container);
        // The recording image, progress bar and status text are looked up inside this container,
        // which starts hidden.
        if (rl_audio_recorder_container != null) {
            audio_recording = (ImageView) rl_audio_recorder_container.findViewById(R.id.iv_audio_recording);
            pb_processing = (ProgressBar) rl_audio_recorder_container.findViewById(R.id.pb_processing);
            tv_recording_status = (TextView) rl_audio_recorder_container.findViewById(R.id.tv_recording_status);

            setRlAudioRecorderContainerVisible(View.GONE);
        }


        btn_voice_input.setOnClickListener(this);
        btn_open_expression.setOnClickListener(this);
        btn_popup.setOnClickListener(this);
        btn_push_to_talk.setOnTouchListener(this);
        et_input.setOnEditorActionListener(this);
        et_input.addTextChangedListener(this);
        et_input.setOnFocusChangeListener(this);
        et_input.setOnClickListener(this);
        // onTouch returns false for the text field, so its focus and click handling still proceed
        // after this listener.
        et_input.setOnTouchListener(this);
        tv_send_exper.setOnClickListener(this);
        grid_actions.setOnPageChangeListener(this);
        // A plain text class without the multi-line flag keeps the field single-line, so the
        // keyboard's action key reaches onEditorAction instead of inserting a newline.
        et_input.setInputType(InputType.TYPE_CLASS_TEXT);
        et_input.setImeActionLabel("发送", EditorInfo.IME_ACTION_SEND);

        // Makes the action key report IME_ACTION_SEND, the only id onEditorAction acts on.
        et_input.setImeOptions(EditorInfo.IME_ACTION_SEND);
        et_input.setOnKeyListener(this);
        setBtnPopUpVisible(View.VISIBLE);
        vg_push_to_talk_input.setVisibility(View.GONE);

        // The version code is read back from preferences here, so whatever setVer_code last stored
        // decides the initial action configuration; grid taps arrive in onItemClick.
        chatSplitPage = new ChatSplitPage(context, grid_actions, chat_action_indicator, this.getVer_code());
        chatSplitPage.setOnItemClickListener(this);


    }




    /**
     * 检测网络后发送text
     *
     * @param context
     */
    private synchronized void sendText(Context context) {
        // Synchronized on this bar. Without a connection it toasts the network string plus a
        // failure suffix and returns; otherwise the whole field text, even empty, goes to the
        // delegate, which is left to clear the field.
        if (!JalvadorUtil.isNetworkConnected(context)) {
            ToastUtil.showMessage(context, GetResourceUtil.getString(context, R.string.common_network_unavaiable) + ",消息发送失败");
            return;
        }
        delegate.sendTextByInputBar(et_input.getText().toString());
    }


    /**
     * Milliseconds, compared against differences of SystemClock.elapsedRealtime in onItemClick.
     */
    private static final long MIN_CLICK_INTERVAL = 1000;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_voice_input:
                switchInputMethod();

                break;
            case R.id.btn_chat_expression:
                // The keyboard hide request is issued first and the panel switch is posted 80 ms
                // later, so the emoji panel appears after the keyboard starts closing.
                hideKeyboard();
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rl_export_tool.setVisibility(View.VISIBLE);
                        // The adapter is rebuilt only when coming from the action layout, so
                        // repeated emoji taps keep the current pages.
                        if (layoutType != LAYOUT_TYPE_FACE) {
                            changeLayout(LAYOUT_TYPE_FACE);
                        }

                        setBtnPushToTalkVisible(View.GONE);
                        et_input.setVisibility(View.VISIBLE);
                        btn_voice_input.setBackgroundResource(R.drawable.btn_voice_input);
                        // Passing true keeps the more button on its attachment icon even though
                        // the panel is now open.
                        openView(true);
                    }
                }, 80);
                break;

            case R.id.btn_chat_popup:
                // With a version code set, pressing the button records the open flag for that
                // version and drops the badge, so setVer_code will not raise it again for that
                // version.
                if (!TextUtils.isEmpty(this.getVer_code())) {
                    PreferenceUtil.getInstance().setChatActionOpenFlag(this.getVer_code());
                    setBtnPopIsNew(false);
                }

                // Cases: panel closed opens it; panel open on faces, or opened under another role,
                // reloads the action models and stays open; panel already open on actions with the
                // same role closes it.
                boolean still_keep = false;
                if (layoutType == LAYOUT_TYPE_FACE || chatSplitPage.getCurrent_role() != role) {
                    chatSplitPage.initChatActionModels(JalvadorApplication.instance, role);  //改变数据配置

                    layoutType = LAYOUT_TYPE_MORE; //更加具体的功能布局

                    if (isOpen()) {
                        still_keep = true;
                    }
                }
                switchActionMethod(still_keep || !isOpen());
                break;
            case R.id.et_chat_input:
                // Tapping the text field closes any open panel.
                hideVoiceInput();
                break;

            case R.id.tv_send_exper:
                // The application context is used for the network check and the toast.
                sendText(JalvadorApplication.instance);
                break;
            default:
                break;
        }
    }

    /**
     * Switches the more button between its badge icon and the plain attachment icon.
     */
    private void setBtnPopIsNew(boolean isNew) {
        if (isNew) {

            btn_popup.setBackgroundResource(R.drawable.more_new_tip);
        } else {

            btn_popup.setBackgroundResource(R.drawable.ic_chat_attachment);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only an ACTION_DOWN that starts recording returns true, which is what keeps the button
        // receiving the rest of the gesture's UP or CANCEL events; the team ban is checked before
        // the role ban and each touch event by a banned non-head shows its toast again.
        boolean ret = false;
        switch (v.getId()) {
            case R.id.btn_push_to_talk:
                if (isTeamBanned() && !isTeamHead()) {
                    ToastUtil.showMessage(JalvadorApplication.getInstance(), JalvadorApplication.getInstance().getString(R.string.team_banned_notice));
                    break;
                } else if (isBannd() && !isTeamHead()) {
                    ToastUtil.showMessage(JalvadorApplication.getInstance(), JalvadorApplication.getInstance().getString(R.string.manager_banned_notice));
                    break;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A press starts nothing while a task still exists, including one waiting on
                    // the one-second stop timer from the previous release.
                    if (mAudioRecordTask == null) {
                        startAudioRecording();
                        btn_push_to_talk.setAlpha(0.7f);
                        ret = true;
                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // UP and CANCEL both end the recording and restore the button's full opacity.
                    stopAudioRecording();

                    btn_push_to_talk.setAlpha(1.0f);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopAudioRecording();
                    btn_push_to_talk.setAlpha(1.0f);
                }

                break;

            default:
                break;
        }
        return ret;
    }

    /**
     * Only roles 2 and 3 pass; the default 1 and role 4 do not.
     */
    private boolean isTeamHead() {
        return role == CHAT_USER__ROLE_ADMINE || role == CHAT_USER_ROLE_MANAGER;
    }


    /**
     * 切换文本输入及语音输入模式
     */
    private void switchInputMethod() {
        // Push-to-talk visibility stands for the current mode: visible means voice, so the tap
        // returns to text and closes the panel.
        if (btn_push_to_talk.getVisibility() == View.VISIBLE) {
            btn_push_to_talk.setVisibility(View.GONE);
            et_input.setVisibility(View.VISIBLE);
            btn_voice_input.setBackgroundResource(R.drawable.btn_voice_input);
            this.closeSelectedView();
        } else {

            showVoiceInput();
        }

    }


    public EditText getEt_input() {
        return et_input;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Opening goes through showActionView, which delays the visibility change; closing happens at
     * once.
     */
    public void switchActionMethod(boolean shouldOpen) {


        if (!shouldOpen) {
            this.closeSelectedView();
        } else {
            showActionView();

        }
    }

    /**
     * Two posts are nested: after 80 ms the emoji tool strip is hidden, then a second zero-delay
     * post opens the panel on the next turn of the message loop.
     */
    private void showActionView() {
        hideKeyboard();
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                rl_export_tool.setVisibility(View.GONE);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        openView(false);
                        setBtnPushToTalkVisible(View.GONE);
                        et_input.setVisibility(View.VISIBLE);
                        btn_voice_input.setBackgroundResource(R.drawable.btn_voice_input);
                    }
                };
                uiHandler.postDelayed(runnable, 0);
            }
        }, 80);


    }

    /**
     * With isEmij true the more button shows the attachment icon; with false it reads isOpen,
     * which was just set true, so it shows the close icon.
     */
    private void openView(boolean isEmij) {
        vg_push_to_talk_input.setVisibility(View.VISIBLE);
        this.setOpen(true);
        switchBtnPopBG(isEmij ? false : isOpen());//表情的情况下，一定switch成加号
    }


    /**
     * isOpen is cleared first, so switchBtnPopBG always receives false here and restores the
     * attachment icon.
     */
    public void closeSelectedView() {
        this.setOpen(false);
        switchBtnPopBG(isOpen());
        vg_push_to_talk_input.setVisibility(View.GONE);


    }

    private void switchBtnPopBG(boolean open) {
        if (open) {

            btn_popup.setBackgroundResource(R.drawable.ic_chat_action_close);
        } else {
            btn_popup.setBackgroundResource(R.drawable.ic_chat_attachment);
        }
    }

    /**
     * 隐藏语音输入
     */
    private void hideVoiceInput() {
        this.closeSelectedView();
    }


    /**
     * 显示语音输入
     */
    private void showVoiceInput() {
        // The panel closes immediately, while swapping the text field for the push-to-talk button
        // is posted 80 ms after the keyboard hide request.
        hideKeyboard();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                setBtnPushToTalkVisible(View.VISIBLE);
                et_input.setVisibility(View.GONE);
                btn_voice_input.setBackgroundResource(R.drawable.chat_keyboard_selector);
            }
        };
        uiHandler.postDelayed(r, 80);


        this.closeSelectedView();
    }


    /**
     * 隐藏软键盘
     */
    protected void hideKeyboard() {
        // Uses the text field's window token; without the field nothing is requested.
        if (et_input != null) {
            InputMethodManager imm = (InputMethodManager) et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
        }
    }


    /**
     * Non-null from the press that starts recording until a stop path clears it, which can be up
     * to one second after release.
     */
    private AudioRecordTask mAudioRecordTask = null;


    /**
     * Shows the transparent recording overlay with its animation, creates the task on the shared
     * handler and starts it.
     */
    private void startAudioRecording() {
        if (sendFileHandler != null) {
            startAudioRecordAnimation();
            rl_audio_recorder_container.setBackgroundResource(R.color.transparent);
            tv_recording_status.setText("");
            pb_processing.setVisibility(View.GONE);
            audio_recording.setVisibility(View.VISIBLE);
            setRlAudioRecorderContainerVisible(View.VISIBLE);

            mAudioRecordTask = new AudioRecordTask(audio_recording.getContext(), sendFileHandler);
            Time time = new Time();
            time.setToNow();
            String audioPrefix = time.format("Y%m%d%H%M%S");
            // The task's only argument is the current epoch time in milliseconds as a string.
            mAudioRecordTask.execute(String.valueOf(System.currentTimeMillis()));
        }
    }


    /**
     * If the task is recording, the overlay switches to a processing state and the stop runs one
     * second later; otherwise the task is stopped at once, and a visible overlay is hidden with a
     * too-short toast.
     */
    private synchronized void stopAudioRecording() {
        stopAudioRecordAnimation();
        if (mAudioRecordTask != null && mAudioRecordTask.isRecording()) {
            audio_recording.setVisibility(View.GONE);
            pb_processing.setVisibility(View.VISIBLE);
            rl_audio_recorder_container.setBackgroundResource(R.drawable.bg_black);
            tv_recording_status.setText("正在处理..");

            TimerTask stopRecording = new TimerTask() {
                @Override
                public void run() {
                    // Inside the anonymous TimerTask, this refers to the task object, so the lock
                    // is taken on it rather than on the InputBar.
                    synchronized (this) {
                        if (mAudioRecordTask != null) {
                            mAudioRecordTask.stopRecording();
                            mAudioRecordTask = null;
                        }
                    }
                }
            };

            Timer timer = new Timer();
            // The scheduled run happens on the Timer's own background thread, 1000 ms after this
            // call.
            timer.schedule(stopRecording, new Date(System.currentTimeMillis() + 1000));
        } else {
            if (mAudioRecordTask != null) {
                mAudioRecordTask.stopRecording();
                mAudioRecordTask = null;
            }
            // The visibility check makes the too-short toast appear only when the recording
            // overlay had actually been shown.
            if (rl_audio_recorder_container.getVisibility() == View.VISIBLE) {
                setRlAudioRecorderContainerVisible(View.GONE);
                ToastUtil.showMessage(audio_recording.getContext(), "你说得太短了");
            }
        }
    }


    /**
     * The image's background is cast to an AnimationDrawable; only a null image view is guarded
     * against.
     */
    private void startAudioRecordAnimation() {
        if (audio_recording != null) {
            AnimationDrawable frameAnimation = (AnimationDrawable) audio_recording.getBackground();
            frameAnimation.start();
        }
    }

    public void stopAudioRecordAnimation() {
        if (audio_recording != null) {
            AnimationDrawable frameAnimation = (AnimationDrawable) audio_recording.getBackground();
            frameAnimation.stop();
        }
    }

    /**
     * Host callbacks: text sending comes from sendText, and the action methods are called from
     * onItemClick according to the tapped grid item.
     */
    public static interface InputbarDelegate {

        public void sendTextByInputBar(String text);

        public void onTextDelete(int start, int before);

        void selectCamera();

        void sendImage();

        void sendAudio();

        void sendVideo();

        void selectNotice();

        void selectDynamic();

        void selectForwardProduct();

        void orderQuery();

        void addMember();

        void contactTeamHead();

        void selectRedPacket();

        /**
         * Receives the action type and parameter of a grid item whose id is none of the fixed
         * ones, when the type is non-empty.
         */
        void onOther(String action,String params);
    }

    public static final int SINGLE_CHAT = 1;

    /**
     * Stores the version and raises the badge when no open flag exists for it; this method never
     * lowers the badge, only the more-button click does.
     */
    public void setVer_code(String ver_code) {
        PreferenceUtil.getInstance().setChatActionVerCode(ver_code);
        if (TextUtils.isEmpty(PreferenceUtil.getInstance().getChatActionOpenFlag(ver_code))) {
        setBtnPopIsNew(true);}
    }

    /**
     * Reads back the version saved by setVer_code.
     */
    public String getVer_code() {
        return PreferenceUtil.getInstance().getChatActionVercode();
    }



    /**
     * 软虚拟键盘发送输入的情况下的发送
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId,
                               KeyEvent event) {
        // Only the send action from the chat field is handled and consumed; any other action id
        // returns false so the default handling runs.
        boolean ret = false;
        int id = v.getId();
        switch (id) {
            case R.id.et_chat_input:
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        sendText(v.getContext());
                        ret = true;
                        break;
                }
                break;
        }
        return ret;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus on the text field closes any open panel.
        if (hasFocus && v.equals(et_input)) {
            hideVoiceInput();
        }
    }


    boolean voiceInputEnabled = true;
    /**
     * While false, updateExtraInputButton always takes its else branch.
     */
    boolean extraInputEnabled = false;


    private void setBtnSendVisible(int visibility) {
    }

    /**
     * 设置更多按钮的可见性
     * @param visibility
     */
    public void setBtnPopUpVisible(int visibility) {
        // The visibility is written only when it differs from the current one.
        if (btn_popup != null && btn_popup.getVisibility() != visibility) {
            btn_popup.setVisibility(visibility);
        }
    }

    /**
     * 设置按住说话按钮的可见性
     *
     * @param visibility
     */
    private void setBtnPushToTalkVisible(int visibility) {
        if (btn_push_to_talk != null && btn_push_to_talk.getVisibility() != visibility) {
            btn_push_to_talk.setVisibility(visibility);
        }
    }

    /**
     * Public so the host can hide the recording overlay once processing ends.
     */
    public void setRlAudioRecorderContainerVisible(int visibility) {
        if (rl_audio_recorder_container != null && rl_audio_recorder_container.getVisibility() != visibility) {
            rl_audio_recorder_container.setVisibility(visibility);
        }

    }

    @Override
    public void animationEnd(boolean mode) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit reruns the button update with the complete current text.
        updateExtraInputButton(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }


    @Override
    public void onPageSelected(int position) {

    }


    /**
     * more actions
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Every tap updates lastClickTime, accepted or not, so rapid taps keep being rejected:
        // taps at 0, 600 and 1300 ms accept only the first, since 600 and 700 ms gaps are both
        // under 1000.
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime < MIN_CLICK_INTERVAL) {
            lastClickTime = currentTime;
            return;
        } else {
            lastClickTime = currentTime;
            try {
                // The model comes from the tapped view's tag; a wrong tag or missing field throws
                // and is caught and printed below.
                ChatActionGridAdapter.ChatActionViewHolder viewHolder = ((ChatActionGridAdapter.ChatActionViewHolder) view.getTag());
                ChatActionModel chatActionModel = viewHolder.chatActionModel;
                if (!TextUtils.isEmpty(chatActionModel.getId())) {

                    // Fixed string ids map to delegate methods; any other id goes to onOther when
                    // it has an action type.
                    switch (chatActionModel.getId()) {
                        case "publishgoods":
                            this.delegate.selectForwardProduct();
                            break;
                        case "photo":
                            this.delegate.sendImage();
                            break;
                        case "camera":
                            this.delegate.selectCamera();
                            break;
                        case "publishtopic":
                            this.delegate.selectDynamic();
                            break;
                        case "publishnotice":
                            this.delegate.selectNotice();
                            break;
                        case "invitefriend":
                            this.delegate.addMember();
                            break;
                        case "connectlead":
                            this.delegate.contactTeamHead();
                            break;
                        case "luckmoney":
                            this.delegate.selectRedPacket();
                            break;

                        default:
                            if(!TextUtils.isEmpty(chatActionModel.getAction_type())){
                                this.delegate.onOther(chatActionModel.getAction_type(), chatActionModel.getAction_param());
                            }
                    }
                }
                // For a new item, the open flag is saved for this item under the current version
                // and its badge is hidden.
                if (chatActionModel.getIs_new() == 1) {
                    PreferenceUtil.getInstance().setChatActionItemOpenFlag(chatActionModel.getId(), this.getVer_code());
                    viewHolder.iv_new_tip.setVisibility(View.GONE);
                }

                // This second dispatch by action-name resource runs after the id switch regardless
                // of its outcome, so an item matching both calls the delegate from each.
                switch (chatActionModel.getActionName()) {
                    case R.string.chataction_picture:
                        this.delegate.sendImage();
                        break;
                    case R.string.chataction_camera:
                        this.delegate.selectCamera();
                        break;
                    case R.string.chataction_video:
                        this.delegate.sendVideo();
                        break;
                    case R.string.chataction_notice:
                        this.delegate.selectNotice();
                        break;
                    case R.string.chataction_dynamic:
                        this.delegate.selectDynamic();
                        break;
                    case R.string.chataction_add_member:
                        this.delegate.addMember();
                        break;
                    case R.string.chataction_contact_head:
                        this.delegate.contactTeamHead();
                        break;
                    default:
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    public void setGuestMenuSwitchVisibility(int visibility) {

    }

    public void setGuestMenuInputVisibility(int visibility) {

    }

    /**
     * The manager test comes first, so a member who is both manager and owner gets role 3; owner
     * flag 1 gives role 2, anything else role 4.
     */
    public void convertTeamMemberToRole(TeamMember teamMember) {

        if (teamMember.isManager()) {
            setRole(InputBar.CHAT_USER_ROLE_MANAGER);
        } else if (teamMember.getIs_owner() == 1) {
            setRole(InputBar.CHAT_USER__ROLE_ADMINE);
        } else {
            setRole(InputBar.CHAT_USER_ROLE_NORMAL);
        }
    }

    /**
     * 设置操作的监听事件
     *
     * @param onOperationListener
     */
    public void setOnOperationListener(OnOperationListener onOperationListener) {
        // The listener is kept for adapters built later by changeLayout and attached to the
        // current one now.
        this.listener = onOperationListener;
        faceCategoryAdapter.setOnOperationListener(listener);
    }

    public OnOperationListener getOnOperationListener() {
        return listener;
    }


    /**
     * Created during field initialization and bound to the constructing thread's Looper; all the
     * delayed panel changes run on it.
     */
    private Handler uiHandler = new Handler();
    private Typeface emojitf;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Records whether the last key was delete and returns false, so the field still processes
        // every key itself.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            keyDel = true;
        } else {
            keyDel = false;
        }
        return false;
    }

    private boolean keyDel = false;

    public int getRole() {
        return role;
    }

    /**
     * Changes who may record while banned, and a role differing from the one the action pages were
     * built for makes the next more-button press reload them.
     */
    public void setRole(int role) {
        this.role = role;
    }
}
