package com.solmevik.asiaLink.business.orderBook.bean;

import com.solmevik.asiaLink.business.db.bean.OrderBookBean;
import com.solmevik.asiaLink.common.api.vo.BaseVo;

/**
 * Reply of the order calls (place, cancel, change, detail): the order.
 */
public class OrderBookDetailVO extends BaseVo<OrderBookBean> {
}
