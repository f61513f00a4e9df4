package com.solmevik.asiaLink.business.login.bean;

import com.solmevik.asiaLink.common.api.vo.BaseVo;

/**
 * Reply of the login, second-factor and account-info calls: the user's session data.
 */
public class LoginInfoVo extends BaseVo<LoginUserBean> {
}
