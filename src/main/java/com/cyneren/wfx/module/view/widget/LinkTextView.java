/*
 * Turns digit runs in the view's text into tappable phone links. set_str or the constructors store
 * the text in mStr, and the next onDraw scans mStr for runs of digits and passes each run to fuc.
 * fuc styles a run only when one of the Utils number checks accepts it, replacing the text with an
 * underlined, colored, clickable copy; a tap opens the dialer for that number. mStr is cleared
 * after each scan, so each stored text is scanned once.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cyneren.wfx.comm.commomUtil.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkTextView extends TextView {
    /**
     * Text waiting to be scanned on the next draw; empty means there is nothing to scan.
     */
    private String mStr="";
    private Rect mTextBound = new Rect();
    private boolean bShow = false;

    public void set_str(String str) {
        mStr = str;
        setText(mStr);
    }

    public LinkTextView(Context context){
        super(context);
        init();
    }

    public LinkTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    private void init(){
        mStr = getText().toString();
        System.out.println("=====init: " + mStr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!mStr.isEmpty()){
            Pattern p = Pattern.compile("[0-9]+");
            Matcher m = p.matcher(mStr);
            while (m.find()){
                m.groupCount();
                String str = m.group();
                System.out.println( "======"+str );
                // indexOf returns the first occurrence, so repeated digits map to the same place:
                // in "a 12 b 12" both matches give index 2.
                int start_index =  mStr.indexOf(str);
                fuc(mStr, start_index, str );
            }
        }
        // fuc calls setText, which redraws the view; clearing mStr here keeps that redraw from
        // scanning and styling again.
        mStr = "";
    }

    /**
     * str is the full text, and the span covers start_index up to start_index plus the length of
     * str_sub.
     */
    void fuc(String str, int start_index, String str_sub ){
        if(Utils.isMobileNO(str_sub)|| Utils.isTelNO(str_sub)){
            System.out.println("======spanable: "+str_sub);
            UnderlineSpan style_underline = new UnderlineSpan();
            ForegroundColorSpan style_forgound_color = new ForegroundColorSpan(Color.parseColor("#33B5E5"));
            SpannableString spanable = new SpannableString(str);
            MyClickableSpan style_click = new MyClickableSpan(new Intent(), str_sub);
            spanable.setSpan(style_underline, start_index, start_index+ str_sub.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanable.setSpan(style_forgound_color, start_index, start_index+ str_sub.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanable.setSpan(style_click, start_index, start_index+ str_sub.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            setText(spanable);
            // LinkMovementMethod is what delivers taps to the ClickableSpan.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    class MyClickableSpan extends ClickableSpan {

        Intent intent;
        String str;

        public MyClickableSpan(Intent intent, String str) {
            this.intent = intent;
            this.str = str;
        }

        @Override
        public void onClick(View widget) {
            System.out.println("LinkTextView onClick.");
            Context context = widget.getContext();
            // ACTION_DIAL with a tel: URI opens the dialer prefilled with str without placing the
            // call.
            Intent i = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+str));
            context.startActivity(i);
        }
    }
}
