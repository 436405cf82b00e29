/*
 * Holds the partner summary that S03Partner shows: a friend count as an int, total income as a
 * double and daily income as text. Because the total is a double, 0.20 prints as 0.2.
 */
package com.bradavik.sfq.bean;

public class GetFriend {
	private double sum_income;
	private String daily_income;
	private int number;

	public double getSum_income() {
		return sum_income;
	}

	public void setSum_income(double sum_income) {
		this.sum_income = sum_income;
	}

	public String getDaily_income() {
		return daily_income;
	}

	public void setDaily_income(String daily_income) {
		this.daily_income = daily_income;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}
}
