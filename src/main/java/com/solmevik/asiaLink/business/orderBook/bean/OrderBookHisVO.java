package com.solmevik.asiaLink.business.orderBook.bean;

import com.solmevik.asiaLink.business.db.bean.OrderBookHisBean;
import com.solmevik.asiaLink.common.api.vo.BaseVo;

import java.util.List;

/**
 * Reply of the order history call: the orders placed between the two dates asked for.
 */
public class OrderBookHisVO extends BaseVo<List<OrderBookHisBean>> {
}
