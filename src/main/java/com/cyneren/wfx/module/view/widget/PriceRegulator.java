/*
 * A compound view that lays a price range over a SeekBar running from 0 to 100 and reports prices
 * the user picks through an IChangeMoney callback. initConfig must run before setCurrentNum or any
 * drag, because it sets the bounds and the gap that both of them use. Dragging turns the progress
 * back into a price, stores it in value and passes it to the listener. Moves made through
 * setProgress are not flagged as coming from the user, so they never reach the listener.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.Utils;

public class PriceRegulator extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

    private TextView tv_min_price;
    private TextView tv_max_price;
    private SeekBar m_price_bar;

    private  double m_min_price;
    private  double m_max_price;
    /**
     * The width of the price range. If min equals max it is zero, and the progress math then
     * divides by zero.
     */
    private  double max_gap;
    private IChangeMoney iChangeMoney;
    /**
     * The last price produced by a drag. setCurrentNum leaves the thumb where it is when handed
     * this same price, so a callback value fed back in does not reposition the bar.
     */
    private  double value;

    public PriceRegulator(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.view_price_controller, this);
        tv_min_price = (TextView) view.findViewById(R.id.tv_min_price);
        tv_max_price = (TextView) view.findViewById(R.id.tv_max_price);
        m_price_bar = (SeekBar) view.findViewById(R.id.sb_price_bar);
        m_price_bar.setMax(100);
        m_price_bar.setOnSeekBarChangeListener(this);
    }

    //初始化seekbar
    public void initConfig(double[] priceRange, double retail_price) {
        m_min_price = priceRange[0];
        m_max_price = priceRange[1];
        tv_min_price.setText(Utils.getPriceValue(String.valueOf(m_min_price)));
        // A negative upper bound means no maximum was given, so four times the retail price is
        // used, and the label shows that value.
        if(m_max_price < 0){
            m_max_price = 4 * retail_price;
        }
        tv_max_price.setText(Utils.getPriceValue(String.valueOf(m_max_price)));
        max_gap = m_max_price - m_min_price;
        // For example, min 10, max 50 and retail 20 give 0.25 and progress 25. The int cast
        // truncates, and a price below min is raised to 0.
        double present = (retail_price - m_min_price) / max_gap * 1.0;
        int process = (int) (present * 100);
        if(process <0){
            process = 0;
        }
        m_price_bar.setProgress(process);
    }

    /**
     * 根据当前价格设置进度条位置
     *
     * @param retail_price
     */
    public void setCurrentNum(double retail_price) {
        if(value != retail_price){
            double present = (retail_price - m_min_price) / max_gap * 1.0;
            int process = (int) (present * 100);
            if(process <0){
                process = 0;
            }
            m_price_bar.setProgress(process);
        }
    }

    public void setiChangeMoney(IChangeMoney iChangeMoney) {
        this.iChangeMoney = iChangeMoney;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // With min 10 and gap 40, progress 25 maps back to 20.
            double present = progress * 1.0 / seekBar.getMax();
            value = present * max_gap + m_min_price;
            // Keeps value inside the bounds at both ends of the bar.
            if(value <= m_min_price){
                value = m_min_price;
            }else if(value >= m_max_price){
                value = m_max_price;
            }
            if(iChangeMoney!=null) {
                iChangeMoney.onChangeMoney(value);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    public interface IChangeMoney {
        void onChangeMoney(double value);
    }
}
