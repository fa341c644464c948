package com.galmera.gameplus.model;

/**
 * The signed-in user, kept by GamePlus.setLoginInfo for later calls.
 */
public class LoginInfoModel {
	private String userid;
	private String ticket;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
}
