/*
 * Provides a three-wheel province, city and district picker fed by ZoneLogic.getAllZoneMaps. In
 * that map, the key "provinces" lists the top-level zones, and each zone's zip code keys the list
 * of its children. The bean lists hold the current branch, refreshAddressSource turns them into
 * display strings, and new ArrayWheelAdapters are built from those strings whenever a higher level
 * changes. Scroll-end and click events from all three wheels flow into selectedCityPicker, which
 * cascades the change downward, stores the chosen indices and notifies the OnSelectingListener.
 * getZipCodePath reads those indices back as beans, and initConfig preselects a
 * semicolon-separated zip-code path; missing data or unmatched codes trigger setZoneHasChange.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.address.ZoneBean;
import com.cyneren.wfx.logic.ZoneLogic;
import com.cyneren.wfx.module.view.widget.wheelview.OnWheelClickedListener;
import com.cyneren.wfx.module.view.widget.wheelview.OnWheelScrollListener;
import com.cyneren.wfx.module.view.widget.wheelview.YLWheelView;
import com.cyneren.wfx.module.view.widget.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 标题：城市控件
 * </p>
 * <p>
 * 功能：选择省市(区)三级地址
 * </p>
 */
public class YLCityPicker extends LinearLayout implements OnWheelScrollListener, OnWheelClickedListener {

    /** 滑轮:省 */
    private YLWheelView provincePicker;

    /** 滑轮:市 **/
    private YLWheelView cityPicker;

    /** 滑轮:区 */
    private YLWheelView counyPicker;
    
    /** 数据源 */
	private Map<String, List<ZoneBean>> zoneHash;
    /** 省 */
    private List<ZoneBean> provinceBeans;
    /** 市 */
    private List<ZoneBean> cityBeans;
    /** 区 */
    private List<ZoneBean> disctrctBeans;

    /** 数据源刷新 */
    private static final int REFRESH_VIEW = 0x001;

    /** 上下文环境 */
    private Context context;
    /**
     * 选择事件回调接口
     */
    private OnSelectingListener onSelectingListener;
    /** 省份滑动当前值 */
    private int tempProvinceIndex = 0;
    /** 市级滑动当前值 */
    private int tempCityIndex = 0;
    /** 区级滑动当前值 */
    private int tempCounyIndex = 0;
    /** 省份适配器 */
    private ArrayWheelAdapter provinceAdapter;
    /** 省份数组 */
    private List<String> strProvinces = new ArrayList<String>();
    /** 市级适配器 */
    private ArrayWheelAdapter cityAdapter;
    /** 市级数组 */
    private List<String> strCitys = new ArrayList<String>();
    /** 区县适配器 */
    private ArrayWheelAdapter countyAdapter;
    /** 区县数组 */
    private List<String> strDistrct = new ArrayList<String>();

    /**
     * 省、市、区　邮政编码
     */
	private String[] zip_code_paths = null;
    /**
     * 是否触发了点击事件
     */
	private boolean isClicked = false;

    /**
     * Instantiates a new city picker.
     * 
     * @param context
     *            the context
     */
    public YLCityPicker(Context context) {
        super(context);
        // Both constructors call initView, so zone data is loaded and the wheels are filled during
        // construction.
        initView(context);
    }

	public YLCityPicker(Context context, AttributeSet attr) {
		super(context, attr);
        initView(context);
	}

    /**
     * Inits the view.
     * 
     * @param context
     *            the context
     */
    private void initView(Context context) {
        // In the layout editor nothing is inflated and no zone data is read.
        if (this.isInEditMode())
            return;

        // 找到子控件
        LayoutInflater.from(getContext()).inflate(R.layout.yl_city_picker, this);
        provincePicker = (YLWheelView) findViewById(R.id.province);
        cityPicker = (YLWheelView) findViewById(R.id.city);
        counyPicker = (YLWheelView) findViewById(R.id.couny);

        // Must be set before refreView, which passes it to every ArrayWheelAdapter.
        this.context = context;

        // 数据源初始化
        initDataSource();
        // 视图刷新
        refreView();
    }

    /**
     * 初始化数据源，已加载过则不重复加载
     */
    private void initDataSource() {
    	// Loads only while the map is null or empty, so the second call from refreView, right
    	// after initView, does nothing once data is present.
    	if((zoneHash == null || zoneHash.size() <= 0))
        {
    		zoneHash = ZoneLogic.getAllZoneMaps();
    		if(zoneHash != null)
    		{
    			// Starts from the first province and its first city to fill the lower bean lists,
    			// then builds all three string lists with type 0.
    			provinceBeans = zoneHash.get("provinces");
    			ZoneBean province = getFirst(provinceBeans);
    			updateAddressByProvince(province);
    			refreshAddressSource(0);
    		}
        }
     }

