/*
 * Keeps login and order identifiers in process-wide static fields, read and written through static
 * getters and setters, with setOrderInfo and setArea setting several at once. Nothing is
 * synchronized, and each setter call overwrites the earlier value for every reader.
 */
package com.galmera.gameplus.log;

public class GAPMReport {
	private static String orderid;
	private static String areaid;
	private static String groupid;
	private static String accountid;
	private static String ticket;
	private static String msg;
	private static String rolename;

	/**
	 * State codes 1 to 5 for login and charging steps; these fields are public and not final.
	 */
	public static int LOGIN_START_LOGIN = 1;
	public static int LOGIN_RETURN_TICKET_SUCCESS = 2;
	public static int CHARING_GET_ORDERNO_SUCCESS = 3;
	public static int CHARING_START_ORDER = 4;
	public static int CHARING_SUPPLEMENT_SUCCESS = 5;
	
	public static void setGHomeAndChannelInfo(String ghome, String channelid,
			String channelv) {

	}

	public static void report(final int state) {
		
	}
	
	public static String getOrderid() {
		return orderid;
	}

	public static void setOrderid(String orderId) {
		orderid = orderId;
	}

	public static String getAreaid() {
		return areaid;
	}

	public static void setAreaid(String areaId) {
		areaid = areaId;
	}

	public static String getGroupid() {
		return groupid;
	}

	public static void setGroupid(String groupid) {
		GAPMReport.groupid = groupid;
	}

	public static String getAccountid() {
		return accountid;
	}

	public static void setAccountid(String accountId) {
		accountid = accountId;
	}

	public static String getTicket() {
		return ticket;
	}

	public static void setTicket(String ticket) {
		GAPMReport.ticket = ticket;
	}

	public static String getRolename() {
		return rolename;
	}

	public static void setRolename(String roleName) {
		rolename = roleName;
	}

	
	/**
	 * Same as calling setGroupid, setAreaid and setOrderid in that order.
	 */
	public static void setOrderInfo(String groupId,String areaId,String orderId){
		setGroupid(groupId);
		setAreaid(areaId);
		setOrderid(orderId);
	}
	
	/**
	 * Takes the area first, then the group, unlike setOrderInfo, which takes the group first.
	 */
	public static void setArea(String areaId,String groupId){
		setGroupid(groupId);
		setAreaid(areaId);
	}
}
