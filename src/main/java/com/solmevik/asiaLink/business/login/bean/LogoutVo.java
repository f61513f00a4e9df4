/*
 * Logout reply whose data object wraps a single boolean.
 */
package com.solmevik.asiaLink.business.login.bean;

import com.solmevik.asiaLink.common.api.vo.BaseVo;

/**
 * Reply of the logout call; data.data is true once the session has ended.
 */
public class LogoutVo extends BaseVo<LogoutVo.DataBean> {

    public static class DataBean {

        /**
         * Has no setter, so only deserialization fills it; otherwise it keeps the default false.
         */
        private boolean data;

        public boolean isData() {
            return data;
        }
    }
}
