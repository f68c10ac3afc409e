/*
 * Immutable row of the watch history: every value, counts and levels included, is a String set
 * once in the constructor and only read afterwards through getters.
 */
package com.milazo.live.history;

/** One watched room, in the columns of the history table. */
public final class AnalyticsEvent {
	private final String showCover;
	private final String nickname;
	private final String starLevel;
	private final String viewerNum;
	private final String playedTime;
	private final String roomNumber;

	/**
	 * Six Strings in a row, so swapping two arguments, such as starLevel and viewerNum, still
	 * compiles; the order of the parameters must be kept.
	 */
	public AnalyticsEvent(String showCover, String nickname, String starLevel, String viewerNum, String playedTime, String roomNumber) {
		this.showCover = showCover;
		this.nickname = nickname;
		this.starLevel = starLevel;
		this.viewerNum = viewerNum;
		this.playedTime = playedTime;
		this.roomNumber = roomNumber;
	}

	public String getShowCover() {
		return showCover;
	}

	public String getNickname() {
		return nickname;
	}

	public String getStarLevel() {
		return starLevel;
	}

	public String getViewerNum() {
		return viewerNum;
	}

	public String getPlayedTime() {
		return playedTime;
	}

	public String getRoomNumber() {
		return roomNumber;
	}
}
