/*
 * Timer task that, on every tick, calls saveCleanTreffix on the service's preferences and then
 * updateTraffic to record byte counts.
 */
package com.ixvito.joyschool.parent.service;

import java.util.TimerTask;

final class TrafficUpdateTask extends TimerTask {
	
	final TrafficCounterService service;

	TrafficUpdateTask(final TrafficCounterService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		service.prefs.saveCleanTreffix();
		service.updateTraffic();
	}
}
