package com.torlevo.five.event;

import com.torlevo.five.model.resp.RespLogin;

/** Posted when the user's data changed; a null bean asks the subscribers to reload it. */
public class UserInfoSucess {
    private RespLogin.LoginBean loginBean;

    public UserInfoSucess(RespLogin.LoginBean loginBean) { this.loginBean = loginBean; }

    public RespLogin.LoginBean getLoginBean() { return loginBean; }
}
