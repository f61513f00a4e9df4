package com.solmevik.asiaLink.common.api.vo;

/**
 * Reply of the bank-balance refresh; its listeners read the raw body.
 */
public class HeartbeatInfoVo extends BaseVo<Object> {
}