	/**
	 * Cascades from a province to its cities and then to the first city's districts; if the
	 * province has no cities, updateDistrictByCity skips the null city and disctrctBeans keeps its
	 * previous list.
	 */
	private void updateAddressByProvince(ZoneBean province) {
		ZoneBean city = updateCityBeanByProvince(province);
		updateDistrictByCity(city);
	}

	private ZoneBean updateCityBeanByProvince(ZoneBean province) {
		ZoneBean city = null;
		if(province == null)
		{
			return city;
		}
		else
		{
			// A zip code with no entry in the map leaves cityBeans null, which
			// refreshAddressSource treats as broken data.
			cityBeans = zoneHash.get(province.getZip_code());
			city = getFirst(cityBeans);
		}
		return city;
	}

	private void updateDistrictByCity(ZoneBean city) {
		if(city != null)
		{
			disctrctBeans = zoneHash.get(city.getZip_code());
		}
	}

    /**
     * 刷新地址数组
     *  0：  全部更新
     *  1：  更新市、区
     *  2：  更新区
     * @param updateType
     */
    public void refreshAddressSource(int updateType)
    {
    	// Without a province list there is nothing to display, so every string list is left as it
    	// was.
    	if(provinceBeans == null)
    	{
    		return;
    	}
    	else
    	{
    		// Province strings are built only while the list is empty, so later calls reuse them.
    		if(strProvinces == null || (strProvinces != null && strProvinces.size() == 0))
    		{
    			strProvinces.clear();
	        	strProvinces.addAll(ZoneLogic.parseZoneS2Arr(provinceBeans));
    		} 
    		// With no cities for the current province, the city and district strings are left
    		// unchanged and broken data is reported.
    		if(strCitys == null || cityBeans == null)
    		{
    			setZoneHasChange();
    			return;
    		}
    		
    		// With cities but no district list, cities are rebuilt for types 0 and 1, the district
    		// strings are emptied so that wheel shows nothing, and broken data is reported.
    		if(disctrctBeans == null)
    		{
    			if(updateType == 0 || updateType == 1)
    			{
    				strCitys.clear();
    				strCitys.addAll(ZoneLogic.parseZoneS2Arr(cityBeans));
    			}
    			strDistrct.clear();
    			setZoneHasChange();
    			return;
    		}
    		// Types 0 and 1 rebuild both the city and district strings, type 2 rebuilds only the
    		// districts, and any other value changes nothing.
    		switch (updateType) {
			case 0:
			case 1:
				strCitys.clear();
				strDistrct.clear();
	        	strCitys.addAll(ZoneLogic.parseZoneS2Arr(cityBeans));
	        	strDistrct.addAll(ZoneLogic.parseZoneS2Arr(disctrctBeans));
				break;
			case 2:
				strDistrct.clear();
	        	strDistrct.addAll(ZoneLogic.parseZoneS2Arr(disctrctBeans));
				break;
			}
    		
    	}
    }
    
    /**
     * Returns null for a null or empty list, which is how the update helpers stop the cascade.
     */
    private ZoneBean getFirst(List<ZoneBean> zoneBeans) {
    	if(zoneBeans!=null && zoneBeans.size()!=0){
    		return zoneBeans.get(0);
    	}else{
    		return null;
    	}
	}

	/**
     * 视图刷新
     */
    public void refreView() { 
        // Rebuilds the province wheel from strProvinces at index 0; setAddressDefaultState then
        // rebinds the two lower wheels, while the stored temp indices are not reset here.
        initDataSource();
        provinceAdapter = new ArrayWheelAdapter(context, strProvinces.toArray());
        provincePicker.setViewAdapter(provinceAdapter);
        provincePicker.setCurrentItem(0, true);
        provincePicker.setDrawShadows(true);
        setAddressDefaultState();
    }

    /**
     * 
     * 滑动
     */
    @Override
    public void onScrollingStarted(YLWheelView wheel) {
    }

    /**
     * Always reports true, so the listener learns only that something changed and must call
     * getZipCodePath to read what.
     */
    private void onViewChange(){
    	if (onSelectingListener != null) {
            onSelectingListener.selected(true);
        }
    }
    
    @Override
    public void onScrollingFinished(YLWheelView wheel) {
        // The scroll end of any of the three wheels lands here with that wheel's resting position.
        int id = wheel.getCurrentItem();
    	selectedCityPicker(id, wheel);
    }

