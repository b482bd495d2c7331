/*
 * Holds one user's preference settings: a start mode, learn-mode settings (categories,
 * auto-navigate and its duration, audio, randomizing) and quiz-mode settings (categories, type,
 * randomizing, auto-navigate and its duration, level), plus a rating flag. The constructor passes
 * each argument through its setter, and every field can be changed later through its own setter.
 */
package com.welbevia.biz.dto;

public class PreferenceSettingsDTO extends WritableEntityBaseDTO {

	/**
	 * Nullable row id, also passed to WritableEntityBaseDTO; setPid later updates only this copy.
	 */
	private Integer pid;
	private int userId;
	private int appStartMode;
	/**
	 * Learn and quiz category selections are each kept as one String, which this class stores as
	 * given and never parses.
	 */
	private String learnCategories;
	private int learnAutoNavigate;
	private int learnAutoNavigateDuration;
	private int learnAudioOn;
	private int learnRandomized;
	private String quizCategories;
	private int quizTypeId;
	private int quizRandomized;
	private int quizAutoNavigate;
	private int quizAutoNavigateDuration;
	private int quizLevel;
	/**
	 * Not a constructor argument: every new instance starts at 0, so a stored value has to be
	 * applied with setIsRatingDone after construction.
	 */
	private int isRatingDone;

	/**
	 * Fourteen arguments, all ints except pid and the two category strings, so swapping two int
	 * arguments still compiles; the declared order must be followed exactly.
	 */
	public PreferenceSettingsDTO(Integer pid, int userId, int appStartMode,
			String learnCategories, int learnAutoNavigate,
			int learnAutoNavigateDuration, int learnAudioOn,
			int learnRandomized, String quizCategories, int quizTypeId,
			int quizRandomized, int quizAutoNavigate,
			int quizAutoNavigateDuration, int quizLevel) {

		super(pid);

		setPid(pid);
		setUserId(userId);
		setAppStartMode(appStartMode);
		setLearnCategories(learnCategories);
		setLearnAutoNavigate(learnAutoNavigate);
		setLearnAutoNavigateDuration(learnAutoNavigateDuration);
		setLearnAudioOn(learnAudioOn);
		setLearnRandomized(learnRandomized);
		setQuizCategories(quizCategories);
		setQuizTypeId(quizTypeId);
		setQuizRandomized(quizRandomized);
		setQuizAutoNavigate(quizAutoNavigate);
		setQuizAutoNavigateDuration(quizAutoNavigateDuration);
		setQuizLevel(quizLevel);
		// Runs last, so the rating flag is 0 whatever the other arguments are.
		setIsRatingDone(0);

	}

	public Integer getPid() {
		return pid;
	}

	public void setPid(Integer pid) {
		this.pid = pid;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getAppStartMode() {
		return appStartMode;
	}

	public void setAppStartMode(int appStartMode) {
		this.appStartMode = appStartMode;
	}

	public String getLearnCategories() {
		return learnCategories;
	}

	public void setLearnCategories(String learnCategories) {
		this.learnCategories = learnCategories;
	}

	public int getLearnAutoNavigate() {
		return learnAutoNavigate;
	}

	public void setLearnAutoNavigate(int learnAutoNavigate) {
		this.learnAutoNavigate = learnAutoNavigate;
	}

	public int getLearnAutoNavigateDuration() {
		return learnAutoNavigateDuration;
	}

	public void setLearnAutoNavigateDuration(int learnAutoNavigateDuration) {
		this.learnAutoNavigateDuration = learnAutoNavigateDuration;
	}

	public int getLearnAudioOn() {
		return learnAudioOn;
	}

	public void setLearnAudioOn(int learnAudioOn) {
		this.learnAudioOn = learnAudioOn;
	}

	public int getLearnRandomized() {
		return learnRandomized;
	}

	public void setLearnRandomized(int learnRandomized) {
		this.learnRandomized = learnRandomized;
	}

	public String getQuizCategories() {
		return quizCategories;
	}

	public void setQuizCategories(String quizCategories) {
		this.quizCategories = quizCategories;
	}

	public int getQuizTypeId() {
		return quizTypeId;
	}

	public void setQuizTypeId(int quizTypeId) {
		this.quizTypeId = quizTypeId;
	}

	public int getQuizRandomized() {
		return quizRandomized;
	}

	public void setQuizRandomized(int quizRandomized) {
		this.quizRandomized = quizRandomized;
	}

	public int getQuizAutoNavigate() {
		return quizAutoNavigate;
	}

	public void setQuizAutoNavigate(int quizAutoNavigate) {
		this.quizAutoNavigate = quizAutoNavigate;
	}

	public int getQuizAutoNavigateDuration() {
		return quizAutoNavigateDuration;
	}

	public void setQuizAutoNavigateDuration(int quizAutoNavigateDuration) {
		this.quizAutoNavigateDuration = quizAutoNavigateDuration;
	}

	public int getQuizLevel() {
		return quizLevel;
	}

	public void setQuizLevel(int quizLevel) {
		this.quizLevel = quizLevel;
	}

	public void setIsRatingDone(int done) {
		this.isRatingDone = done;
	}

	public int getIsRatingDone() {
		return this.isRatingDone;
	}

}
