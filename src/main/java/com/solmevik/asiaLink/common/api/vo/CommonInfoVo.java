package com.solmevik.asiaLink.common.api.vo;

/**
 * Reply whose data is a plain text, such as the heartbeat's "true".
 */
public class CommonInfoVo extends BaseVo<String> {
}
