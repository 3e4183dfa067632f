/*
 * Keeps one database row per supplier's shopping cart, holding the whole ShoppingCartBean as
 * fastjson JSON and keyed by supplier id plus a fixed type value. Writers either overwrite a cart
 * outright (saveShoppingCart) or read the stored cart, merge the incoming orders into it by SKU
 * and write it back (addShoppingBean through updateShopCartNum). Removal first changes the
 * in-memory bean, then deletes the row once no orders remain or re-saves what is left. Readers
 * decode stored rows back into beans. Database errors are caught and printed or logged, never
 * rethrown.
 */
package com.cyneren.wfx.db;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.jalvador.comm.MLog;
import com.cyneren.wfx.bean.shopcart.OrdersBean;
import com.cyneren.wfx.bean.shopcart.ShoppingCartBean;
import com.cyneren.wfx.bean.trade.TradeArr;
import com.cyneren.wfx.bean.trade.TradeItemArr;
import com.cyneren.wfx.comm.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ShoppingCartDao
{

    /**
     * Value of the type column. Every query and delete here also filters on it, so rows of other
     * types in the ShoppingCartItemBean table are never read or changed.
     */
    private String type = "tab_shop_cart";

    private final String TAG = getClass().getName();

    private DbDao dbDao;

    /**
     * The context is not used; the shared DbDao instance supplies the database.
     */
    public ShoppingCartDao (Context context)
    {
        dbDao = DbDao.getInstance(false);
    }

    /**
     * Replaces the stored JSON with the given bean. update_at is stamped with the current time
     * only when no row exists yet; an existing row gets the bean with whatever update_at it
     * already carries.
     */
    public void saveShoppingCart (ShoppingCartBean shoppingCartBean)
    {
        MLog.e("test", "save+++++");
        try
        {
            ShoppingCartItemBean shoppingCartDaoBean = dbDao.getDBUtils().findFirst(Selector
                    .from(ShoppingCartItemBean.class).where("itemId", "=", shoppingCartBean.getSupplier_id()).and("type", "="
                            , type));

            if (shoppingCartDaoBean == null)
            {
                shoppingCartDaoBean = new ShoppingCartItemBean();
                shoppingCartDaoBean.setItemId(shoppingCartBean.getSupplier_id());
                shoppingCartBean.setUpdate_at(System.currentTimeMillis());
                shoppingCartDaoBean.setItem(JSON.toJSONString(shoppingCartBean));
                shoppingCartDaoBean.setType(type);
            }
            else
            {
                shoppingCartDaoBean.setItem(JSON.toJSONString(shoppingCartBean));
            }
            dbDao.getDBUtils().saveOrUpdate(shoppingCartDaoBean);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the cart row of one supplier; a supplier with no row leaves nothing to delete.
     */
    public void removeShoppingCart (String supplier_id)
    {
        try
        {
            dbDao.getDBUtils().delete(ShoppingCartItemBean.class, WhereBuilder
                    .b("itemId", "=", supplier_id).and("type", "=", type));
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 删除在后台个进行
     *
     * @param shoppingCartBean
     * @param ordersBean
     */
    public void removeOrderBeanInBackGround (final ShoppingCartBean shoppingCartBean, final OrdersBean ordersBean)
    {
        // Removal runs before the save so the re-saved JSON no longer holds the removed order. If
        // the list became empty, the row was already deleted and nothing is saved.
        Observable observable = Observable.create(new Observable.OnSubscribe()
        {
            @Override
            public void call (Object subscriber)
            {
                removeOrderBeanNotSave(ordersBean, shoppingCartBean);
                if (Utils.isListNotEmpty(shoppingCartBean.getOrders()))
                {
                    saveShoppingCart(shoppingCartBean);
                }
            }
        });
        observable.subscribeOn(Schedulers.newThread());
        observable.subscribe();
    }

    /**
     * Changes the bean's own order list. List.remove matches by OrdersBean.equals and drops the
     * first match. A null ordersBean does nothing, and a null order list throws inside the try and
     * is only printed. The supplier's row is deleted as soon as the list is empty.
     */
    private void removeOrderBeanNotSave (OrdersBean ordersBean, ShoppingCartBean shoppingCartBean)
    {
        if (ordersBean != null)
        {
            try
            {
                List<OrdersBean> ordersBeen = shoppingCartBean.getOrders();
                ordersBeen.remove(ordersBean);
                if (ordersBeen.size() == 0)
                {
                    removeShoppingCart(shoppingCartBean.getSupplier_id());
                }
                MLog.e("test", "删除后" + dbDao.getDBUtils().count(ShoppingCartBean.class));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Merges the given cart into the stored one for the same supplier. With no stored row, the
     * bean is saved as given and stamped with the current time. Otherwise the stored JSON is
     * decoded and optionally restamped. update_time also picks the merge mode: true adds the
     * quantities of matching SKUs, false overwrites them, since isOverNum is its negation. The
     * merged bean is then written back as a newly built row object.
     */
    public void addShoppingBean (ShoppingCartBean shoppingCartBean, boolean update_time)
    {
        MLog.e("test", "addShoppingBean");
        try
        {
            ShoppingCartItemBean itemDaoBean = dbDao.getDBUtils().findFirst(Selector.from(ShoppingCartItemBean
                    .class).where("itemId", "=", shoppingCartBean.getSupplier_id()).and("type", "=", type));

            ShoppingCartItemBean newItemDaoBean;
            if (itemDaoBean == null)
            {
                newItemDaoBean = new ShoppingCartItemBean();
                newItemDaoBean.setItemId(shoppingCartBean.getSupplier_id());
                shoppingCartBean.setUpdate_at(System.currentTimeMillis());//更新购物车时间
                newItemDaoBean.setItem(JSON.toJSONString(shoppingCartBean));
                newItemDaoBean.setType(type);
                dbDao.getDBUtils().save(newItemDaoBean);
            }
            else
            {
                ShoppingCartBean oldOrderShoppingCartBean = JSON.parseObject(itemDaoBean.getItem(), ShoppingCartBean
                        .class);
                if (update_time)
                {
                    oldOrderShoppingCartBean.setUpdate_at(System.currentTimeMillis());//更新购物车时间
                }
                updateShopCartNum(oldOrderShoppingCartBean, shoppingCartBean, !update_time);
                newItemDaoBean = parseShopCart2ItemBean(oldOrderShoppingCartBean);
                dbDao.getDBUtils().update(newItemDaoBean);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Defaults to restamping the cart time and adding quantities.
     */
    public void addShoppingBean (ShoppingCartBean shoppingCartBean)
    {
        addShoppingBean(shoppingCartBean, true);
    }

    /**
     * Builds the row form of a cart: supplier id as itemId, JSON as item and this DAO's type. A
     * null bean yields null.
     */
    private ShoppingCartItemBean parseShopCart2ItemBean (ShoppingCartBean oldOrderShoppingCartBean)
    {
        ShoppingCartItemBean itemDaoBean = null;
        if (oldOrderShoppingCartBean == null)
        {
            itemDaoBean = null;
        }
        else
        {
            itemDaoBean = new ShoppingCartItemBean();
            itemDaoBean.setItemId(oldOrderShoppingCartBean.getSupplier_id());
            itemDaoBean.setItem(JSON.toJSONString(oldOrderShoppingCartBean));
            itemDaoBean.setType(type);
        }

        return itemDaoBean;
    }

    /**
     * Merges the new cart's orders into the old cart's list in place. Each new order is looked up
     * in the old list by SKU. On a hit, the old quantity becomes the new one when isOverNum is
     * true. Otherwise it becomes old plus new if the team ids match, with null and empty counted
     * as equal, or just new if they differ. The old team id is then replaced. A SKU that is not
     * found is queued once and appended after all scans.
     */
    private void updateShopCartNum (ShoppingCartBean oldOrderShoppingCartBean, ShoppingCartBean
            newOrderShoppingCartBean, boolean isOverNum)
    {
        List<OrdersBean> newOrdersBeen = newOrderShoppingCartBean.getOrders();
        // A new cart with no order list changes nothing.
        if (newOrdersBeen == null)
        {
            return;
        }
        // An old cart with no list gets an empty one, which then takes all new orders.
        if (oldOrderShoppingCartBean.getOrders() == null)
        {
            oldOrderShoppingCartBean.setOrders(new ArrayList<OrdersBean>());
        }
        List<OrdersBean> oldOrdersBeens = oldOrderShoppingCartBean.getOrders();
        //判断购物车中是否已经存在该商品，存在做数量改变，不存在，做添加操作
        List<OrdersBean> needUpdateOrders = new ArrayList<OrdersBean>();

        HashSet<String> needAddSkuIds = new HashSet<String>();
        if (Utils.isListNotEmpty(oldOrdersBeens))
        {
            for (OrdersBean newOrdersBean : newOrdersBeen)
            {
                int oldOrdersBeensSize = oldOrdersBeens.size();
                int newPosition = 0;
                String newOrderBeanTeamId = "";
                if (TextUtils.isEmpty(newOrdersBean.getTeam_id()))
                {
                    newOrderBeanTeamId = "";
                }
                else
                {
                    newOrderBeanTeamId = newOrdersBean.getTeam_id();
                }
                for (OrdersBean updateBean : oldOrdersBeens)
                {
                    if (updateBean.getSku_id().equals(newOrdersBean.getSku_id()))
                    {
                        long oldCount = updateBean.getQuantity();
                        long newCount = newOrdersBean.getQuantity();
                        if (!isOverNum)
                        {
                            String oldTeamId = !TextUtils.isEmpty(updateBean.getTeam_id()) ? updateBean.getTeam_id() : "";
                            boolean isOldBeanTeamIdSameWithNew = newOrderBeanTeamId.equals(oldTeamId);
                            // Example: old quantity 2 with team id null and new quantity 3 with
                            // team id "" gives 5; with team ids "a" and "b" it gives 3.
                            newCount = isOldBeanTeamIdSameWithNew ? oldCount + newCount : newCount;
                        }
                        updateBean.setQuantity(newCount);
                        updateBean.setTeam_id(newOrdersBean.getTeam_id());
                        break;
                    }
                    else
                    {
                        // A match breaks out of the loop, so reaching the last index here means
                        // the SKU is absent from the old list.
                        if (newPosition == oldOrdersBeensSize - 1)
                        {
                            // New orders are queued rather than appended at once, so later new
                            // orders are not matched against them. The set stops a repeated SKU
                            // from being added twice, and the first occurrence wins.
                            if (needAddSkuIds.add(newOrdersBean.getSku_id()))
                            {//同一skuid只添加一次
                                needUpdateOrders.add(newOrdersBean);
                            }
                        }

                    }
                    newPosition++;
                }

            }
        }
        else
        {
            // With no old orders, every new order is appended as is, repeated SKUs included.
            needUpdateOrders.addAll(newOrdersBeen);
        }
        oldOrdersBeens.addAll(needUpdateOrders);
    }

    /**
     * Returns null if the lookup gives null. On an error it returns whatever carts were decoded up
     * to that point.
     */
    public List<ShoppingCartBean> loadAllCartBean ()
    {
        List<ShoppingCartBean> shoppingCartBeen = new ArrayList<ShoppingCartBean>();
        try
        {
            List<ShoppingCartItemBean> shoppingCartDaoBeans = dbDao.getDBUtils().findAll(Selector.from(ShoppingCartItemBean
                    .class).where("type", "=", type));
            if (shoppingCartDaoBeans == null)
            {
                shoppingCartBeen = null;
            }
            else
            {
                for (ShoppingCartItemBean itemDaoBean : shoppingCartDaoBeans)
                {
                    ShoppingCartBean shoppingCartBean = JSON.parseObject(itemDaoBean.getItem(), ShoppingCartBean
                            .class);
                    shoppingCartBeen.add(shoppingCartBean);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return shoppingCartBeen;
    }

    /**
     * No ordering is requested, so pages follow the database's row order. Example: limit 10 and
     * offset 20 skip 20 rows and return up to the next 10.
     */
    public List<ShoppingCartBean> findCartSplitPage (int limit, int offset)
    {
        List<ShoppingCartBean> shoppingCartBeen = new ArrayList<ShoppingCartBean>();
        try
        {
            List<ShoppingCartItemBean> shoppingCartDaoBeans = dbDao.getDBUtils().findAll(Selector.from(ShoppingCartItemBean
                    .class).where("type", "=", type).offset(offset).limit(limit));
            if (shoppingCartDaoBeans == null)
            {
                shoppingCartBeen = null;
            }
            else
            {
                for (ShoppingCartItemBean itemDaoBean : shoppingCartDaoBeans)
                {
                    ShoppingCartBean shoppingCartBean = JSON.parseObject(itemDaoBean.getItem(), ShoppingCartBean
                            .class);
                    shoppingCartBeen.add(shoppingCartBean);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return shoppingCartBeen;
    }

    /**
     * Returns 0 if counting fails.
     */
    public long getShopBeanCount ()
    {
        long count = 0;
        try
        {
            count = dbDao.getDBUtils().count(Selector.from(ShoppingCartItemBean.class).where("type", "=", type));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Works only on in-memory beans and writes nothing to the database. For each cart of the
     * trade's supplier, it drops every order whose SKU appears among the trade's items. It then
     * removes the cart from the iterator's collection when no orders remain. A null trade or an
     * empty item list leaves everything as is.
     */
    private void removeShopCartByTrade (Iterator<ShoppingCartBean> shopBeanIterator, TradeArr tradeArr)
    {
        if (tradeArr == null)
        {
            return;
        }
        List<TradeItemArr> tradeItemArrs = tradeArr.trade_item_arr;
        if (Utils.isListNotEmpty(tradeItemArrs))
        {
            while (shopBeanIterator.hasNext())
            {
                ShoppingCartBean shoppingCartBean = shopBeanIterator.next();
                if (shoppingCartBean.getSupplier_id().equals(tradeArr.supplier_id))
                {
                    List<OrdersBean> ordersBeens = shoppingCartBean.getOrders();
                    if (ordersBeens == null)
                    {
                        continue;
                    }
                    Iterator<OrdersBean> ordersBeanIterator = ordersBeens.iterator();
                    while (ordersBeanIterator.hasNext())
                    {
                        OrdersBean ordersBean = ordersBeanIterator.next();
                        for (TradeItemArr tradeItemArr : tradeItemArrs)
                        {
                            //skuid相同就删除
                            if (ordersBean.getSku_id().equals(tradeItemArr.sku_id))
                            {
                                ordersBeanIterator.remove();
                                break;
                            }
                        }
                    }
                    if (ordersBeens.size() == 0)
                    {
                        shopBeanIterator.remove();
                    }
                }
            }
        }

    }

    /**
     * Clears every cart of this type. A failure is logged through MLog rather than printed.
     */
    public void removeAll ()
    {
        try
        {
            dbDao.getDBUtils().delete(ShoppingCartItemBean.class, WhereBuilder.b("type", "=", type));
        }
        catch (Exception e)
        {
            MLog.e(TAG, e);
        }
    }
}
