/*
 * Deletes a stored customer record by customer id, using a CustomerDao created along with the
 * object.
 */
package com.cyneren.wfx.logic;

import com.cyneren.wfx.db.CustomerDao;

/**
 * 根据条件删除会员的数据
 **/
public class CustomerLogic {


    private CustomerDao customerDao = new CustomerDao();


    public void deleteMemberBeanByCustomerId(String customer_id){
        customerDao.deleteCustomerByCustomerId(customer_id);
    }
}
