package com.solmevik.asiaLink.business.stock.bean;

import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.common.api.vo.BaseVo;

import java.util.List;

/**
 * Reply of the product searches: the products found.
 */
public class ProductVo extends BaseVo<List<ProductBean>> {
}
