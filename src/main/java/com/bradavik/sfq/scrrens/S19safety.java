/*
 * Inflates the s19_safety layout as a fragment view and wires its entries to open other screens:
 * the recommend, complaint and handing-over entries each start an activity through the hosting
 * activity's context. The inflated view is kept in rootView and returned from onCreateView.
 */
package com.bradavik.sfq.scrrens;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradavik.sfq.R;

public class S19safety extends Fragment
{

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Passing false for attachToRoot leaves attaching the view to the fragment system, which
		// adds it to container itself.
		rootView = inflater.inflate(R.layout.s19_safety, container, false);
		rootView.findViewById(R.id.s19_safety_zulan).setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
					}
				});
		
		//打开S20Recommend界面
		rootView.findViewById(R.id.s19_safety_tuijian).setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
							// getActivity() supplies the context, so this works only while the
							// fragment is attached; the same holds for the two handlers below.
							startActivity(new Intent(getActivity(),S20Recommend.class));
					}
				});
		//打开投诉界面
		rootView.findViewById(R.id.s19_safety_tousu).setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
							startActivity(new Intent(getActivity(),S21Darkbuckle.class));
					}
				});
		//打开S22HandingOver界面
		rootView.findViewById(R.id.s19_safety_daohao).setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
							startActivity(new Intent(getActivity(),S22HandingOver.class));
					}
				});
		return rootView;
	}


}
