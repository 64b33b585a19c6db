package com.quabevo.kkdj.bean;

import java.util.List;

/**
 * A chat: the merchant, the user and a page of messages.
 */
public class ChatBeanListResp {

	private FoodShop merchant;
	private UserBean user;
	private Page page;

	public ChatBeanListResp() {
	}

	/** A page of chat messages. */
	public static class Page {

		private List<ChatBean> data;

		public List<ChatBean> getData() {
			return data;
		}
	}

	public FoodShop getMerchant() {
		return merchant;
	}

	public UserBean getUser() {
		return user;
	}

	public Page getPage() {
		return page;
	}
}
