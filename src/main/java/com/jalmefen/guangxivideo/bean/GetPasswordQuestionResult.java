/*
 * Gson-mapped password recovery question and answer, both plain strings with getters and setters.
 */
package com.jalmefen.guangxivideo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 密码找回问题及答案
 */
public class GetPasswordQuestionResult {

	@SerializedName("question")
	public String question;
	@SerializedName("answer")
	public String answer;

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
