/*
 * Hosts a YLBaseWebViewFragment in the root layout, configured from the launching Intent, and
 * passes activity results and back presses on to that fragment.
 */
package com.cyneren.wfx.module.ylbaseWebView;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;

/*
 *  基类 webview ,继承业务中需要处理的,一般是 支付 ， js处理,照相,分享
 * */
public class YLBaseWebViewActivity extends BaseActivity {


  private OnActivityResultListener onActivityResultListener;

  public interface OnActivityResultListener {
    void onActivityResultDelegate(int requestCode, int resultCode, Intent data);
  }

  private YLBaseWebViewFragment ylBaseWebViewFragment;

  @Override
  public void onAttachFragment(Fragment fragment) {
    super.onAttachFragment(fragment);

    // Any attached fragment implementing the listener becomes the result target; a later one
    // replaces an earlier one.
    if (fragment instanceof OnActivityResultListener) {
      onActivityResultListener = (OnActivityResultListener) fragment;
    }
  }


  @Override
  protected int getContentViewRes() {
    return R.layout.activity_yl_base_webview;
  }


  @Override
  protected void initView() {
    super.initView();

    // The Intent supplies the pull-to-refresh flag, true when absent, and the URL under KEY_URL.
    ylBaseWebViewFragment = YLBaseWebViewFragment.newInstance(true, getIntent().getBooleanExtra("ispullTorefresh", true),
        getIntent().getStringExtra("KEY_URL"), false);
    // The presenter is built with the fragment and this activity; no reference to it is kept here.
    new YLBaseWebViewPresenter(ylBaseWebViewFragment, YLBaseWebViewActivity.this);


    getSupportFragmentManager().beginTransaction().replace(R.id.rootLayout, ylBaseWebViewFragment).commit();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // 获取图片后的 统一处理
    if (onActivityResultListener != null) {
      onActivityResultListener.onActivityResultDelegate(requestCode, resultCode, data);

    }

  }

  @Override
  public void onBackPressed() {
    // super.onBackPressed() is not called, so this method never runs the default finish itself.
    ylBaseWebViewFragment.onBackPressed();

  }

}
