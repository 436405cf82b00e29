/*
 * Groups one detail record: channel, invitation and share income as text, plus lists of
 * Task_Income, Activity_Income and Withdraw entries. Each list getter returns the stored list
 * itself, so it is null when that field was never filled.
 */
package com.bradavik.sfq.bean;

import java.util.List;

public class Task_Date {
	private String channel_income;
	private String invitation_income;
	private String share_income;
	private List<Task_Income> task_income;
	private List<Activity_Income> activity_income;
	private List<Withdraw> withdraw;

	public String getChannel_income() {
		return channel_income;
	}

	public String getInvitation_income() {
		return invitation_income;
	}

	public String getShare_income() {
		return share_income;
	}

	public List<Task_Income> getTask_income() {
		return task_income;
	}

	public List<Activity_Income> getActivity_income() {
		return activity_income;
	}

	public List<Withdraw> getWithdraw() {
		return withdraw;
	}
}
