/*
 * A background thread that polls the clock every 100 ms and calls the owner's TimerPulse once each
 * time the count of whole seconds elapsed since zeroIt changes.
 */
package COM.synonix.meister1;

import java.util.Date;

class MyTimer extends Thread {
	MyTimer(WordMeister meister) {
		owner = meister;
		prevTime = 0;
		startMillis = 0;
	}

	int prevTime;
	long startMillis;
	WordMeister owner;

	public void run() {
	Date d;
	while(true) {
		try {
			Thread.sleep(100);	// check timer every 1/10th second
		}
		catch(InterruptedException e) {}
		d = new Date();

		final long deltaMillis = d.getTime() - startMillis;
		// For example, 2350 ms elapsed gives 2, which is reported only once.
		int secsTime = (int)(deltaMillis / 1000);	// elapsed seconds
		if (secsTime != prevTime) {
			prevTime = secsTime;
			owner.TimerPulse(secsTime);
		}
	}
	}

	void zeroIt() {
		Date d = new Date();	// current date
		startMillis = d.getTime();	// start time
	}
}
