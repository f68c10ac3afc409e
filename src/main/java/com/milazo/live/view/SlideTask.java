package com.milazo.live.view;

/** Moves the slide show on by one page, on the scheduler's thread, once it has pages. */
final class SlideTask implements Runnable {
	final SlideShowView owner;

	SlideTask(SlideShowView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		int count = owner.imageViews.size();
		if (count > 0 && owner.viewPager != null) {
			owner.currentIndex = (owner.currentIndex + 1) % count;
			owner.handler.obtainMessage().sendToTarget();
		}
	}
}
