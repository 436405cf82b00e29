/*
 * Builds the partner tab. The invite button opens S04Invite, and a request to the friends endpoint
 * fills the count, total and daily income labels. GetFriend_json parses the reply into a
 * GetFriend, and the labels are written from the response callback through rootView. Each label
 * gets its unit suffix appended to the value.
 */
package com.bradavik.sfq.scrrens;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bradavik.sfq.R;
import com.bradavik.sfq.bean.GetFriend;
import com.bradavik.sfq.imp.GetFriend_json;
import com.bradavik.sfq.uitl.Constant;
import com.bradavik.sfq.uitl.HttpUtils;

import org.apache.http.Header;

/**
 * 小伙伴赚钱
 */
public class S03Partner extends Fragment {
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.s03_partner, container, false);
		rootView.findViewById(R.id.s03_partner_invite).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(), S04Invite.class));
					}
				});
		getFriend();
		return rootView;
	}

	/** 获取小伙伴人数和收入 */
	public void getFriend() {
		// When no ID is stored, the request is still sent, with an empty user_id.
		String newUrl = Constant.FRIEND + "?user_id=" + getSP();
		HttpUtils.get(newUrl, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The sum is a double, so 0.20 prints as 0.2, while the daily income keeps the
				// server's text, for example 0.20.
				GetFriend friend = new GetFriend_json().getFriend(new String(
						responseBody));
				((TextView) rootView.findViewById(R.id.s03_partner_count))
						.setText(friend.getNumber() + "人");
				((TextView) rootView.findViewById(R.id.s03_partner_sum))
						.setText(friend.getSum_income() + "元");
				((TextView) rootView.findViewById(R.id.s03_partner_daily))
						.setText(friend.getDaily_income() + "元");
			}

			// Failures leave the labels as the layout set them.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});
	}

	/**
	 * Uses the same lookup as S01Task: key id in the file user_id, with an empty string when
	 * absent.
	 */
	public String getSP() {
		SharedPreferences userId = getActivity().getSharedPreferences(
				"user_id", Context.MODE_PRIVATE);
		return userId.getString("id", "");
	}
}
