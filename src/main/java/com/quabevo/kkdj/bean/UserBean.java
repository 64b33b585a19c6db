/*
 * Maps the user to an ORMLite table with one column per field. id, sessionid, phone, money,
 * integral and is_new have getters only, while nickname, header, password and login_state can also
 * be set.
 */
package com.quabevo.kkdj.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The signed-in user. Gson fills it from the login and refresh replies; UserDBUtils keeps it as
 * the single row of its table. A blank user (id 0, login_state false) stands for "logged out".
 */
@DatabaseTable
public class UserBean {

	/**
	 * This is the primary key and is not generated, so the id taken from the reply decides which
	 * row is written.
	 */
	@DatabaseField(id = true)
	private int id;
	@DatabaseField
	private String sessionid;
	@DatabaseField
	private String phone;
	@DatabaseField
	private String nickname;
	@DatabaseField
	private String header;
	/**
	 * money is kept as text, while integral is an int.
	 */
	@DatabaseField
	private String money;
	@DatabaseField
	private int integral;
	@DatabaseField
	private String is_new;
	@DatabaseField
	private String password;
	/**
	 * UserUtil.isLogin needs both a stored row and this flag set to true.
	 */
	@DatabaseField
	private boolean login_state;

	public UserBean() {
	}

	/**
	 * Leaves out header and password.
	 */
	@Override
	public String toString() {
		return "UserBean [id=" + id + ", phone=" + phone + ", nickname=" + nickname + ", sessionid=" + sessionid
				+ ", integral=" + integral + ", money=" + money + ", is_new=" + is_new + ", login_state=" + login_state + "]";
	}

	public int getId() {
		return id;
	}

	public String getSessionid() {
		return sessionid;
	}

	public String getPhone() {
		return phone;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getMoney() {
		return money;
	}

	public int getIntegral() {
		return integral;
	}

	public String getIs_new() {
		return is_new;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isLogin_state() {
		return login_state;
	}

	public void setLogin_state(boolean login_state) {
		this.login_state = login_state;
	}
}
