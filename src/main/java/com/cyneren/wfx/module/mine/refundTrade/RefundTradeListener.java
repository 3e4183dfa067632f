/*
 * Lets a refund list page pass a tab position and a count to its host, which shows or hides that
 * tab's badge.
 */
package com.cyneren.wfx.module.mine.refundTrade;

public interface RefundTradeListener {
     void getApplyCount(int position,int count);
}
