/*
 * Runs shopping cart database reads on AsyncTask background threads and hands the results to
 * callbacks. loadDataFromDB reads one page through ShoppingCartDao.findCartSplitPage, and
 * getShopBeanCount reads the cart count. Each stores its callback in a field that its task's
 * onPostExecute reads, and records the task in currentTask so cancelTask can stop the latest one.
 */
package com.cyneren.wfx.logic;

import android.content.Context;
import android.os.AsyncTask;

import com.cyneren.wfx.bean.shopcart.ShoppingCartBean;
import com.cyneren.wfx.db.ShoppingCartDao;

import java.util.List;

public class ShopBeanController {
    /**
     * Only the most recently started task is held, so starting another replaces it and cancelTask
     * can no longer reach the earlier one.
     */
    private AsyncTask currentTask;
    private ShopBeanResult<List<ShoppingCartBean>> loadDataResultCallback;
    private loadCartDBTask loadDataTask;
    public void loadDataFromDB(Context context, int limit, int offset, ShopBeanResult<List<ShoppingCartBean>> callback){
        ShoppingCartDao shoppingCartDao = new ShoppingCartDao(context);
        loadDataTask = new loadCartDBTask(shoppingCartDao,limit,offset);
        // The callback is read only when the task finishes. A second call before the first task
        // ends makes both tasks report to the newer callback.
        loadDataResultCallback = callback;
        currentTask = loadDataTask;
        loadDataTask.execute();
    }

    private ShopBeanResult<Long> getCartCountResult ;
    private GetShopBeanCountTak  getDataCountTask;

    public void getShopBeanCount(Context context, ShopBeanResult<Long> getShopCountResult){
        this.getCartCountResult = getShopCountResult;
        ShoppingCartDao shoppingCartDao = new ShoppingCartDao(context);
        getDataCountTask = new GetShopBeanCountTak(shoppingCartDao);
        currentTask = getDataCountTask;
        getDataCountTask.execute();
    }

    public class loadCartDBTask extends AsyncTask<Void,Void,List<ShoppingCartBean>>{
        private ShoppingCartDao shoppingCartDao;
        private int limit;
        private int offset;
        public loadCartDBTask(ShoppingCartDao shoppingCartDao,int limit,int offset){
            this.shoppingCartDao = shoppingCartDao;
            this.limit = limit;
            this.offset = offset;
        }
        @Override
        protected List<ShoppingCartBean> doInBackground(Void... params) {
            return shoppingCartDao.findCartSplitPage(limit,offset);
        }

        @Override
        protected void onPostExecute(List<ShoppingCartBean> shoppingCartBean) {
            super.onPostExecute(shoppingCartBean);
            // onPostExecute runs on the main thread, and AsyncTask does not call it for a
            // cancelled task.
            if(loadDataResultCallback!=null){
                loadDataResultCallback.onResult(shoppingCartBean);
            }
        }
    }

    public class GetShopBeanCountTak extends AsyncTask<Void,Void,Long>{
        private ShoppingCartDao shoppingCartDao;

        public GetShopBeanCountTak(ShoppingCartDao shoppingCartDao){
            this.shoppingCartDao = shoppingCartDao;
        }
        @Override
        protected Long doInBackground(Void... params) {
            return shoppingCartDao.getShopBeanCount();
        }

        @Override
        protected void onPostExecute(Long aLong) {
            super.onPostExecute(aLong);
            if(getCartCountResult!=null){
                getCartCountResult.onResult(aLong);
            }
        }
    }

    public void cancelTask(){
        if (currentTask != null && !currentTask.isCancelled()) {
            // cancel(true) may interrupt the background thread. Clearing currentTask makes a
            // second cancelTask call do nothing.
            currentTask.cancel(true);
            currentTask = null;
        }
    }

    public interface ShopBeanResult<T>{
        /**
         * Receives the query result on the main thread.
         */
        void onResult(T result);
    }
}