    private void selectedCityPicker(int id, YLWheelView wheel){
    	// The flag is true only while onItemClicked moves the wheel, so a scroll-finished callback
    	// raised during that move is dropped and the click applies the change once itself.
    	if(isClicked)
    	{
    		//点击过来的，不执行
    		return;
    	}
    	// The wheel's view id selects the level; a change at one level resets every level below it
    	// to index 0.
    	switch (wheel.getId()) {
		case R.id.province:
            // Blank item text means there is no entry at this position, so the selection is
            // ignored.
            if (TextUtils.isEmpty(provinceAdapter.getItemText(id))) {
                return;
            }
            int lastDay = Integer.valueOf(provinceAdapter.getItemsCount());
            if (id > lastDay ) {
                id = lastDay - 1;
                provincePicker.setCurrentItem(id, true);
            }
            // Relies on strProvinces and provinceBeans sharing the same order, since the wheel
            // index is used to pick from the bean list.
            ZoneBean provinceBean = provinceBeans.get(id);
            updateAddressByProvince(provinceBean);
            refreshAddressSource(1);
            
            // A new adapter is needed because each wheel is bound to an array copied by toArray,
            // so later list changes do not reach an existing adapter.
            cityAdapter = new ArrayWheelAdapter(context, strCitys.toArray());
            cityPicker.setViewAdapter(cityAdapter);
            cityPicker.setCurrentItem(0);
            
            countyAdapter = new ArrayWheelAdapter(context, strDistrct.toArray());
            counyPicker.setViewAdapter(countyAdapter);
            counyPicker.setCurrentItem(0, true);
            
            // Lower indices return to 0 to match the wheels that were just reset.
            tempCounyIndex = 0;
            tempCityIndex = 0;
            tempProvinceIndex = id;

            onViewChange();
            
			break;
		case R.id.city:
            if (TextUtils.isEmpty(cityAdapter.getItemText(id))) {
                return;
            }
            // The bound for cities comes from strCitys rather than the adapter; the adapter was
            // built from that same list.
            lastDay = Integer.valueOf(strCitys.size());
            if (id > lastDay) {
                id = lastDay - 1;
                cityPicker.setCurrentItem(id);
            }
            // Changing the city reloads only the district list, using type 2.
            ZoneBean city = cityBeans.get(id);
            updateDistrictByCity(city);
            refreshAddressSource(2);
            
            countyAdapter = new ArrayWheelAdapter(context, strDistrct.toArray());
            counyPicker.setViewAdapter(countyAdapter);
            counyPicker.setCurrentItem(0, true);
            
            tempCounyIndex = 0;
            tempCityIndex = id;
            
            onViewChange();
            
			break;
		case R.id.couny:
            if (TextUtils.isEmpty(countyAdapter.getItemText(id))) {
                return;
            }
            lastDay = Integer.valueOf(strDistrct.size());
            if (id > lastDay) {
                id = lastDay - 1;
                counyPicker.setCurrentItem(id, true);
            }
            // A district change affects no other level.
            tempCounyIndex = id;
            onViewChange();
            
			break;
		}
    }
    
    
    @Override
	public void onItemClicked(YLWheelView wheel, int itemIndex) {
    	// Moves the wheel with the guard raised, then lowers it and applies the selection directly
    	// with the clicked index.
    	isClicked = true;
        wheel.setCurrentItem(itemIndex, true);
        isClicked = false;
        selectedCityPicker(itemIndex, wheel);
	}

	/**
     * 地址默认填充
     */
    private void setAddressDefaultState() {
        // Registers this picker for scroll and click events on all three wheels, and binds the
        // lower wheels to the current city and district strings at index 0.
        provincePicker.addScrollingListener(this);
        provincePicker.addClickingListener(this);
        
        cityAdapter = new ArrayWheelAdapter(context, strCitys.toArray());
        cityPicker.setViewAdapter(cityAdapter);
        cityPicker.setCurrentItem(0, true);
        cityPicker.addScrollingListener(this);
        cityPicker.addClickingListener(this);
        
        countyAdapter = new ArrayWheelAdapter(context, strDistrct.toArray());
        counyPicker.setViewAdapter(countyAdapter);
        counyPicker.setCurrentItem(0, true);
        counyPicker.addScrollingListener(this);
        counyPicker.addClickingListener(this);
    }

