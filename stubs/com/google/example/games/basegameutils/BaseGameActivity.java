// Stand-in for the Play Games sample helper BaseGameActivity (com.google.example.games.basegameutils): an
// Activity that signs in through GameHelper when it starts and is told the result.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity implements GameHelper.GameHelperListener {
	private GameHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new GameHelper(this, 1);
		helper.setup(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		helper.onStart(this);
	}

	protected GoogleApiClient getApiClient() {
		return helper.getApiClient();
	}
}
