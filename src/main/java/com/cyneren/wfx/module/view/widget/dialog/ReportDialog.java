/*
 * Bottom sheet that lists report reasons for the user to pick one. Display names in reports and
 * codes in reportTypes are parallel arrays, paired by index into ReportBean items that the list
 * adapter shows. show(String) can preselect a reason by its display name. Tapping an item
 * dismisses the dialog and hands that bean to the ReportClickListener.
 */
package com.cyneren.wfx.module.view.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.chat.ReportBean;
import com.cyneren.wfx.module.view.adapter.chat.ItemReportAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReportDialog extends BaseDialog implements AdapterView.OnItemClickListener{

    private Context context;
    /**
     * Must keep the same length and order as reportTypes, since parseArrToReport pairs the two by
     * index; both hold eight entries.
     */
    private String[] reports ={  "色情低俗","政治敏感","谣言","欺诈骗钱","虚假内容","广告骚扰", "违法（暴力恐怖，违禁品等）","侵权举报（抄袭,冒用）" };
    private String[] reportTypes ={ "porn","political","rumors","fraud","illusory","ads","illegal","tort" };

    /**
     * The adapter holds this same list instance, so the list is only ever cleared and refilled,
     * never replaced.
     */
    private List<ReportBean> reportBeanList = new ArrayList<>();

    private ItemReportAdapter reportAdapter;
    private ListView lv_report_list;

    private ReportClickListener reportClickListener;



    public ReportDialog(Context context) {
        super(context, R.layout.layout_report_dialog, R.style.MyDialog);

        this.context = context;
        WindowManager.LayoutParams params = getParams();
        params.gravity = Gravity.BOTTOM;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.windowAnimations = R.style.anim_menu_bottombar;

        lv_report_list = (ListView)findViewById(R.id.lv_report_list);


        ViewGroup rl_report_bg = (ViewGroup)findViewById(R.id.rl_report_bg);
        rl_report_bg.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dismissDialog();
                                            }
                                        }
        );

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View v) {
                                                                 dismissDialog();
                                                             }
                                                         }
        );

        lv_report_list.setOnItemClickListener(this);


        parseArrToReport();
        reportAdapter = new ItemReportAdapter(context,reportBeanList);
        lv_report_list.setAdapter(reportAdapter);

    }

    /**
     * Dismisses only when the dialog was built with an Activity context; otherwise background,
     * cancel and item taps leave it showing.
     */
    private void dismissDialog() {
        if (context instanceof Activity) {
            ((Activity) context)
                    .findViewById(R.id.rl_content);
            dismiss();
        }
    }

    public interface ReportClickListener {
        void onReportClick(ReportBean clickReportBean);
    };

    public ReportClickListener getReportClickListener() {
        return reportClickListener;
    }

    public ReportDialog setReportClickListener(ReportClickListener reportClickListener) {
        this.reportClickListener = reportClickListener;
        return this;
    }


    /**
     * Rebuilds the list so that only the matched reason is selected, then reattaches the adapter
     * to redraw it. A null, empty or unknown name leaves the list as the previous call left it,
     * including any earlier selection.
     */
    public void show(String report) {

        int selPostion = this.findPosition(report);
        if (selPostion != -1) {
            parseArrToReport();
            reportBeanList.get(selPostion).setIsSelect(true);
            lv_report_list.setAdapter(reportAdapter);
        }


        this.show();
    }

    /**
     * Returns the index of the exact display-name match, or -1 for null, empty or unmatched input;
     * for example, the third entry yields 2.
     */
    private int findPosition(String strReprot) {
        if (!TextUtils.isEmpty(strReprot)) {
            int position =0;
            for (String report :
                    reports) {
                if (report.equals(strReprot)){
                    return position;
                }
                position++;
            }

            return -1;
        }else {
            return -1;
        }
    }

    /**
     * Clears and refills reportBeanList with one unselected bean per entry in reports, taking the
     * type from reportTypes at the same index.
     */
    private void parseArrToReport() {
        reportBeanList.clear();
        int position = 0;

        for (String report :reports){
            ReportBean reportBean = new ReportBean();
            reportBean.setName(report);
            reportBean.setType(reportTypes[position]);
            reportBean.setIsSelect(false);
            reportBeanList.add(reportBean);
            position++;
        }
    }

    /**
     * The position indexes reportBeanList directly because the adapter shows that list; the dialog
     * is dismissed before the listener runs.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismissDialog();
        if (reportClickListener !=null){
            reportClickListener.onReportClick(reportBeanList.get(position));
        }
    }
}
