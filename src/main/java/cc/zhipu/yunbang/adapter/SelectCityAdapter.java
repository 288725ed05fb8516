/*
 * Shows a RecyclerView of city names to pick from. Tapping a row hands the chosen name back as the
 * "city_name" extra with RESULT_OK, then finishes the hosting activity. The caller receives the
 * name in its activity result.
 */
package cc.zhipu.yunbang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.model.Condition;

import java.util.List;

public class SelectCityAdapter extends RecyclerView.Adapter<SelectCityAdapter.Holder> {
	private List<Condition> list;
	private Activity activity;
	private LayoutInflater inflater;

	public SelectCityAdapter(Activity activity, List<Condition> list) {
		this.activity = activity;
		this.list = list;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = inflater.inflate(R.layout.selectcity_item, viewGroup, false);
		return new Holder(view);
	}

	@Override
	public void onBindViewHolder(Holder holder, int i) {
		// Captured as final so the click listener reads the city bound at this position. The
		// listener is replaced on each bind, so a recycled holder reports its current city.
		final Condition city = list.get(i);
		holder.tvCity.setText(city.getName());
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("city_name", city.getName());
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the RecyclerView shows no rows instead of failing.
		return list == null ? 0 : list.size();
	}

	class Holder extends RecyclerView.ViewHolder {
		TextView tvCity;
		RelativeLayout layout;

		public Holder(View itemView) {
			super(itemView);
			tvCity = itemView.findViewById(R.id.tv_city);
			layout = itemView.findViewById(R.id.layout);
		}
	}
}
