/*
 * Extends SimpleDraweeView so that each instance starts with a transparent center-cropped
 * placeholder and a retry drawable. It then offers chained setters for rounded or circular corners
 * with optional borders. Image sources arrive as strings, resource ids or Uris, and they all
 * funnel into the overridden setImageURI(Uri), which records the string form in url before the
 * load starts. For http strings without the resize marker, the thumbnail path asks
 * Utils.qiniuUrlProcess for a URL sized to the stored width and height (94 by 94 unless changed),
 * so the size setters must run before setThumbniailUrl to take effect.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.comm.Utils;

public class TImgView extends SimpleDraweeView{

	/**
	 * Holds -1 until initConfig stores R.drawable.img_loading; setPlaceholderImage overwrites it,
	 * and here it is only read back through getDefault_placeImage.
	 */
	private int default_placeImage = -1;
	// 是否启用无穷loading效果
	private boolean enableOPLoading = false;

	/**
	 * Target size handed to Utils.qiniuUrlProcess by setThumbniailUrl; a change made by the
	 * setters or the two sizing loaders stays in effect for every later thumbnail load on this
	 * view.
	 */
	private int default_actual_image_width = 94;
	private int default_actual_image_height = 94;

	/**
	 * Last string recorded by setUrl or by setImageURI(Uri); isHttpUrl reads it, and
	 * setThumbniailRes acts only when it is non-empty.
	 */
	private String url;

	/**
	 * Keeps the last non-empty string given to setThumbniailUrl; an empty or null argument leaves
	 * the earlier value in place.
	 */
	private String orginUrl;
	
	/**
	 * Turned on by setThumbniailUrl and turned off again only through setThumbniai.
	 */
	private boolean thumbniai = false;

	public TImgView(Context context) {
		super(context);
		initConfig();
	}
	public TImgView(Context context, AttributeSet attrs){
		super(context, attrs);
		initConfig();
	}
	public TImgView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initConfig();
	}


	/**
	 * In the layout editor this returns the existing hierarchy untouched, so colors and drawables
	 * are loaded only at run time; otherwise it builds a new hierarchy with a transparent
	 * placeholder and center-crop scaling for the real image.
	 */
	private GenericDraweeHierarchy genericDraweeHierarchy(){
		GenericDraweeHierarchy genericDraweeHierarchy = getHierarchy();
		if(!this.isInEditMode()){
			GenericDraweeHierarchyBuilder genericDraweeHierarchyBuilder = new GenericDraweeHierarchyBuilder(this.getResources());
			ColorDrawable placeholderImage = new ColorDrawable();
			placeholderImage.setColor(this.getResources().getColor(R.color.transparent));
			genericDraweeHierarchyBuilder.setPlaceholderImage(placeholderImage, ScalingUtils.ScaleType.CENTER_CROP);
			// 失败的 展示
			genericDraweeHierarchyBuilder.setRetryImage(this.getResources().getDrawable(R.drawable.img_loading), ScalingUtils.ScaleType.CENTER_INSIDE);

			genericDraweeHierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

			genericDraweeHierarchy = genericDraweeHierarchyBuilder.build();
		}
		return genericDraweeHierarchy;
	}

	/**
	 * Uses a 5 dp radius converted to pixels; every setAsRound and setAsCircle variant installs a
	 * whole new RoundingParams, so a later call drops any earlier border or radius.
	 */
	public TImgView setAsRound(){
		RoundingParams roundingParams = RoundingParams.fromCornersRadius(Utils.dp2px(getContext(), 5));
		this.getHierarchy().setRoundingParams(roundingParams);  
		return this;
	}

	/**
	 * The radius goes straight to RoundingParams, so it is in pixels, not dp.
	 */
	public void setAsRound(float redius){
		RoundingParams roundingParams = RoundingParams.fromCornersRadius(redius);
		this.getHierarchy().setRoundingParams(roundingParams);
	}
	/**
	 * 设置为圆角并设置边框
	 * @param borderColor 圆角矩形外圈的颜色
	 * @param borderWidth 边框的宽度值,可以使用工具方法dp2px
	 */
	public void setAsRound(int borderColor, int borderWidth){
		RoundingParams roundingParams = RoundingParams.fromCornersRadius(Utils.dp2px(getContext(), 5));
		roundingParams.setBorder(borderColor, borderWidth);
		this.getHierarchy().setRoundingParams(roundingParams);
	}
	/**
	 * 设置为圆角并设置默认宽度的边框
	 * @param borderColor 圆角矩形外圈的颜色
	 */
	public TImgView setAsRound(int borderColor){
		RoundingParams roundingParams = RoundingParams.fromCornersRadius(Utils.dp2px(getContext(), 5));
		roundingParams.setBorder(borderColor, getDefaultBorderWidth());
		this.getHierarchy().setRoundingParams(roundingParams);
		return this;
	}
	/**
	 * 设置为圆角并设置边框
	 * @param borderColor 圆角矩形外圈的颜色
	 * @param borderWidth 边框的宽度值,可以使用工具方法dp2px
	 * @param redius 圆角的半径
	 */
	public void setAsRound(float redius, int borderColor, int borderWidth){
		RoundingParams roundingParams = RoundingParams.fromCornersRadius(redius);
		roundingParams.setBorder(borderColor, borderWidth);
		this.getHierarchy().setRoundingParams(roundingParams);
	}
	/**
	 * 设置为正圆
	 */
	public TImgView setAsCircle(){
		RoundingParams roundingParams = RoundingParams.asCircle();  
		this.getHierarchy().setRoundingParams(roundingParams);  
		return this;
	}
	/**
	 * 设置为正圆并设置边框
	 * @param borderColor 外圈的颜色
	 * @param borderWidth 边框的宽度值,可以使用工具方法dp2px
	 */
	public TImgView setAsCircle(int borderColor, int borderWidth){
		RoundingParams roundingParams = RoundingParams.asCircle();
		roundingParams.setBorder(borderColor, borderWidth);
		this.getHierarchy().setRoundingParams(roundingParams);
		return this;
	}
	/**
	 * 设置为正圆并设置默认宽度的边框
	 * @param borderColor 外圈的颜色
	 */
	public TImgView setAsCircle(int borderColor){
		RoundingParams roundingParams = RoundingParams.asCircle();
		roundingParams.setBorder(borderColor, getDefaultBorderWidth());
		this.getHierarchy().setRoundingParams(roundingParams);
		return this;
	}
	/**
	 * 2 dp in pixels, used as the border width by the one-argument setAsRound and setAsCircle.
	 */
	public int getDefaultBorderWidth(){
		return Utils.dp2px(getContext(), 2);
	}

	public boolean isEnableOPLoading() {
		return enableOPLoading;
	}
	public TImgView setEnableOPLoading(boolean enableOPLoading) {
		this.enableOPLoading = enableOPLoading;
		return this;
	}


	/**
	 * Runs from every constructor right after super, replacing whatever hierarchy the parent built
	 * with the one from genericDraweeHierarchy.
	 */
	private void initConfig() {
		/**
		 * 数据初始化
		 */
		default_placeImage =  R.drawable.img_loading; 
		GenericDraweeHierarchy genericDraweeHierarchy = genericDraweeHierarchy();
		this.setHierarchy(genericDraweeHierarchy);
	}
	/**
	 * The id is stored and applied only when the application's Resources are available; otherwise
	 * the call changes nothing.
	 */
	public TImgView setPlaceholderImage(int res){
		Resources resources = JalvadorApplication.instance.getResources();
		if(resources!=null){
			this.default_placeImage = res;
			this.getHierarchy().setPlaceholderImage(this.default_placeImage);
		}
		return this;
	}

	/**
	 * 设置显示缩略图
	 * http地址会调用七牛的图片缩放网址，减小图片大小（流量）
	 * @param url
	 * @return 
	 */
	public TImgView setThumbniailUrl(String url){
		thumbniai = true;
		Uri uri = null;
 		// Saved before setUrl because the later setImageURI overwrites url with the string of the
 		// rewritten Uri.
 		if(!TextUtils.isEmpty(url))orginUrl = url;
		this.setUrl(url);
		
		// isHttpUrl reads the url just set, so only a non-empty string starting with http and
		// lacking the marker is rewritten; with the default size that request asks for 94 by 94,
		// and any other string is parsed unchanged.
		if(isHttpUrl() && !url.contains("?imageView2/")){
			// 缩略
			String lowRequestUrl = Utils.qiniuUrlProcess(url, default_actual_image_width, default_actual_image_height);
			uri =  Utils.parseStr2Uri(lowRequestUrl);
		}else{
			uri =  Utils.parseStr2Uri(url);
		}
		
		this.setImageURI(uri);
		return this;
	}
	public void setThumbniailRes(int res){
		if(!TextUtils.isEmpty(this.url)){
			Uri uri = Uri.parse("res://" + JalvadorApplication.instance.getPackageName() +"/" + res);
			this.setImageURI(uri);
		}
	}

	public TImgView setActualImageWidth(int actual_image_width) {
		this.default_actual_image_width = actual_image_width;
		return this;
	}	
	public TImgView setActualImageHeight(int actual_image_height) {
		this.default_actual_image_height = actual_image_height;
		return this;
	}	
	

	/**
	 * A null or empty url counts as not http; otherwise it is a plain prefix test, so https also
	 * matches.
	 */
	private boolean isHttpUrl() {
		return TextUtils.isEmpty(getUrl()) ? false : url.startsWith("http");
	}


	public int getDefault_placeImage() {
		return default_placeImage;
	}
	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}
	/**
	 * @param url the url to set
	 */
	public TImgView setUrl(String url) {
		this.url = url;
		return this;
	}
	
	@Override
	public void setImageURI(Uri uri) {
		String url = Utils.parseUri2Str(uri);
		this.setUrl(url);
		super.setImageURI(uri);
	}
	@Override
	public void setImageURI(String uri) {
		// Null or empty input becomes an empty Uri, so Uri.parse is never handed null.
		this.setImageURI(Uri.parse(TextUtils.isEmpty(uri) ? "" : uri));
	}



	/**
	 * Width and height are in dp and converted to pixels first; if either converts to 0, a plain
	 * load is done and the stored thumbnail size is left unchanged.
	 */
	public TImgView setImageURI_HasActualSize(String url, float width,float height){
		int width_dp =  com.cyneren.wfx.comm.commomUtil.Utils.dip2px(this.getContext(), width);
		int height_dp =  com.cyneren.wfx.comm.commomUtil.Utils.dip2px(this.getContext(), height);

		if(width_dp!=0 && height_dp != 0){
			this.setActualImageWidth(width_dp);
			this.setActualImageHeight(height_dp);
			this.setThumbniailUrl(url);
		}else{
			this.setImageURI(url);
		}
		return this;
	}

	/**
	 * Same as above, except the size is already in pixels; the new size persists for later
	 * thumbnail loads.
	 */
	public TImgView setImageURIWithReszing(String url,  int width,int height){
		if(width!=0 && height != 0){
			this.setActualImageWidth(width).setActualImageHeight(height);
			this.setThumbniailUrl(url);
		}else{
			this.setImageURI(url);
		}
		return this;
	}
	/**
	 * @return the thumbniai
	 */
	public boolean isThumbniai() {
		return thumbniai;
	}
	/**
	 * @param thumbniai the thumbniai to set
	 */
	public TImgView setThumbniai(boolean thumbniai) {
		this.thumbniai = thumbniai;
		return this;
	}

	/**
	 * 设置SRC
	 * @param res
	 */
	public void setImageRes(int res){
		this.setImageURI(Uri.parse("res://" + JalvadorApplication.instance.getPackageName() +"/" + res));
	}

	
}
