package com.galmera.gameplus.api.impl.network;

public class GLRequestExecutor {

	/**
	 * Runs the request on a new background thread; its callbacks come on that thread.
	 */
	public static void doAsync(final GLPostRequest request) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				request.execute();
			}
		}).start();
	}
}
