package com.solmevik.asiaLink.business.common.bean;

import com.solmevik.asiaLink.common.api.vo.BaseVo;

/**
 * Reply of a version check: the latest version.
 */
public class VersionVO extends BaseVo<VersionBean> {
}
