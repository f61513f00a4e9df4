package com.solmevik.asiaLink.business.stock.bean;

import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.common.api.vo.BaseVo;

/**
 * Reply of the quote call: one product with its prices.
 */
public class StockDetailVo extends BaseVo<ProductBean> {
}
