/*
 * Builds a Roads API request that snaps a list of locations to roads. The points are joined into
 * one path string, and a Retrofit client is built for the roads.googleapis.com base URL. The
 * SnapTonRoads call is then returned as a Single that runs on the io scheduler.
 */
package com.ixlanex.common.config.pubnub.maps;

import android.location.Location;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.pubnub.maps.methods.SnapTonRoads;
import com.ixlanex.common.pojo.maps.SnappedToRoadResponse;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.Cache;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiService {

	public static Single<SnappedToRoadResponse> getSnapToRoadsObservable(Cache cache, List<Location> locations, String googleKey, boolean interpolate) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < locations.size(); i++) {
			Location location = locations.get(i);
			// Null entries are skipped, and a pipe goes only between kept points. For example,
			// [(1.5,2.0), null, (3.0,4.0)] gives "1.5,2.0|3.0,4.0".
			if (location!=null){
				if(builder.length()>0){
					builder.append("|");
				}
				builder.append(location.getLatitude());
				builder.append(",");
				builder.append(location.getLongitude());
			}
		}

		// A new Retrofit instance is built on each call, using the UtilPro client with the given
		// cache.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl("https://roads.googleapis.com/v1/")
				.client(UtilPro.getClient(false,cache))
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build();

		// subscribeOn only sets the thread the request runs on; nothing is sent until the Single
		// is subscribed.
		return retrofit.create(SnapTonRoads.class)
				.method(builder.toString(), googleKey, interpolate)
				.subscribeOn(Schedulers.io());
	}

}