    /**
     * @param onSelectingListener
     *            the onSelectingListener to set
     */
    public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
        this.onSelectingListener = onSelectingListener;
    }

    /**
     * 返回省、市、区 结果
     * @return
     */
    public ZoneBean[] getZipCodePath() {
    	// The array holds only the leading levels whose stored index is in range; for example, a province
    	// with no cities gives an array of length 1.
    	ZoneBean[] zoneBeans = new ZoneBean[getSelectedSize()];
    	// Entries come from the stored temp indices, so they reflect the last completed wheel
    	// selection or initConfig.
    	if(zoneBeans.length >= 1)
    	     zoneBeans[0] = provinceBeans.get(tempProvinceIndex);
    	if(zoneBeans.length >= 2)
    	     zoneBeans[1] = cityBeans.get(tempCityIndex);
    	if(zoneBeans.length >= 3)
    	     zoneBeans[2] = disctrctBeans.get(tempCounyIndex);
    	return zoneBeans;
	}
    /**
     * Counts levels in order and stops at the first one whose list is null or whose index is out
     * of range; for example, province 3 of 34 followed by an empty city list gives 1.
     */
    private int getSelectedSize(){
    	int selectedSize = 0;
    	if(tempProvinceIndex>-1 && provinceBeans!=null && tempProvinceIndex<provinceBeans.size()){
    		selectedSize ++;
    	}
    	if(selectedSize == 1 && tempCityIndex>-1 && cityBeans!=null && tempCityIndex<cityBeans.size()){
    		selectedSize ++;
    	}
    	if(selectedSize == 2 && tempCounyIndex>-1 && disctrctBeans!=null && tempCounyIndex<disctrctBeans.size()){
    		selectedSize ++;
    	}
    	return selectedSize;
    }
    
    /**
     * 按邮政编码路径（以;分隔的省、市、区）设置选中项
     * @param zip_code_path
     */
    public void initConfig( String zip_code_path ){
    	// Parts are taken in province, city, district order; a path with fewer parts selects fewer
    	// levels.
    	zip_code_paths = zip_code_path.split(";");
    	if(zip_code_paths!=null && provinceBeans!=null && zip_code_path.length() >= 1){
    		// Each code is matched exactly in the list just loaded for its parent; a miss reports
    		// broken data and returns, leaving deeper levels and their indices as they were.
    		int provinceIndex = getIndexByZipCode(zip_code_paths[0], provinceBeans);
    		if(provinceIndex == -1 ){
    			setZoneHasChange();
    			return;
    		}else{
    			tempProvinceIndex = provinceIndex;
    			ZoneBean provinceBean = provinceBeans.get(provinceIndex);
    			updateAddressByProvince(provinceBean);
    			refreshAddressSource(1);
    			// The city wheel gets its new adapter here, but its position is not changed at
    			// this point.
    			cityAdapter = new ArrayWheelAdapter(context, strCitys.toArray());
    			cityPicker.setViewAdapter(cityAdapter);

                if(zip_code_paths.length>=2)
    			{
    				int cityIndex = getIndexByZipCode(zip_code_paths[1], cityBeans);
					if(cityIndex == -1 ){
						setZoneHasChange();
						return;
					}else{
						tempCityIndex = cityIndex;
						ZoneBean city = cityBeans.get(cityIndex);
						updateDistrictByCity(city);
						refreshAddressSource(2);
						
						countyAdapter = new ArrayWheelAdapter(context, strDistrct.toArray());
		    			counyPicker.setViewAdapter(countyAdapter);
		    			
		    			if(zip_code_paths.length>=3)
		    			{
		    				int countyIndex = getIndexByZipCode(zip_code_paths[2], disctrctBeans);
		    				if(countyIndex == -1 ){
		    					setZoneHasChange();
		    					return;
		    				}else{
		    					tempCounyIndex = countyIndex;
		    					// The wheels are moved only when all three codes match; shorter or
		    					// partly matched paths update the stored indices and adapters
		    					// only.
		    					provincePicker.setCurrentItem(provinceIndex);
		    	    			cityPicker.setCurrentItem(cityIndex);
		    	    			counyPicker.setCurrentItem(countyIndex);
		    				}
		    			}
		    			
					}
    			}
    		}
    	}
    	
    }
	/**
	 * 提示地区数据异常，并重置本地更新时间以便重新拉取
	 */
	private void setZoneHasChange() {
		// Both the zone and the customer update times are zeroed, not only the zone one.
		ToastUtil.showMessage(JalvadorApplication.instance, "地区数据异常，正在修复中，请关闭该页面后耐心等待2分钟后进入");
		PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
		preferenceUtil.setZoneLocalUpdateTime(0);
		preferenceUtil.setCustomerUpdateTime(0);
	}

    /**
     * Linear search returning the first index whose zip code equals the given one, or -1 for a
     * null list or no match.
     */
    private int getIndexByZipCode(String zip_code,
			List<ZoneBean> zoneBeanList) {
		if(zoneBeanList!=null){
    		for (int i = 0; i < zoneBeanList.size(); i++) {
				ZoneBean zoneBean = zoneBeanList.get(i);
				if(zoneBean.getZip_code().equals(zip_code)){
					return i;
				}
			}
    		return -1;
    	}else{
    		return -1;
    	}
	}


	/**
     * <p>
     * 标题：改变委托
     * </p>
     * <p>
     * 功能：用户滑动或点击选择后回调
     * </p>
     */
    public interface OnSelectingListener {
        /**
         * 选择改变时回调
         * 
         * @param selected
         *            选择值
         */
        public void selected(boolean selected);
    }
    
}
